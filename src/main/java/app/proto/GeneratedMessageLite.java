package app.proto;

/**
 * The messages' base: the protobuf lite runtime with its method dispatch taking the number of a
 * MethodToInvoke (1 to 7, in declaration order) in place of the enum.
 */
public abstract class GeneratedMessageLite<M extends GeneratedMessageLite<M, B>, B extends com.google.protobuf.GeneratedMessageLite.Builder<M, B>>
        extends com.google.protobuf.GeneratedMessageLite<M, B> {

    /** Answers one MethodToInvoke, given by its number. */
    public abstract Object dispatch(int method, Object arg1, Object arg2);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        return dispatch(method.ordinal() + 1, arg1, arg2);
    }

    protected final B newBuilderInstance() {
        return createBuilder();
    }

    public abstract static class BuilderBase<M extends GeneratedMessageLite<M, B>, B extends BuilderBase<M, B>>
            extends com.google.protobuf.GeneratedMessageLite.Builder<M, B> {
        protected BuilderBase(M defaultInstance) {
            super(defaultInstance);
        }
    }

    public static class DefaultParser<T extends GeneratedMessageLite<T, ?>> extends DefaultInstanceBasedParser<T> implements MessageParser<T> {
        public DefaultParser(T defaultInstance) {
            super(defaultInstance);
        }
    }
}

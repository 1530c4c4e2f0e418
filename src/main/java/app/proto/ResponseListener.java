package app.proto;

/**
 * A message without fields, held twice by DatabaseOwner.
 */
public final class ResponseListener extends GeneratedMessageLite<ResponseListener, ResponseListener.Builder> implements MessageOrBuilder {
    private static final ResponseListener DEFAULT_INSTANCE;
    private static volatile MessageParser<ResponseListener> PARSER;

    public static final class Builder extends GeneratedMessageLite.BuilderBase<ResponseListener, Builder> implements MessageOrBuilder {
        public Builder() {
            super(ResponseListener.getDefaultInstance());
        }
    }

    static {
        DEFAULT_INSTANCE = new ResponseListener();
        GeneratedMessageLite.registerDefaultInstance(ResponseListener.class, DEFAULT_INSTANCE);
    }

    public static ResponseListener getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new ResponseListener();
            case 2:
                return new ResponseListener.Builder();
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<ResponseListener> parser = PARSER;
                if (parser == null) {
                    synchronized (ResponseListener.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

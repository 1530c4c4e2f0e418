package app.proto;

import com.google.protobuf.Internal;

import java.util.List;

/**
 * A definition of a program: the name of a function and the expressions whose values it is
 * called with, one call each (fields 1 and 2).
 */
public final class StatementNode extends GeneratedMessageLite<StatementNode, StatementNode.Builder> implements MessageOrBuilder {
    private static final StatementNode DEFAULT_INSTANCE;
    private static volatile MessageParser<StatementNode> PARSER;
    private int bitField;
    private String name = "";
    private Internal.ProtobufList<ExprNode> expression = emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.BuilderBase<StatementNode, Builder> implements MessageOrBuilder {
        public Builder() {
            super(StatementNode.getDefaultInstance());
        }

        public final Builder setName(final String value) {
            copyOnWrite();
            instance.bitField |= 1;
            instance.name = value;
            return this;
        }

        public final Builder addExpression(final ExprNode value) {
            copyOnWrite();
            if (!instance.expression.isModifiable()) {
                instance.expression = GeneratedMessageLite.mutableCopy(instance.expression);
            }
            instance.expression.add(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new StatementNode();
        GeneratedMessageLite.registerDefaultInstance(StatementNode.class, DEFAULT_INSTANCE);
    }

    public static StatementNode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderInstance();
    }

    public final String getName() {
        return this.name;
    }

    public final List<ExprNode> getExpressionList() {
        return this.expression;
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new StatementNode();
            case 2:
                return new StatementNode.Builder();
            case 3: {
                Object[] objects = {"bitField", "name", "expression", ExprNode.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1008\u0000\u0002\u001b", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<StatementNode> parser = PARSER;
                if (parser == null) {
                    synchronized (StatementNode.class) {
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

package app.proto;

import com.google.protobuf.Internal;

import java.util.List;

/**
 * A per-app event program: top-level expressions, run first, and a body of definitions (fields 1
 * and 2).
 */
public final class ProgramNode extends GeneratedMessageLite<ProgramNode, ProgramNode.Builder> implements MessageOrBuilder {
    private static final ProgramNode DEFAULT_INSTANCE;
    private static volatile MessageParser<ProgramNode> PARSER;
    private int bitField;
    private Internal.ProtobufList<ExprNode> expression = emptyProtobufList();
    private Body body;

    public static final class Builder extends GeneratedMessageLite.BuilderBase<ProgramNode, Builder> implements MessageOrBuilder {
        public Builder() {
            super(ProgramNode.getDefaultInstance());
        }

        public final Builder addExpression(final ExprNode value) {
            copyOnWrite();
            if (!instance.expression.isModifiable()) {
                instance.expression = GeneratedMessageLite.mutableCopy(instance.expression);
            }
            instance.expression.add(value);
            return this;
        }

        public final Builder setBody(final Body value) {
            copyOnWrite();
            instance.bitField |= 1;
            instance.body = value;
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new ProgramNode();
        GeneratedMessageLite.registerDefaultInstance(ProgramNode.class, DEFAULT_INSTANCE);
    }

    public static ProgramNode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderInstance();
    }

    public final List<ExprNode> getExpressionList() {
        return this.expression;
    }

    public final Body getBody() {
        return this.body == null ? Body.getDefaultInstance() : this.body;
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new ProgramNode();
            case 2:
                return new ProgramNode.Builder();
            case 3: {
                Object[] objects = {"bitField", "expression", ExprNode.class, "body"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u1009\u0000", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<ProgramNode> parser = PARSER;
                if (parser == null) {
                    synchronized (ProgramNode.class) {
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

    /**
     * The program's definitions (field 1).
     */
    public static final class Body extends GeneratedMessageLite<Body, Body.Builder> implements MessageOrBuilder {
        private static final Body DEFAULT_INSTANCE;
        private static volatile MessageParser<Body> PARSER;
        private Internal.ProtobufList<StatementNode> statements = emptyProtobufList();

        public static final class Builder extends GeneratedMessageLite.BuilderBase<Body, Builder> implements MessageOrBuilder {
            public Builder() {
                super(Body.getDefaultInstance());
            }

            public final Builder addStatements(final StatementNode value) {
                copyOnWrite();
                if (!instance.statements.isModifiable()) {
                    instance.statements = GeneratedMessageLite.mutableCopy(instance.statements);
                }
                instance.statements.add(value);
                return this;
            }
        }

        static {
            DEFAULT_INSTANCE = new Body();
            GeneratedMessageLite.registerDefaultInstance(Body.class, DEFAULT_INSTANCE);
        }

        public static Body getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.newBuilderInstance();
        }

        public final List<StatementNode> getStatementsList() {
            return this.statements;
        }

        public final int getSize() {
            return this.statements.size();
        }

        @Override
        public final Object dispatch(final int method, final Object arg1, final Object arg2) {
            switch (StatusSwitchMap.caseIndex[method - 1]) {
                case 1:
                    return new Body();
                case 2:
                    return new Body.Builder();
                case 3: {
                    Object[] objects = {"statements", StatementNode.class};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
                }
                case 4:
                    return DEFAULT_INSTANCE;
                case 5: {
                    MessageParser<Body> parser = PARSER;
                    if (parser == null) {
                        synchronized (Body.class) {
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
}

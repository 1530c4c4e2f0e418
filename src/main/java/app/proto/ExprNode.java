package app.proto;

import com.google.protobuf.Internal;

import java.util.List;

/**
 * One expression of a program: a string, number or boolean literal, or a call of the named
 * function with argument expressions (fields 1 to 6).
 */
public final class ExprNode extends GeneratedMessageLite<ExprNode, ExprNode.Builder> implements MessageOrBuilder {
    private static final ExprNode DEFAULT_INSTANCE;
    private static volatile MessageParser<ExprNode> PARSER;
    private int bitField;
    private int kind;
    private String stringValue = "";
    private double numberValue;
    private boolean booleanValue;
    private Internal.ProtobufList<ExprNode> argument = emptyProtobufList();
    private String functionName = "";

    public enum Kind implements Internal.EnumLite {
        UNKNOWN(0), STRING(1), NUMBER(2), BOOLEAN(3), FUNCTION(4);

        private final int number;

        Kind(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            return number;
        }

        public static Kind forNumber(int number) {
            for (Kind value : values()) {
                if (value.number == number) {
                    return value;
                }
            }
            return null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<ExprNode, Builder> implements MessageOrBuilder {
        public Builder() {
            super(ExprNode.getDefaultInstance());
        }

        public final Builder setKind(final Kind value) {
            copyOnWrite();
            instance.bitField |= 1;
            instance.kind = value.getNumber();
            return this;
        }

        public final Builder setStringValue(final String value) {
            copyOnWrite();
            instance.bitField |= 2;
            instance.stringValue = value;
            return this;
        }

        public final Builder setNumberValue(final double value) {
            copyOnWrite();
            instance.bitField |= 4;
            instance.numberValue = value;
            return this;
        }

        public final Builder setBooleanValue(final boolean value) {
            copyOnWrite();
            instance.bitField |= 8;
            instance.booleanValue = value;
            return this;
        }

        public final Builder addArgument(final ExprNode value) {
            copyOnWrite();
            if (!instance.argument.isModifiable()) {
                instance.argument = GeneratedMessageLite.mutableCopy(instance.argument);
            }
            instance.argument.add(value);
            return this;
        }

        public final Builder setFunctionName(final String value) {
            copyOnWrite();
            instance.bitField |= 16;
            instance.functionName = value;
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new ExprNode();
        GeneratedMessageLite.registerDefaultInstance(ExprNode.class, DEFAULT_INSTANCE);
    }

    public static ExprNode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderInstance();
    }

    public final Kind getKind() {
        Kind result = Kind.forNumber(this.kind);
        return result == null ? Kind.UNKNOWN : result;
    }

    public final boolean hasStringValue() {
        return (this.bitField & 2) != 0;
    }

    public final String getStringValue() {
        return this.stringValue;
    }

    public final boolean hasNumberValue() {
        return (this.bitField & 4) != 0;
    }

    public final double getNumberValue() {
        return this.numberValue;
    }

    public final boolean hasBooleanValue() {
        return (this.bitField & 8) != 0;
    }

    public final boolean getBooleanValue() {
        return this.booleanValue;
    }

    public final List<ExprNode> getArgumentList() {
        return this.argument;
    }

    public final String getFunctionName() {
        return this.functionName;
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new ExprNode();
            case 2:
                return new ExprNode.Builder();
            case 3: {
                Object[] objects = {"bitField", "kind", (Internal.EnumVerifier) number -> Kind.forNumber(number) != null,
                        "stringValue", "numberValue", "booleanValue", "argument", ExprNode.class, "functionName"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u100c\u0000\u0002\u1008\u0001"
                                + "\u0003\u1000\u0002\u0004\u1007\u0003\u0005\u001b\u0006\u1008\u0004", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<ExprNode> parser = PARSER;
                if (parser == null) {
                    synchronized (ExprNode.class) {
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

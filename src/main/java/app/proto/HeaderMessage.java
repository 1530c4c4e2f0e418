package app.proto;

import com.google.protobuf.Internal;

/**
 * A numeric comparison of a filter: how to compare, whether the values are decimals, the value to
 * compare with and the bounds of a range (fields 1 to 5).
 */
public final class HeaderMessage extends GeneratedMessageLite<HeaderMessage, HeaderMessage.Builder> implements MessageOrBuilder {
    private static final HeaderMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<HeaderMessage> PARSER;
    private int bitField;
    private int type;
    private boolean optional;
    private String tag = "";
    private String token = "";
    private String data = "";

    public enum Type implements Internal.EnumLite {
        UNKNOWN(0), LESS_THAN(1), GREATER_THAN(2), EQUAL(3), BETWEEN(4);

        private final int number;

        Type(int number) {
            this.number = number;
        }

        @Override
        public int getNumber() {
            return number;
        }

        public static Type forNumber(int number) {
            for (Type value : values()) {
                if (value.number == number) {
                    return value;
                }
            }
            return null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<HeaderMessage, Builder> implements MessageOrBuilder {
        public Builder() {
            super(HeaderMessage.getDefaultInstance());
        }
    }

    static {
        DEFAULT_INSTANCE = new HeaderMessage();
        GeneratedMessageLite.registerDefaultInstance(HeaderMessage.class, DEFAULT_INSTANCE);
    }

    public static HeaderMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final Type getType() {
        Type result = Type.forNumber(this.type);
        return result == null ? Type.UNKNOWN : result;
    }

    public final boolean getOptional() {
        return this.optional;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getData() {
        return this.data;
    }

    public final boolean hasType() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasOptional() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasTag() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasToken() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasData() {
        return (this.bitField & 16) != 0;
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new HeaderMessage();
            case 2:
                return new HeaderMessage.Builder();
            case 3: {
                Object[] objects = {"bitField", "type", (Internal.EnumVerifier) number -> Type.forNumber(number) != null, "optional", "tag", "token", "data"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u100c\u0000\u0002\u1007\u0001"
                                + "\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1008\u0004", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<HeaderMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (HeaderMessage.class) {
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

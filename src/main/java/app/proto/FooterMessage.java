package app.proto;

import com.google.protobuf.Internal;

import java.util.List;

/**
 * A text comparison of a filter: how to match, the text to match, whether case counts, and the
 * list of texts for a list match (fields 1 to 4).
 */
public final class FooterMessage extends GeneratedMessageLite<FooterMessage, FooterMessage.Builder> implements MessageOrBuilder {
    private static final FooterMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<FooterMessage> PARSER;
    private int bitField;
    private int type;
    private String value = "";
    private boolean filterId;
    private Internal.ProtobufList<String> id = emptyProtobufList();

    public enum Type implements Internal.EnumLite {
        UNKNOWN(0), REGEX(1), PREFIX(2), SUFFIX(3), CONTAINS(4), EXACT(5), IN_LIST(6);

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

    public static final class Builder extends GeneratedMessageLite.BuilderBase<FooterMessage, Builder> implements MessageOrBuilder {
        public Builder() {
            super(FooterMessage.getDefaultInstance());
        }
    }

    static {
        DEFAULT_INSTANCE = new FooterMessage();
        GeneratedMessageLite.registerDefaultInstance(FooterMessage.class, DEFAULT_INSTANCE);
    }

    public static FooterMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final Type getType() {
        Type result = Type.forNumber(this.type);
        return result == null ? Type.UNKNOWN : result;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean getFilterId() {
        return this.filterId;
    }

    public final List<String> getIdList() {
        return this.id;
    }

    public final int getIdCount() {
        return this.id.size();
    }

    public final boolean hasType() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasValue() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasFilterId() {
        return (this.bitField & 4) != 0;
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new FooterMessage();
            case 2:
                return new FooterMessage.Builder();
            case 3: {
                Object[] objects = {"bitField", "type", (Internal.EnumVerifier) number -> Type.forNumber(number) != null, "value", "filterId", "id"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u100c\u0000\u0002\u1008\u0001"
                                + "\u0003\u1007\u0002\u0004\u001a", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<FooterMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FooterMessage.class) {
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

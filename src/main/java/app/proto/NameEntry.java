package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;


/**
 * An event name listed in an app's remote config.
 */
public final class NameEntry extends GeneratedMessageLite<NameEntry, NameEntry.Builder> implements MessageOrBuilder {
    private static final NameEntry DEFAULT_INSTANCE;
    private static volatile MessageParser<NameEntry> PARSER;
    private int bitField0_;
    private String name_ = "";

    static {
        NameEntry defaultInstance = new NameEntry();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(NameEntry.class, defaultInstance);
    }

    public static NameEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static NameEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final boolean hasName() {
        return (bitField0_ & 0x1) != 0;
    }

    public final String getName() {
        return name_;
    }

    private void setNameValue(String value) {
        value.getClass();
        name_ = value;
        bitField0_ |= 0x1;
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<NameEntry, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setName(String value) {
            copyOnWrite();
            instance.setNameValue(value);
            return this;
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new NameEntry();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "name_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1008\u0000", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<NameEntry> parser = PARSER;
                if (parser == null) {
                    synchronized (NameEntry.class) {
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

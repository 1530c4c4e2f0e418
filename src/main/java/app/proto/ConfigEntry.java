package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;


/**
 * The result of one audience: its id, whether it is new, its current and its previous filter results.
 */
public final class ConfigEntry extends GeneratedMessageLite<ConfigEntry, ConfigEntry.Builder> implements MessageOrBuilder {
    private static final ConfigEntry DEFAULT_INSTANCE;
    private static volatile MessageParser<ConfigEntry> PARSER;
    private int bitField0_;
    private int index_ = 0;
    private boolean value_ = false;
    private EventCounters primary_;
    private EventCounters sequence_;

    static {
        ConfigEntry defaultInstance = new ConfigEntry();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ConfigEntry.class, defaultInstance);
    }

    public static ConfigEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final boolean hasIndex() {
        return (bitField0_ & 0x1) != 0;
    }

    public final int getIndex() {
        return index_;
    }

    private void setIndexValue(int value) {
        index_ = value;
        bitField0_ |= 0x1;
    }

    public final boolean hasValue() {
        return (bitField0_ & 0x2) != 0;
    }

    public final Boolean getValue() {
        return value_;
    }

    private void setValueValue(boolean value) {
        value_ = value;
        bitField0_ |= 0x2;
    }

    public final boolean hasPrimary() {
        return (bitField0_ & 0x4) != 0;
    }

    public final EventCounters getPrimary() {
        return primary_ == null ? EventCounters.getDefaultInstance() : primary_;
    }

    private void setPrimaryValue(EventCounters value) {
        value.getClass();
        primary_ = value;
        bitField0_ |= 0x4;
    }

    public final boolean hasSequence() {
        return (bitField0_ & 0x8) != 0;
    }

    public final EventCounters getSequence() {
        return sequence_ == null ? EventCounters.getDefaultInstance() : sequence_;
    }

    private void setSequenceValue(EventCounters value) {
        value.getClass();
        sequence_ = value;
        bitField0_ |= 0x8;
    }

    public final EventCounters getReferrer() {
        return getPrimary();
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<ConfigEntry, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setIndex(int value) {
            copyOnWrite();
            instance.setIndexValue(value);
            return this;
        }

        public final Builder setValue(boolean value) {
            copyOnWrite();
            instance.setValueValue(value);
            return this;
        }

        public final Builder setPrimary(EventCounters value) {
            copyOnWrite();
            instance.setPrimaryValue(value);
            return this;
        }

        public final Builder setPrimary(EventCounters.Builder value) {
            return setPrimary(value.build());
        }

        public final Builder setSequence(EventCounters value) {
            copyOnWrite();
            instance.setSequenceValue(value);
            return this;
        }

        public final Builder setSequence(EventCounters.Builder value) {
            return setSequence(value.build());
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new ConfigEntry();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "index_", "value_", "primary_", "sequence_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1007\u0001\u0003\u1009\u0002\u0004\u1009\u0003", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<ConfigEntry> parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigEntry.class) {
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

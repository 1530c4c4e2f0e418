package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;


/**
 * How often an event was bundled for upload.
 */
public final class EventCounter extends GeneratedMessageLite<EventCounter, EventCounter.Builder> implements MessageOrBuilder {
    private static final EventCounter DEFAULT_INSTANCE;
    private static volatile MessageParser<EventCounter> PARSER;
    private int bitField0_;
    private String name_ = "";
    private long count_ = 0L;

    static {
        EventCounter defaultInstance = new EventCounter();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EventCounter.class, defaultInstance);
    }

    public static EventCounter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static EventCounter parseFrom(byte[] data) throws InvalidProtocolBufferException {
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

    public final boolean hasCount() {
        return (bitField0_ & 0x2) != 0;
    }

    public final long getCount() {
        return count_;
    }

    private void setCountValue(long value) {
        count_ = value;
        bitField0_ |= 0x2;
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<EventCounter, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setName(String value) {
            copyOnWrite();
            instance.setNameValue(value);
            return this;
        }

        public final Builder setCount(long value) {
            copyOnWrite();
            instance.setCountValue(value);
            return this;
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new EventCounter();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "name_", "count_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1002\u0001", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<EventCounter> parser = PARSER;
                if (parser == null) {
                    synchronized (EventCounter.class) {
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

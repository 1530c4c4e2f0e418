package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;


/**
 * One uploaded user property: name, time it was set and its value.
 */
public final class UserProperty extends GeneratedMessageLite<UserProperty, UserProperty.Builder> implements MessageOrBuilder {
    private static final UserProperty DEFAULT_INSTANCE;
    private static volatile MessageParser<UserProperty> PARSER;
    private int bitField0_;
    private String name_ = "";
    private long timestamp_ = 0L;
    private String stringValue_ = "";
    private long longValue_ = 0L;
    private double doubleValue_ = 0.0;
    private int intValue_ = 0;

    static {
        UserProperty defaultInstance = new UserProperty();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(UserProperty.class, defaultInstance);
    }

    public static UserProperty getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UserProperty parseFrom(byte[] data) throws InvalidProtocolBufferException {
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

    public final boolean hasTimestamp() {
        return (bitField0_ & 0x2) != 0;
    }

    public final long getTimestamp() {
        return timestamp_;
    }

    private void setTimestampValue(long value) {
        timestamp_ = value;
        bitField0_ |= 0x2;
    }

    public final boolean hasStringValue() {
        return (bitField0_ & 0x4) != 0;
    }

    public final String getStringValue() {
        return stringValue_;
    }

    private void setStringValueValue(String value) {
        value.getClass();
        stringValue_ = value;
        bitField0_ |= 0x4;
    }

    private void clearStringValueValue() {
        bitField0_ &= ~0x4;
        stringValue_ = "";
    }

    public final boolean hasLongValue() {
        return (bitField0_ & 0x8) != 0;
    }

    public final long getLongValue() {
        return longValue_;
    }

    private void setLongValueValue(long value) {
        longValue_ = value;
        bitField0_ |= 0x8;
    }

    private void clearLongValueValue() {
        bitField0_ &= ~0x8;
        longValue_ = 0L;
    }

    public final boolean hasDoubleValue() {
        return (bitField0_ & 0x10) != 0;
    }

    public final double getDoubleValue() {
        return doubleValue_;
    }

    private void setDoubleValueValue(double value) {
        doubleValue_ = value;
        bitField0_ |= 0x10;
    }

    private void clearDoubleValueValue() {
        bitField0_ &= ~0x10;
        doubleValue_ = 0.0;
    }

    public final boolean hasIntValue() {
        return (bitField0_ & 0x20) != 0;
    }

    public final int getIntValue() {
        return intValue_;
    }

    private void setIntValueValue(int value) {
        intValue_ = value;
        bitField0_ |= 0x20;
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<UserProperty, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setName(String value) {
            copyOnWrite();
            instance.setNameValue(value);
            return this;
        }

        public final Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestampValue(value);
            return this;
        }

        public final Builder setStringValue(String value) {
            copyOnWrite();
            instance.setStringValueValue(value);
            return this;
        }

        public final Builder clearStringValue() {
            copyOnWrite();
            instance.clearStringValueValue();
            return this;
        }

        public final Builder setLongValue(long value) {
            copyOnWrite();
            instance.setLongValueValue(value);
            return this;
        }

        public final Builder clearLongValue() {
            copyOnWrite();
            instance.clearLongValueValue();
            return this;
        }

        public final Builder setDoubleValue(double value) {
            copyOnWrite();
            instance.setDoubleValueValue(value);
            return this;
        }

        public final Builder clearDoubleValue() {
            copyOnWrite();
            instance.clearDoubleValueValue();
            return this;
        }

        public final Builder setIntValue(int value) {
            copyOnWrite();
            instance.setIntValueValue(value);
            return this;
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new UserProperty();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "name_", "timestamp_", "stringValue_", "longValue_", "doubleValue_", "intValue_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1002\u0001\u0003\u1008\u0002\u0004\u1002\u0003\u0005\u1000\u0004\u0006\u1004\u0005", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<UserProperty> parser = PARSER;
                if (parser == null) {
                    synchronized (UserProperty.class) {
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

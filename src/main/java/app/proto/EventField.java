package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * One parameter of an uploaded event: a name and a string, integer or floating value, or nested parameters.
 */
public final class EventField extends GeneratedMessageLite<EventField, EventField.Builder> implements MessageOrBuilder {
    private static final EventField DEFAULT_INSTANCE;
    private static volatile MessageParser<EventField> PARSER;
    private int bitField0_;
    private String name_ = "";
    private String stringValue_ = "";
    private long longValue_ = 0L;
    private double doubleValue_ = 0.0;
    private int intValue_ = 0;
    private Internal.ProtobufList<EventField> nested_ = emptyProtobufList();

    static {
        EventField defaultInstance = new EventField();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EventField.class, defaultInstance);
    }

    public static EventField getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static EventField parseFrom(byte[] data) throws InvalidProtocolBufferException {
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

    public final boolean hasStringValue() {
        return (bitField0_ & 0x2) != 0;
    }

    public final String getStringValue() {
        return stringValue_;
    }

    private void setStringValueValue(String value) {
        value.getClass();
        stringValue_ = value;
        bitField0_ |= 0x2;
    }

    private void clearStringValueValue() {
        bitField0_ &= ~0x2;
        stringValue_ = "";
    }

    public final boolean hasLongValue() {
        return (bitField0_ & 0x4) != 0;
    }

    public final long getLongValue() {
        return longValue_;
    }

    private void setLongValueValue(long value) {
        longValue_ = value;
        bitField0_ |= 0x4;
    }

    private void clearLongValueValue() {
        bitField0_ &= ~0x4;
        longValue_ = 0L;
    }

    public final boolean hasDoubleValue() {
        return (bitField0_ & 0x8) != 0;
    }

    public final double getDoubleValue() {
        return doubleValue_;
    }

    private void setDoubleValueValue(double value) {
        doubleValue_ = value;
        bitField0_ |= 0x8;
    }

    private void clearDoubleValueValue() {
        bitField0_ &= ~0x8;
        doubleValue_ = 0.0;
    }

    public final boolean hasIntValue() {
        return (bitField0_ & 0x10) != 0;
    }

    public final int getIntValue() {
        return intValue_;
    }

    private void setIntValueValue(int value) {
        intValue_ = value;
        bitField0_ |= 0x10;
    }

    public final List<EventField> getNestedList() {
        return nested_;
    }

    public final int getNestedCount() {
        return nested_.size();
    }

    public final EventField getNested(int index) {
        return nested_.get(index);
    }

    private void ensureNestedIsMutable() {
        if (!nested_.isModifiable()) {
            nested_ = GeneratedMessageLite.mutableCopy(nested_);
        }
    }

    private void addNestedValue(EventField value) {
        value.getClass();
        ensureNestedIsMutable();
        nested_.add(value);
    }

    private void clearNestedValues() {
        nested_ = emptyProtobufList();
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<EventField, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setName(String value) {
            copyOnWrite();
            instance.setNameValue(value);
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

        public final Builder addNested(EventField value) {
            copyOnWrite();
            instance.addNestedValue(value);
            return this;
        }

        public final Builder addAllNested(Iterable<? extends EventField> values) {
            for (EventField value : values) {
                addNested(value);
            }
            return this;
        }

        public final Builder addNested(EventField.Builder value) {
            return addNested(value.build());
        }

        public final List<EventField> getNestedList() {
            return instance.getNestedList();
        }

        public final int getNestedCount() {
            return instance.getNestedCount();
        }

        public final EventField getNested(int index) {
            return instance.getNested(index);
        }

        public final Builder clearNested() {
            copyOnWrite();
            instance.clearNestedValues();
            return this;
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new EventField();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "name_", "stringValue_", "longValue_", "doubleValue_", "intValue_", "nested_", EventField.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u1008\u0000\u0002\u1008\u0001\u0003\u1002\u0002\u0004\u1000\u0003\u0005\u1004\u0004\u0006\u001b", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<EventField> parser = PARSER;
                if (parser == null) {
                    synchronized (EventField.class) {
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

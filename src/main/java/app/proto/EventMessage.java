package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * One uploaded event: name, origin, timestamps, a count and its parameters.
 */
public final class EventMessage extends GeneratedMessageLite<EventMessage, EventMessage.Builder> implements MessageOrBuilder {
    private static final EventMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<EventMessage> PARSER;
    private int bitField0_;
    private String name_ = "";
    private String origin_ = "";
    private long timestamp_ = 0L;
    private long previousTimestamp_ = 0L;
    private int count_ = 0;
    private Internal.ProtobufList<EventField> params_ = emptyProtobufList();

    static {
        EventMessage defaultInstance = new EventMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EventMessage.class, defaultInstance);
    }

    public static EventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static EventMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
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

    public final boolean hasOrigin() {
        return (bitField0_ & 0x2) != 0;
    }

    public final String getOrigin() {
        return origin_;
    }

    private void setOriginValue(String value) {
        value.getClass();
        origin_ = value;
        bitField0_ |= 0x2;
    }

    public final boolean hasTimestamp() {
        return (bitField0_ & 0x4) != 0;
    }

    public final long getTimestamp() {
        return timestamp_;
    }

    private void setTimestampValue(long value) {
        timestamp_ = value;
        bitField0_ |= 0x4;
    }

    public final boolean hasPreviousTimestamp() {
        return (bitField0_ & 0x8) != 0;
    }

    public final long getPreviousTimestamp() {
        return previousTimestamp_;
    }

    private void setPreviousTimestampValue(long value) {
        previousTimestamp_ = value;
        bitField0_ |= 0x8;
    }

    public final boolean hasCount() {
        return (bitField0_ & 0x10) != 0;
    }

    public final int getCount() {
        return count_;
    }

    private void setCountValue(int value) {
        count_ = value;
        bitField0_ |= 0x10;
    }

    public final List<EventField> getParamsList() {
        return params_;
    }

    public final int getParamsCount() {
        return params_.size();
    }

    public final EventField getParams(int index) {
        return params_.get(index);
    }

    private void ensureParamsIsMutable() {
        if (!params_.isModifiable()) {
            params_ = GeneratedMessageLite.mutableCopy(params_);
        }
    }

    private void addParamsValue(EventField value) {
        value.getClass();
        ensureParamsIsMutable();
        params_.add(value);
    }

    private void setParamsAt(int index, EventField value) {
        value.getClass();
        ensureParamsIsMutable();
        params_.set(index, value);
    }

    private void clearParamsValues() {
        params_ = emptyProtobufList();
    }

    public final List<EventField> getFieldList() {
        return getParamsList();
    }

    public final int getFieldCount() {
        return getParamsCount();
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<EventMessage, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setName(String value) {
            copyOnWrite();
            instance.setNameValue(value);
            return this;
        }

        public final boolean hasName() {
            return instance.hasName();
        }

        public final String getName() {
            return instance.getName();
        }

        public final Builder setOrigin(String value) {
            copyOnWrite();
            instance.setOriginValue(value);
            return this;
        }

        public final Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestampValue(value);
            return this;
        }

        public final boolean hasTimestamp() {
            return instance.hasTimestamp();
        }

        public final long getTimestamp() {
            return instance.getTimestamp();
        }

        public final Builder setPreviousTimestamp(long value) {
            copyOnWrite();
            instance.setPreviousTimestampValue(value);
            return this;
        }

        public final Builder setCount(int value) {
            copyOnWrite();
            instance.setCountValue(value);
            return this;
        }

        public final Builder addParams(EventField value) {
            copyOnWrite();
            instance.addParamsValue(value);
            return this;
        }

        public final Builder addAllParams(Iterable<? extends EventField> values) {
            for (EventField value : values) {
                addParams(value);
            }
            return this;
        }

        public final Builder addParams(EventField.Builder value) {
            return addParams(value.build());
        }

        public final List<EventField> getParamsList() {
            return instance.getParamsList();
        }

        public final int getParamsCount() {
            return instance.getParamsCount();
        }

        public final EventField getParams(int index) {
            return instance.getParams(index);
        }

        public final Builder setParams(int index, EventField value) {
            copyOnWrite();
            instance.setParamsAt(index, value);
            return this;
        }

        public final Builder setParams(int index, EventField.Builder value) {
            return setParams(index, value.build());
        }

        public final Builder clearParams() {
            copyOnWrite();
            instance.clearParamsValues();
            return this;
        }

        public final List<EventField> getFieldList() {
            return getParamsList();
        }

        public final Builder addParam(EventField.Builder value) {
            return addParams(value);
        }

        public final Builder addField(EventField.Builder value) {
            return addParams(value);
        }

        public final Builder setField(int index, EventField.Builder value) {
            return setParams(index, value);
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new EventMessage();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "name_", "origin_", "timestamp_", "previousTimestamp_", "count_", "params_", EventField.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u1008\u0000\u0002\u1008\u0001\u0003\u1002\u0002\u0004\u1002\u0003\u0005\u1004\u0004\u0006\u001b", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<EventMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (EventMessage.class) {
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

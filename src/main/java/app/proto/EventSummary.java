package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;


/**
 * A user-property filter of an audience: its id, the property it reads, its flags and its value filter.
 */
public final class EventSummary extends GeneratedMessageLite<EventSummary, EventSummary.Builder> implements MessageOrBuilder {
    private static final EventSummary DEFAULT_INSTANCE;
    private static volatile MessageParser<EventSummary> PARSER;
    private int bitField0_;
    private int id_ = 0;
    private String propertyName_ = "";
    private boolean unresolved_ = false;
    private boolean nonlinear_ = false;
    private boolean evaluating_ = false;
    private RecordMessage record_;

    static {
        EventSummary defaultInstance = new EventSummary();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EventSummary.class, defaultInstance);
    }

    public static EventSummary getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static EventSummary parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final boolean hasId() {
        return (bitField0_ & 0x1) != 0;
    }

    public final int getId() {
        return id_;
    }

    private void setIdValue(int value) {
        id_ = value;
        bitField0_ |= 0x1;
    }

    public final boolean hasPropertyName() {
        return (bitField0_ & 0x2) != 0;
    }

    public final String getPropertyName() {
        return propertyName_;
    }

    private void setPropertyNameValue(String value) {
        value.getClass();
        propertyName_ = value;
        bitField0_ |= 0x2;
    }

    public final boolean hasUnresolved() {
        return (bitField0_ & 0x4) != 0;
    }

    public final boolean isUnresolved() {
        return unresolved_;
    }

    private void setUnresolvedValue(boolean value) {
        unresolved_ = value;
        bitField0_ |= 0x4;
    }

    public final boolean hasNonlinear() {
        return (bitField0_ & 0x8) != 0;
    }

    public final boolean isNonlinear() {
        return nonlinear_;
    }

    private void setNonlinearValue(boolean value) {
        nonlinear_ = value;
        bitField0_ |= 0x8;
    }

    public final boolean hasEvaluating() {
        return (bitField0_ & 0x10) != 0;
    }

    public final boolean isEvaluating() {
        return evaluating_;
    }

    private void setEvaluatingValue(boolean value) {
        evaluating_ = value;
        bitField0_ |= 0x10;
    }

    public final boolean hasRecord() {
        return (bitField0_ & 0x20) != 0;
    }

    public final RecordMessage getRecord() {
        return record_ == null ? RecordMessage.getDefaultInstance() : record_;
    }

    private void setRecordValue(RecordMessage value) {
        value.getClass();
        record_ = value;
        bitField0_ |= 0x20;
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<EventSummary, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setId(int value) {
            copyOnWrite();
            instance.setIdValue(value);
            return this;
        }

        public final Builder setPropertyName(String value) {
            copyOnWrite();
            instance.setPropertyNameValue(value);
            return this;
        }

        public final Builder setUnresolved(boolean value) {
            copyOnWrite();
            instance.setUnresolvedValue(value);
            return this;
        }

        public final Builder setNonlinear(boolean value) {
            copyOnWrite();
            instance.setNonlinearValue(value);
            return this;
        }

        public final Builder setEvaluating(boolean value) {
            copyOnWrite();
            instance.setEvaluatingValue(value);
            return this;
        }

        public final Builder setRecord(RecordMessage value) {
            copyOnWrite();
            instance.setRecordValue(value);
            return this;
        }

        public final Builder setRecord(RecordMessage.Builder value) {
            return setRecord(value.build());
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new EventSummary();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "id_", "propertyName_", "unresolved_", "nonlinear_", "evaluating_", "record_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1008\u0001\u0003\u1007\u0002\u0004\u1007\u0003\u0005\u1007\u0004\u0006\u1009\u0005", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<EventSummary> parser = PARSER;
                if (parser == null) {
                    synchronized (EventSummary.class) {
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

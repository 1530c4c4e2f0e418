package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * The filters of one audience in an app's remote config.
 */
public final class FilterBundle extends GeneratedMessageLite<FilterBundle, FilterBundle.Builder> implements MessageOrBuilder {
    private static final FilterBundle DEFAULT_INSTANCE;
    private static volatile MessageParser<FilterBundle> PARSER;
    private int bitField0_;
    private int audienceId_ = 0;
    private Internal.ProtobufList<MessageBatch> eventFilter_ = emptyProtobufList();
    private Internal.ProtobufList<EventSummary> propertyFilter_ = emptyProtobufList();

    static {
        FilterBundle defaultInstance = new FilterBundle();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(FilterBundle.class, defaultInstance);
    }

    public static FilterBundle getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static FilterBundle parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final boolean hasAudienceId() {
        return (bitField0_ & 0x1) != 0;
    }

    public final int getAudienceId() {
        return audienceId_;
    }

    private void setAudienceIdValue(int value) {
        audienceId_ = value;
        bitField0_ |= 0x1;
    }

    public final List<MessageBatch> getEventFilterList() {
        return eventFilter_;
    }

    public final int getEventFilterCount() {
        return eventFilter_.size();
    }

    public final MessageBatch getEventFilter(int index) {
        return eventFilter_.get(index);
    }

    private void ensureEventFilterIsMutable() {
        if (!eventFilter_.isModifiable()) {
            eventFilter_ = GeneratedMessageLite.mutableCopy(eventFilter_);
        }
    }

    private void addEventFilterValue(MessageBatch value) {
        value.getClass();
        ensureEventFilterIsMutable();
        eventFilter_.add(value);
    }

    public final List<EventSummary> getPropertyFilterList() {
        return propertyFilter_;
    }

    public final int getPropertyFilterCount() {
        return propertyFilter_.size();
    }

    public final EventSummary getPropertyFilter(int index) {
        return propertyFilter_.get(index);
    }

    private void ensurePropertyFilterIsMutable() {
        if (!propertyFilter_.isModifiable()) {
            propertyFilter_ = GeneratedMessageLite.mutableCopy(propertyFilter_);
        }
    }

    private void addPropertyFilterValue(EventSummary value) {
        value.getClass();
        ensurePropertyFilterIsMutable();
        propertyFilter_.add(value);
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<FilterBundle, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setAudienceId(int value) {
            copyOnWrite();
            instance.setAudienceIdValue(value);
            return this;
        }

        public final Builder addEventFilter(MessageBatch value) {
            copyOnWrite();
            instance.addEventFilterValue(value);
            return this;
        }

        public final Builder addAllEventFilter(Iterable<? extends MessageBatch> values) {
            for (MessageBatch value : values) {
                addEventFilter(value);
            }
            return this;
        }

        public final Builder addEventFilter(MessageBatch.Builder value) {
            return addEventFilter(value.build());
        }

        public final Builder addPropertyFilter(EventSummary value) {
            copyOnWrite();
            instance.addPropertyFilterValue(value);
            return this;
        }

        public final Builder addAllPropertyFilter(Iterable<? extends EventSummary> values) {
            for (EventSummary value : values) {
                addPropertyFilter(value);
            }
            return this;
        }

        public final Builder addPropertyFilter(EventSummary.Builder value) {
            return addPropertyFilter(value.build());
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new FilterBundle();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "audienceId_", "eventFilter_", MessageBatch.class, "propertyFilter_", EventSummary.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0002\u0000\u0001\u1004\u0000\u0002\u001b\u0003\u001b", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<FilterBundle> parser = PARSER;
                if (parser == null) {
                    synchronized (FilterBundle.class) {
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

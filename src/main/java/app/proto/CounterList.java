package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * The event counters sent with an upload bundle.
 */
public final class CounterList extends GeneratedMessageLite<CounterList, CounterList.Builder> implements MessageOrBuilder {
    private static final CounterList DEFAULT_INSTANCE;
    private static volatile MessageParser<CounterList> PARSER;
    private Internal.ProtobufList<EventCounter> counter_ = emptyProtobufList();

    static {
        CounterList defaultInstance = new CounterList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CounterList.class, defaultInstance);
    }

    public static CounterList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static CounterList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final List<EventCounter> getCounterList() {
        return counter_;
    }

    public final int getCounterCount() {
        return counter_.size();
    }

    public final EventCounter getCounter(int index) {
        return counter_.get(index);
    }

    private void ensureCounterIsMutable() {
        if (!counter_.isModifiable()) {
            counter_ = GeneratedMessageLite.mutableCopy(counter_);
        }
    }

    private void addCounterValue(EventCounter value) {
        value.getClass();
        ensureCounterIsMutable();
        counter_.add(value);
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<CounterList, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder addCounter(EventCounter value) {
            copyOnWrite();
            instance.addCounterValue(value);
            return this;
        }

        public final Builder addAllCounter(Iterable<? extends EventCounter> values) {
            for (EventCounter value : values) {
                addCounter(value);
            }
            return this;
        }

        public final Builder addCounter(EventCounter.Builder value) {
            return addCounter(value.build());
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new CounterList();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"counter_", EventCounter.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<CounterList> parser = PARSER;
                if (parser == null) {
                    synchronized (CounterList.class) {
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

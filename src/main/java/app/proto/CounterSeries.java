package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * The times of one filter of an audience.
 */
public final class CounterSeries extends GeneratedMessageLite<CounterSeries, CounterSeries.Builder> implements MessageOrBuilder {
    private static final CounterSeries DEFAULT_INSTANCE;
    private static volatile MessageParser<CounterSeries> PARSER;
    private int bitField0_;
    private int index_ = 0;
    private Internal.LongList value_ = emptyLongList();

    static {
        CounterSeries defaultInstance = new CounterSeries();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CounterSeries.class, defaultInstance);
    }

    public static CounterSeries getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static CounterSeries parseFrom(byte[] data) throws InvalidProtocolBufferException {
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

    public final List<Long> getValueList() {
        return value_;
    }

    public final int getValueCount() {
        return value_.size();
    }

    public final Long getValue(int index) {
        return value_.get(index);
    }

    private void ensureValueIsMutable() {
        if (!value_.isModifiable()) {
            value_ = GeneratedMessageLite.mutableCopy(value_);
        }
    }

    private void addValueValue(Long value) {
        value.getClass();
        ensureValueIsMutable();
        value_.addLong(value);
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<CounterSeries, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setIndex(int value) {
            copyOnWrite();
            instance.setIndexValue(value);
            return this;
        }

        public final Builder addValue(Long value) {
            copyOnWrite();
            instance.addValueValue(value);
            return this;
        }

        public final Builder addAllValue(Iterable<? extends Long> values) {
            for (Long value : values) {
                addValue(value);
            }
            return this;
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new CounterSeries();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "index_", "value_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1004\u0000\u0002\u0014", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<CounterSeries> parser = PARSER;
                if (parser == null) {
                    synchronized (CounterSeries.class) {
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

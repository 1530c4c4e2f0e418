package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * Filter results of an audience: result bits, evaluated bits, first match times and time series.
 */
public final class EventCounters extends GeneratedMessageLite<EventCounters, EventCounters.Builder> implements MessageOrBuilder {
    private static final EventCounters DEFAULT_INSTANCE;
    private static volatile MessageParser<EventCounters> PARSER;
    private Internal.LongList primaryBits_ = emptyLongList();
    private Internal.LongList secondaryBits_ = emptyLongList();
    private Internal.ProtobufList<Measurement> entry_ = emptyProtobufList();
    private Internal.ProtobufList<CounterSeries> series_ = emptyProtobufList();

    static {
        EventCounters defaultInstance = new EventCounters();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EventCounters.class, defaultInstance);
    }

    public static EventCounters getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static EventCounters parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final List<Long> getPrimaryBitsList() {
        return primaryBits_;
    }

    public final int getPrimaryBitsCount() {
        return primaryBits_.size();
    }

    public final Long getPrimaryBits(int index) {
        return primaryBits_.get(index);
    }

    private void ensurePrimaryBitsIsMutable() {
        if (!primaryBits_.isModifiable()) {
            primaryBits_ = GeneratedMessageLite.mutableCopy(primaryBits_);
        }
    }

    private void addPrimaryBitsValue(Long value) {
        value.getClass();
        ensurePrimaryBitsIsMutable();
        primaryBits_.addLong(value);
    }

    private void clearPrimaryBitsValues() {
        primaryBits_ = emptyLongList();
    }

    public final List<Long> getSecondaryBitsList() {
        return secondaryBits_;
    }

    public final int getSecondaryBitsCount() {
        return secondaryBits_.size();
    }

    public final Long getSecondaryBits(int index) {
        return secondaryBits_.get(index);
    }

    private void ensureSecondaryBitsIsMutable() {
        if (!secondaryBits_.isModifiable()) {
            secondaryBits_ = GeneratedMessageLite.mutableCopy(secondaryBits_);
        }
    }

    private void addSecondaryBitsValue(Long value) {
        value.getClass();
        ensureSecondaryBitsIsMutable();
        secondaryBits_.addLong(value);
    }

    private void clearSecondaryBitsValues() {
        secondaryBits_ = emptyLongList();
    }

    public final List<Measurement> getEntryList() {
        return entry_;
    }

    public final int getEntryCount() {
        return entry_.size();
    }

    public final Measurement getEntry(int index) {
        return entry_.get(index);
    }

    private void ensureEntryIsMutable() {
        if (!entry_.isModifiable()) {
            entry_ = GeneratedMessageLite.mutableCopy(entry_);
        }
    }

    private void addEntryValue(Measurement value) {
        value.getClass();
        ensureEntryIsMutable();
        entry_.add(value);
    }

    private void clearEntryValues() {
        entry_ = emptyProtobufList();
    }

    public final List<CounterSeries> getSeriesList() {
        return series_;
    }

    public final int getSeriesCount() {
        return series_.size();
    }

    public final CounterSeries getSeries(int index) {
        return series_.get(index);
    }

    private void ensureSeriesIsMutable() {
        if (!series_.isModifiable()) {
            series_ = GeneratedMessageLite.mutableCopy(series_);
        }
    }

    private void addSeriesValue(CounterSeries value) {
        value.getClass();
        ensureSeriesIsMutable();
        series_.add(value);
    }

    private void clearSeriesValues() {
        series_ = emptyProtobufList();
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<EventCounters, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder addPrimaryBits(Long value) {
            copyOnWrite();
            instance.addPrimaryBitsValue(value);
            return this;
        }

        public final Builder addAllPrimaryBits(Iterable<? extends Long> values) {
            for (Long value : values) {
                addPrimaryBits(value);
            }
            return this;
        }

        public final Builder clearPrimaryBits() {
            copyOnWrite();
            instance.clearPrimaryBitsValues();
            return this;
        }

        public final Builder addSecondaryBits(Long value) {
            copyOnWrite();
            instance.addSecondaryBitsValue(value);
            return this;
        }

        public final Builder addAllSecondaryBits(Iterable<? extends Long> values) {
            for (Long value : values) {
                addSecondaryBits(value);
            }
            return this;
        }

        public final Builder clearSecondaryBits() {
            copyOnWrite();
            instance.clearSecondaryBitsValues();
            return this;
        }

        public final Builder addEntry(Measurement value) {
            copyOnWrite();
            instance.addEntryValue(value);
            return this;
        }

        public final Builder addAllEntry(Iterable<? extends Measurement> values) {
            for (Measurement value : values) {
                addEntry(value);
            }
            return this;
        }

        public final Builder addEntry(Measurement.Builder value) {
            return addEntry(value.build());
        }

        public final Builder clearEntry() {
            copyOnWrite();
            instance.clearEntryValues();
            return this;
        }

        public final Builder addSeries(CounterSeries value) {
            copyOnWrite();
            instance.addSeriesValue(value);
            return this;
        }

        public final Builder addAllSeries(Iterable<? extends CounterSeries> values) {
            for (CounterSeries value : values) {
                addSeries(value);
            }
            return this;
        }

        public final Builder addSeries(CounterSeries.Builder value) {
            return addSeries(value.build());
        }

        public final Builder clearSeries() {
            copyOnWrite();
            instance.clearSeriesValues();
            return this;
        }

        public final Builder setPrimaryBits(List<Long> values) {
            return clearPrimaryBits().addAllPrimaryBits(values);
        }

        public final Builder setSecondaryBits(List<Long> values) {
            return clearSecondaryBits().addAllSecondaryBits(values);
        }

        public final Builder setEntry(List<Measurement> values) {
            return clearEntry().addAllEntry(values);
        }

        public final Builder setSeries(List<CounterSeries> values) {
            return clearSeries().addAllSeries(values);
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new EventCounters();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"primaryBits_", "secondaryBits_", "entry_", Measurement.class, "series_", CounterSeries.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0004\u0000\u0001\u0014\u0002\u0014\u0003\u001b\u0004\u001b", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<EventCounters> parser = PARSER;
                if (parser == null) {
                    synchronized (EventCounters.class) {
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

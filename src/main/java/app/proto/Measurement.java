/*
 * Lite protobuf message with two optional fields, an int count and a long timestamp, whose
 * presence is kept in bitField (0x1 count, 0x2 timestamp). The Builder changes its instance only
 * after copyOnWrite, going through the static setCountOf and setTimestampOf helpers. dispatch
 * answers the runtime's numbered requests: new instances, builders, schema info, the default
 * instance, and a parser that is created lazily and then shared.
 */
package app.proto;

import app.net.NativeBridge;

public final class Measurement extends GeneratedMessageLite<Measurement, Measurement.Builder> implements MessageOrBuilder {
    private static final Measurement DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked creation in dispatch publishes a fully built parser to every
     * thread.
     */
    private static volatile MessageParser<Measurement> PARSER;
    private int bitField;
    private int count;
    private long timestamp;

    public static final class Builder extends GeneratedMessageLite.BuilderBase<Measurement, Builder> implements MessageOrBuilder {
        public Builder() {
            super(Measurement.getDefaultInstance());
        }

        public Builder(StatusSwitchMap unused) {
            this();
        }

        public final Builder setCount(final int value) {
            copyOnWrite();
            Measurement.setCountOf((Measurement) this.instance, value);
            return this;
        }

        public final Builder setTimestamp(final long value) {
            copyOnWrite();
            Measurement.setTimestampOf((Measurement) this.instance, value);
            return this;
        }
    }

    static {
        Measurement base;
        base = new Measurement();
        DEFAULT_INSTANCE = base;
        GeneratedMessageLite.registerDefaultInstance(Measurement.class, base);
    }

    public static void setCountOf(final Measurement receiver, final int value) {
        receiver.setCount(value);
    }

    public static void setTimestampOf(final Measurement receiver, final long value) {
        receiver.setTimestamp(value);
    }

    public static Measurement.Builder newBuilder() {
        return Measurement.DEFAULT_INSTANCE.newBuilderInstance();
    }

    public static Measurement getDefaultInstance() {
        return Measurement.DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        // method counts from 1 and is turned into a case through caseIndex; a value outside the
        // table throws ArrayIndexOutOfBoundsException before the default case is reached.
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new Measurement();
            case 2:
                return new Measurement.Builder(null);
            case 3: {
                // Three schema entries read through NativeBridge are passed with an empty info
                // string.
                Object[] array = {NativeBridge.getString(18108), NativeBridge.getString(18109), NativeBridge.getString(18110)};
                return GeneratedMessageLite.newMessageInfo(Measurement.DEFAULT_INSTANCE, "", array);
            }
            case 4:
                return Measurement.DEFAULT_INSTANCE;
            case 5: {
                MessageParser<Measurement> measurementParser = PARSER;
                if (measurementParser == null) {
                    // The field is read again under the class lock, so concurrent first callers
                    // still create only one parser.
                    synchronized (Measurement.class) {
                        measurementParser = PARSER;
                        if (measurementParser == null) {
                            measurementParser = new GeneratedMessageLite.DefaultParser<>(Measurement.DEFAULT_INSTANCE);
                            PARSER = measurementParser;
                        }
                    }
                }
                return measurementParser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(final int value) {
        // The presence bit is set before the value is stored, so hasCount becomes true even for
        // setCount(0).
        this.bitField |= 0x1;
        this.count = value;
    }

    public final void setTimestamp(final long value) {
        // Timestamp presence uses bit 0x2; after both setters have run, bitField is 3.
        this.bitField |= 0x2;
        this.timestamp = value;
    }

    public final boolean hasCount() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 2) != 0;
    }
}

package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * The consent policy of an app's remote config.
 */
public final class PolicyMessage extends GeneratedMessageLite<PolicyMessage, PolicyMessage.Builder> implements MessageOrBuilder {
    private static final PolicyMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<PolicyMessage> PARSER;
    private int bitField0_;
    private Internal.ProtobufList<ConsentMapping> consentMappings_ = emptyProtobufList();
    private Internal.ProtobufList<ConsentEntry> consentEntries_ = emptyProtobufList();
    private Internal.ProtobufList<EventName> eventNames_ = emptyProtobufList();
    private boolean measurementEnabled_ = false;

    static {
        PolicyMessage defaultInstance = new PolicyMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PolicyMessage.class, defaultInstance);
    }

    public static PolicyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static PolicyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final List<ConsentMapping> getConsentMappingsList() {
        return consentMappings_;
    }

    public final int getConsentMappingsCount() {
        return consentMappings_.size();
    }

    public final ConsentMapping getConsentMappings(int index) {
        return consentMappings_.get(index);
    }

    private void ensureConsentMappingsIsMutable() {
        if (!consentMappings_.isModifiable()) {
            consentMappings_ = GeneratedMessageLite.mutableCopy(consentMappings_);
        }
    }

    private void addConsentMappingsValue(ConsentMapping value) {
        value.getClass();
        ensureConsentMappingsIsMutable();
        consentMappings_.add(value);
    }

    public final List<ConsentEntry> getConsentEntriesList() {
        return consentEntries_;
    }

    public final int getConsentEntriesCount() {
        return consentEntries_.size();
    }

    public final ConsentEntry getConsentEntries(int index) {
        return consentEntries_.get(index);
    }

    private void ensureConsentEntriesIsMutable() {
        if (!consentEntries_.isModifiable()) {
            consentEntries_ = GeneratedMessageLite.mutableCopy(consentEntries_);
        }
    }

    private void addConsentEntriesValue(ConsentEntry value) {
        value.getClass();
        ensureConsentEntriesIsMutable();
        consentEntries_.add(value);
    }

    public final List<EventName> getEventNamesList() {
        return eventNames_;
    }

    public final int getEventNamesCount() {
        return eventNames_.size();
    }

    public final EventName getEventNames(int index) {
        return eventNames_.get(index);
    }

    private void ensureEventNamesIsMutable() {
        if (!eventNames_.isModifiable()) {
            eventNames_ = GeneratedMessageLite.mutableCopy(eventNames_);
        }
    }

    private void addEventNamesValue(EventName value) {
        value.getClass();
        ensureEventNamesIsMutable();
        eventNames_.add(value);
    }

    public final boolean hasMeasurementEnabled() {
        return (bitField0_ & 0x1) != 0;
    }

    public final boolean isMeasurementEnabled() {
        return measurementEnabled_;
    }

    private void setMeasurementEnabledValue(boolean value) {
        measurementEnabled_ = value;
        bitField0_ |= 0x1;
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<PolicyMessage, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder addConsentMappings(ConsentMapping value) {
            copyOnWrite();
            instance.addConsentMappingsValue(value);
            return this;
        }

        public final Builder addAllConsentMappings(Iterable<? extends ConsentMapping> values) {
            for (ConsentMapping value : values) {
                addConsentMappings(value);
            }
            return this;
        }

        public final Builder addConsentMappings(ConsentMapping.Builder value) {
            return addConsentMappings(value.build());
        }

        public final Builder addConsentEntries(ConsentEntry value) {
            copyOnWrite();
            instance.addConsentEntriesValue(value);
            return this;
        }

        public final Builder addAllConsentEntries(Iterable<? extends ConsentEntry> values) {
            for (ConsentEntry value : values) {
                addConsentEntries(value);
            }
            return this;
        }

        public final Builder addConsentEntries(ConsentEntry.Builder value) {
            return addConsentEntries(value.build());
        }

        public final Builder addEventNames(EventName value) {
            copyOnWrite();
            instance.addEventNamesValue(value);
            return this;
        }

        public final Builder addAllEventNames(Iterable<? extends EventName> values) {
            for (EventName value : values) {
                addEventNames(value);
            }
            return this;
        }

        public final Builder addEventNames(EventName.Builder value) {
            return addEventNames(value.build());
        }

        public final Builder setMeasurementEnabled(boolean value) {
            copyOnWrite();
            instance.setMeasurementEnabledValue(value);
            return this;
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new PolicyMessage();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "consentMappings_", ConsentMapping.class, "consentEntries_", ConsentEntry.class, "eventNames_", EventName.class, "measurementEnabled_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0003\u0000\u0001\u001b\u0002\u001b\u0003\u001b\u0004\u1007\u0000", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<PolicyMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (PolicyMessage.class) {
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

    /** A consent type. */
    public enum ConsentType {
        UNSPECIFIED, FIRST, SECOND, THIRD, FOURTH;

        public static ConsentType forNumber(int number) {
            return number >= 0 && number < values().length ? values()[number] : values()[0];
        }
    }

    /** The mode of a consent type. */
    public enum ConsentMode {
        UNSET, GRANTED, DENIED;

        public static ConsentMode forNumber(int number) {
            return number >= 0 && number < values().length ? values()[number] : values()[0];
        }
    }

    /**
     * Maps one consent type to another.
     */
    public static final class ConsentMapping extends GeneratedMessageLite<ConsentMapping, ConsentMapping.Builder> implements MessageOrBuilder {
        private static final ConsentMapping DEFAULT_INSTANCE;
        private static volatile MessageParser<ConsentMapping> PARSER;
        private int bitField0_;
        private int fromValue_ = 0;
        private int toValue_ = 0;

        static {
            ConsentMapping defaultInstance = new ConsentMapping();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(ConsentMapping.class, defaultInstance);
        }

        public static ConsentMapping getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ConsentMapping parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public final boolean hasFromValue() {
            return (bitField0_ & 0x1) != 0;
        }

        public final int getFromValue() {
            return fromValue_;
        }

        private void setFromValueValue(int value) {
            fromValue_ = value;
            bitField0_ |= 0x1;
        }

        public final boolean hasToValue() {
            return (bitField0_ & 0x2) != 0;
        }

        public final int getToValue() {
            return toValue_;
        }

        private void setToValueValue(int value) {
            toValue_ = value;
            bitField0_ |= 0x2;
        }

        public final ConsentType getFrom() {
            return ConsentType.forNumber(fromValue_);
        }

        public final ConsentType getTo() {
            return ConsentType.forNumber(toValue_);
        }

        public static final class Builder extends GeneratedMessageLite.BuilderBase<ConsentMapping, Builder> implements MessageOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            public final Builder setFromValue(int value) {
                copyOnWrite();
                instance.setFromValueValue(value);
                return this;
            }

            public final Builder setToValue(int value) {
                copyOnWrite();
                instance.setToValueValue(value);
                return this;
            }
        }

        @Override
        public final Object dispatch(final int method, final Object arg1, final Object arg2) {
            switch (StatusSwitchMap.caseIndex[method - 1]) {
                case 1:
                    return new ConsentMapping();
                case 2:
                    return new Builder();
                case 3: {
                    Object[] objects = {"bitField0_", "fromValue_", "toValue_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1004\u0001", objects);
                }
                case 4:
                    return DEFAULT_INSTANCE;
                case 5: {
                    MessageParser<ConsentMapping> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConsentMapping.class) {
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

    /**
     * The default mode of one consent type.
     */
    public static final class ConsentEntry extends GeneratedMessageLite<ConsentEntry, ConsentEntry.Builder> implements MessageOrBuilder {
        private static final ConsentEntry DEFAULT_INSTANCE;
        private static volatile MessageParser<ConsentEntry> PARSER;
        private int bitField0_;
        private int typeValue_ = 0;
        private int modeValue_ = 0;

        static {
            ConsentEntry defaultInstance = new ConsentEntry();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(ConsentEntry.class, defaultInstance);
        }

        public static ConsentEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ConsentEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public final boolean hasTypeValue() {
            return (bitField0_ & 0x1) != 0;
        }

        public final int getTypeValue() {
            return typeValue_;
        }

        private void setTypeValueValue(int value) {
            typeValue_ = value;
            bitField0_ |= 0x1;
        }

        public final boolean hasModeValue() {
            return (bitField0_ & 0x2) != 0;
        }

        public final int getModeValue() {
            return modeValue_;
        }

        private void setModeValueValue(int value) {
            modeValue_ = value;
            bitField0_ |= 0x2;
        }

        public final ConsentType getType() {
            return ConsentType.forNumber(typeValue_);
        }

        public final ConsentMode getMode() {
            return ConsentMode.forNumber(modeValue_);
        }

        public static final class Builder extends GeneratedMessageLite.BuilderBase<ConsentEntry, Builder> implements MessageOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            public final Builder setTypeValue(int value) {
                copyOnWrite();
                instance.setTypeValueValue(value);
                return this;
            }

            public final Builder setModeValue(int value) {
                copyOnWrite();
                instance.setModeValueValue(value);
                return this;
            }
        }

        @Override
        public final Object dispatch(final int method, final Object arg1, final Object arg2) {
            switch (StatusSwitchMap.caseIndex[method - 1]) {
                case 1:
                    return new ConsentEntry();
                case 2:
                    return new Builder();
                case 3: {
                    Object[] objects = {"bitField0_", "typeValue_", "modeValue_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1004\u0001", objects);
                }
                case 4:
                    return DEFAULT_INSTANCE;
                case 5: {
                    MessageParser<ConsentEntry> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConsentEntry.class) {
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

    /**
     * An event name the policy lists.
     */
    public static final class EventName extends GeneratedMessageLite<EventName, EventName.Builder> implements MessageOrBuilder {
        private static final EventName DEFAULT_INSTANCE;
        private static volatile MessageParser<EventName> PARSER;
        private int bitField0_;
        private String name_ = "";

        static {
            EventName defaultInstance = new EventName();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(EventName.class, defaultInstance);
        }

        public static EventName getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static EventName parseFrom(byte[] data) throws InvalidProtocolBufferException {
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

        public static final class Builder extends GeneratedMessageLite.BuilderBase<EventName, Builder> implements MessageOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            public final Builder setName(String value) {
                copyOnWrite();
                instance.setNameValue(value);
                return this;
            }
        }

        @Override
        public final Object dispatch(final int method, final Object arg1, final Object arg2) {
            switch (StatusSwitchMap.caseIndex[method - 1]) {
                case 1:
                    return new EventName();
                case 2:
                    return new Builder();
                case 3: {
                    Object[] objects = {"bitField0_", "name_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1008\u0000", objects);
                }
                case 4:
                    return DEFAULT_INSTANCE;
                case 5: {
                    MessageParser<EventName> parser = PARSER;
                    if (parser == null) {
                        synchronized (EventName.class) {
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
}

package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;


/**
 * An event setting in an app's remote config: its flags and sampling limit.
 */
public final class FilterMessage extends GeneratedMessageLite<FilterMessage, FilterMessage.Builder> implements MessageOrBuilder {
    private static final FilterMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<FilterMessage> PARSER;
    private int bitField0_;
    private String name_ = "";
    private boolean sensitive_ = false;
    private boolean allowed_ = false;
    private boolean enabledByDefault_ = false;
    private boolean enabled_ = false;
    private int limit_ = 0;

    static {
        FilterMessage defaultInstance = new FilterMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(FilterMessage.class, defaultInstance);
    }

    public static FilterMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static FilterMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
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

    public final boolean hasSensitive() {
        return (bitField0_ & 0x2) != 0;
    }

    public final boolean isSensitive() {
        return sensitive_;
    }

    private void setSensitiveValue(boolean value) {
        sensitive_ = value;
        bitField0_ |= 0x2;
    }

    public final boolean hasAllowed() {
        return (bitField0_ & 0x4) != 0;
    }

    public final boolean isAllowed() {
        return allowed_;
    }

    private void setAllowedValue(boolean value) {
        allowed_ = value;
        bitField0_ |= 0x4;
    }

    public final boolean hasEnabledByDefault() {
        return (bitField0_ & 0x8) != 0;
    }

    public final boolean isEnabledByDefault() {
        return enabledByDefault_;
    }

    private void setEnabledByDefaultValue(boolean value) {
        enabledByDefault_ = value;
        bitField0_ |= 0x8;
    }

    public final boolean hasEnabled() {
        return (bitField0_ & 0x10) != 0;
    }

    public final boolean isEnabled() {
        return enabled_;
    }

    private void setEnabledValue(boolean value) {
        enabled_ = value;
        bitField0_ |= 0x10;
    }

    public final boolean hasLimit() {
        return (bitField0_ & 0x20) != 0;
    }

    public final int getLimit() {
        return limit_;
    }

    private void setLimitValue(int value) {
        limit_ = value;
        bitField0_ |= 0x20;
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<FilterMessage, Builder> implements MessageOrBuilder {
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

        public final Builder setSensitive(boolean value) {
            copyOnWrite();
            instance.setSensitiveValue(value);
            return this;
        }

        public final boolean hasSensitive() {
            return instance.hasSensitive();
        }

        public final boolean isSensitive() {
            return instance.isSensitive();
        }

        public final Builder setAllowed(boolean value) {
            copyOnWrite();
            instance.setAllowedValue(value);
            return this;
        }

        public final boolean hasAllowed() {
            return instance.hasAllowed();
        }

        public final boolean isAllowed() {
            return instance.isAllowed();
        }

        public final Builder setEnabledByDefault(boolean value) {
            copyOnWrite();
            instance.setEnabledByDefaultValue(value);
            return this;
        }

        public final boolean hasEnabledByDefault() {
            return instance.hasEnabledByDefault();
        }

        public final boolean isEnabledByDefault() {
            return instance.isEnabledByDefault();
        }

        public final Builder setEnabled(boolean value) {
            copyOnWrite();
            instance.setEnabledValue(value);
            return this;
        }

        public final boolean hasEnabled() {
            return instance.hasEnabled();
        }

        public final boolean isEnabled() {
            return instance.isEnabled();
        }

        public final Builder setLimit(int value) {
            copyOnWrite();
            instance.setLimitValue(value);
            return this;
        }

        public final boolean hasLimit() {
            return instance.hasLimit();
        }

        public final int getLimit() {
            return instance.getLimit();
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new FilterMessage();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "name_", "sensitive_", "allowed_", "enabledByDefault_", "enabled_", "limit_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1007\u0001\u0003\u1007\u0002\u0004\u1007\u0003\u0005\u1007\u0004\u0006\u1004\u0005", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<FilterMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FilterMessage.class) {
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

package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;


/**
 * Consent flags reported with an upload bundle.
 */
public final class ConsentState extends GeneratedMessageLite<ConsentState, ConsentState.Builder> implements MessageOrBuilder {
    private static final ConsentState DEFAULT_INSTANCE;
    private static volatile MessageParser<ConsentState> PARSER;
    private int bitField0_;
    private boolean firstLoad_ = false;
    private boolean needsUpdate_ = false;
    private boolean currentlyLoading_ = false;
    private boolean initialized_ = false;
    private boolean ready_ = false;
    private boolean loading_ = false;
    private boolean mutating_ = false;

    static {
        ConsentState defaultInstance = new ConsentState();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ConsentState.class, defaultInstance);
    }

    public static ConsentState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ConsentState parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final boolean hasFirstLoad() {
        return (bitField0_ & 0x1) != 0;
    }

    public final Boolean getFirstLoad() {
        return firstLoad_;
    }

    public final boolean hasNeedsUpdate() {
        return (bitField0_ & 0x2) != 0;
    }

    public final Boolean getNeedsUpdate() {
        return needsUpdate_;
    }

    public final boolean hasCurrentlyLoading() {
        return (bitField0_ & 0x4) != 0;
    }

    public final Boolean getCurrentlyLoading() {
        return currentlyLoading_;
    }

    public final boolean hasInitialized() {
        return (bitField0_ & 0x8) != 0;
    }

    public final Boolean getInitialized() {
        return initialized_;
    }

    public final boolean hasReady() {
        return (bitField0_ & 0x10) != 0;
    }

    public final Boolean getReady() {
        return ready_;
    }

    public final boolean hasLoading() {
        return (bitField0_ & 0x20) != 0;
    }

    public final Boolean getLoading() {
        return loading_;
    }

    public final boolean hasMutating() {
        return (bitField0_ & 0x40) != 0;
    }

    public final Boolean getMutating() {
        return mutating_;
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<ConsentState, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new ConsentState();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"bitField0_", "firstLoad_", "needsUpdate_", "currentlyLoading_", "initialized_", "ready_", "loading_", "mutating_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u1007\u0000\u0002\u1007\u0001\u0003\u1007\u0002\u0004\u1007\u0003\u0005\u1007\u0004\u0006\u1007\u0005\u0007\u1007\u0006", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<ConsentState> parser = PARSER;
                if (parser == null) {
                    synchronized (ConsentState.class) {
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

package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * The body of one upload: its bundles.
 */
public final class UploadBatch extends GeneratedMessageLite<UploadBatch, UploadBatch.Builder> implements MessageOrBuilder {
    private static final UploadBatch DEFAULT_INSTANCE;
    private static volatile MessageParser<UploadBatch> PARSER;
    private Internal.ProtobufList<UploadEvent> uploadEvent_ = emptyProtobufList();

    static {
        UploadBatch defaultInstance = new UploadBatch();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(UploadBatch.class, defaultInstance);
    }

    public static UploadBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UploadBatch parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final List<UploadEvent> getUploadEventList() {
        return uploadEvent_;
    }

    public final int getUploadEventCount() {
        return uploadEvent_.size();
    }

    public final UploadEvent getUploadEvent(int index) {
        return uploadEvent_.get(index);
    }

    private void ensureUploadEventIsMutable() {
        if (!uploadEvent_.isModifiable()) {
            uploadEvent_ = GeneratedMessageLite.mutableCopy(uploadEvent_);
        }
    }

    private void addUploadEventValue(UploadEvent value) {
        value.getClass();
        ensureUploadEventIsMutable();
        uploadEvent_.add(value);
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<UploadBatch, Builder> implements MessageOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder addUploadEvent(UploadEvent value) {
            copyOnWrite();
            instance.addUploadEventValue(value);
            return this;
        }

        public final Builder addAllUploadEvent(Iterable<? extends UploadEvent> values) {
            for (UploadEvent value : values) {
                addUploadEvent(value);
            }
            return this;
        }

        public final Builder addUploadEvent(UploadEvent.Builder value) {
            return addUploadEvent(value.build());
        }

        public final Builder addBundle(UploadEvent.Builder value) {
            return addUploadEvent(value);
        }
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new UploadBatch();
            case 2:
                return new Builder();
            case 3: {
                Object[] objects = {"uploadEvent_", UploadEvent.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<UploadBatch> parser = PARSER;
                if (parser == null) {
                    synchronized (UploadBatch.class) {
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

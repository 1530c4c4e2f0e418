/*
 * Protobuf-lite message that holds a byte-string key value together with an integer version. The
 * static block first registers the class with NativeBridge, then creates the single default
 * instance and registers it with the protobuf runtime. newBuilder, parseFrom and the Builder all
 * begin from that instance. Builder setters copy first and then write through the static apply
 * helpers, while the instance setters change the message in place. The runtime drives the class
 * through dynamicMethod, which returns instances, builders, message info and a parser built on
 * first request.
 */
package app.cache.proto;

import app.net.NativeBridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VersionedValue extends GeneratedMessageLite<VersionedValue, VersionedValue.Builder> implements MessageLiteOrBuilder {
    private static final VersionedValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 0;
    /**
     * Volatile, so a parser assigned inside the synchronized block in dynamicMethod is seen fully
     * constructed by other threads.
     */
    private static volatile Parser<VersionedValue> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 0;
    /**
     * ByteString.EMPTY by default, and setKeyValue refuses null, so getKeyValue never returns
     * null.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    private int version_;

    static {
        // Runs once at class load, before the default instance is constructed.
        NativeBridge.registerMessage(VersionedValue.class, 20930, 20931);
        VersionedValue versionedValue = new VersionedValue();
        DEFAULT_INSTANCE = versionedValue;
        GeneratedMessageLite.registerDefaultInstance(VersionedValue.class, versionedValue);
    }

    /**
     * Builder writes its private copy through these helpers, and each one reuses the instance
     * setter's checks.
     */
    public static void applyKeyValue(VersionedValue instance, ByteString value) {
        instance.setKeyValue(value);
    }

    public static void applyVersion(VersionedValue instance, int value) {
        instance.setVersion(value);
    }

    public static VersionedValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The builder starts from the default instance, so an unset field builds as an empty key value
     * and version 0.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Throws InvalidProtocolBufferException on malformed bytes. Fields missing from data keep
        // their defaults.
        return (VersionedValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final void setKeyValue(ByteString value) {
        // A null value fails here with NullPointerException, leaving keyValue_ unchanged.
        value.getClass();
        this.keyValue_ = value;
    }

    public final void setVersion(int value) {
        // An int has no null case, so no guard is needed before the assignment.
        this.version_ = value;
    }

    public ByteString getKeyValue() {
        return this.keyValue_;
    }

    public int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedValue();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Two message-info entries, each fetched through NativeBridge.getString.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{NativeBridge.getString(9046), NativeBridge.getString(9047)});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VersionedValue> parser = PARSER;
                if (parser == null) {
                    // The second read of PARSER inside the lock keeps racing threads from each
                    // creating a parser.
                    synchronized (VersionedValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always answers 1, so the message is reported as initialized without any field
                // check.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Other MethodToInvoke values are not supported.
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionedValue, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VersionedValue.getDefaultInstance());
        }

        public Builder setKeyValue(ByteString value) {
            // Ensures the builder holds its own mutable copy before the field is written, so the
            // default instance and built messages stay unchanged.
            copyOnWrite();
            VersionedValue.applyKeyValue(instance, value);
            return this;
        }

        public Builder setVersion(int value) {
            copyOnWrite();
            VersionedValue.applyVersion(instance, value);
            return this;
        }
    }
}

/*
 * Protobuf-lite message that pairs a byte-string key value with an integer version. The static
 * block registers the class with NativeBridge and registers the shared default instance, which
 * newBuilder, parseFrom and the Builder start from. The instance setters write the message
 * directly. The Builder's setters call copyOnWrite and then go through the static apply helpers,
 * so messages already built and the default instance stay as they were. dynamicMethod supplies the
 * protobuf runtime with instances, builders, message info and a parser created once.
 */
package app.cache.proto;

import app.net.NativeBridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VersionedKey extends GeneratedMessageLite<VersionedKey, VersionedKey.Builder> implements MessageLiteOrBuilder {
    private static final VersionedKey DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 0;
    private static volatile Parser<VersionedKey> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 0;
    /**
     * Initialised to ByteString.EMPTY, and setKeyValue rejects null, so the field is never null.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    private int version_;

    static {
        // Runs a single time at class load, ahead of creating the default instance.
        NativeBridge.registerMessage(VersionedKey.class, 21917, 21918);
        VersionedKey versionedKey = new VersionedKey();
        DEFAULT_INSTANCE = versionedKey;
        GeneratedMessageLite.registerDefaultInstance(VersionedKey.class, versionedKey);
    }

    /**
     * The Builder routes its writes through these helpers after copying, and each reuses the
     * matching instance setter.
     */
    public static void applyKeyValue(VersionedKey instance, ByteString value) {
        instance.setKeyValue(value);
    }

    public static void applyVersion(VersionedKey instance, int value) {
        instance.setVersion(value);
    }

    public static VersionedKey getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * createBuilder on the default instance returns a builder seeded with an empty key value and
     * version 0.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKey parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Resolves to the inherited generic GeneratedMessageLite.parseFrom, so the result is
        // already typed and needs no cast. Malformed data throws InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final void setKeyValue(ByteString value) {
        // Calling getClass() on null throws NullPointerException before the field changes.
        value.getClass();
        this.keyValue_ = value;
    }

    public final void setVersion(int value) {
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
                return new VersionedKey();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Two message-info entries, both fetched through NativeBridge.getString.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{NativeBridge.getString(15593), NativeBridge.getString(15594)});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VersionedKey> parser = PARSER;
                if (parser == null) {
                    // PARSER is read again under the lock, so two threads that both saw null still
                    // produce only one parser.
                    synchronized (VersionedKey.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as initialized without inspecting any field.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // MethodToInvoke values not handled above throw.
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionedKey, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VersionedKey.getDefaultInstance());
        }

        public Builder setKeyValue(ByteString value) {
            // Must come before the write. It gives the builder its own mutable copy, so earlier
            // built results are not altered.
            copyOnWrite();
            VersionedKey.applyKeyValue(instance, value);
            return this;
        }

        public Builder setVersion(int value) {
            copyOnWrite();
            VersionedKey.applyVersion(instance, value);
            return this;
        }
    }
}

/*
 * Protobuf-lite message that holds an integer key size and an integer version, though only the key
 * size has a setter and a getter here. The static block registers the class with NativeBridge,
 * then creates the one shared default instance and registers it with the protobuf runtime.
 * newBuilder, parseFrom and the Builder all start from that default instance. The runtime reaches
 * the class through dynamicMethod, which supplies new instances, builders, message info and a
 * parser that is built once.
 */
package app.cache.proto;

import app.net.NativeBridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class KeySizeInfo extends GeneratedMessageLite<KeySizeInfo, KeySizeInfo.Builder> implements MessageLiteOrBuilder {
    /**
     * Empty message built once in the static block. Its key size reads as 0.
     */
    private static final KeySizeInfo DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 0;
    /**
     * Volatile, so a parser built under the lock in dynamicMethod is seen fully built by other
     * threads.
     */
    private static volatile Parser<KeySizeInfo> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 0;
    private int keySize_;
    private int version_;

    static {
        // Runs once when the class is loaded, before the default instance is created.
        NativeBridge.registerMessage(KeySizeInfo.class, 20900, 20901);
        KeySizeInfo keySizeInfo = new KeySizeInfo();
        DEFAULT_INSTANCE = keySizeInfo;
        GeneratedMessageLite.registerDefaultInstance(KeySizeInfo.class, keySizeInfo);
    }

    /**
     * Builder writes its private copy through this helper, after copyOnWrite.
     */
    public static void applyKeySize(KeySizeInfo instance, int value) {
        instance.setKeySize(value);
    }

    public static KeySizeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Throws InvalidProtocolBufferException on a malformed encoding. Fields missing from data keep
     * their defaults, so keySize stays 0.
     */
    public static KeySizeInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (KeySizeInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Writes this instance in place with no copy, unlike Builder.setKeySize.
     */
    public final void setKeySize(int value) {
        this.keySize_ = value;
    }

    public int getKeySize() {
        return this.keySize_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeySizeInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The message-info entries are fetched through NativeBridge.getString when the
                // runtime first asks for them.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{NativeBridge.getString(9004), NativeBridge.getString(9005)});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KeySizeInfo> parser = PARSER;
                if (parser == null) {
                    // PARSER is read again under the class lock, so threads racing past the first
                    // null check still create only one parser.
                    synchronized (KeySizeInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, without checking any field.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any other MethodToInvoke value is rejected.
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeySizeInfo, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(KeySizeInfo.getDefaultInstance());
        }

        public Builder setKeySize(int value) {
            // copyOnWrite must come before the write: it swaps in a mutable copy, so the default
            // instance and messages already built stay unchanged.
            copyOnWrite();
            KeySizeInfo.applyKeySize(instance, value);
            return this;
        }
    }
}

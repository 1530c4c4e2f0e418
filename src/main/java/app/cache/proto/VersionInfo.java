/*
 * Protobuf-lite message that holds a single integer version. The class declares no setter or
 * getter for it, and its Builder adds no setters. The static block registers the class with
 * NativeBridge, then builds and registers the default instance. That instance is returned by both
 * getDefaultInstance and getDefaultInstanceRef and is the base for parseFrom. dynamicMethod
 * answers the runtime's requests for instances, builders, message info and a parser that is built
 * once.
 */
package app.cache.proto;

import app.net.NativeBridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VersionInfo extends GeneratedMessageLite<VersionInfo, VersionInfo.Builder> implements MessageLiteOrBuilder {
    /**
     * Shared empty message. Its version is 0.
     */
    private static final VersionInfo DEFAULT_INSTANCE;
    /**
     * Volatile, so the parser published inside the synchronized block is visible to every thread.
     */
    private static volatile Parser<VersionInfo> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 0;
    private int version_;

    static {
        // Runs once at class load, before the default instance is created.
        NativeBridge.registerMessage(VersionInfo.class, 21762, 21762);
        VersionInfo versionInfo = new VersionInfo();
        DEFAULT_INSTANCE = versionInfo;
        GeneratedMessageLite.registerDefaultInstance(VersionInfo.class, versionInfo);
    }

    public static VersionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Malformed data throws InvalidProtocolBufferException. A version missing from data stays
        // 0.
        return (VersionInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static VersionInfo getDefaultInstanceRef() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // A single message-info entry, obtained from NativeBridge.getString.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{NativeBridge.getString(15140)});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VersionInfo> parser = PARSER;
                if (parser == null) {
                    // Checking again under the lock stops two threads from each building a parser.
                    synchronized (VersionInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, without inspecting the version.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Other MethodToInvoke values are rejected.
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionInfo, Builder> implements MessageLiteOrBuilder {
        /**
         * Starts from the default instance. With no setters declared, the builder cannot change
         * the version.
         */
        public Builder() {
            super(VersionInfo.getDefaultInstance());
        }
    }
}

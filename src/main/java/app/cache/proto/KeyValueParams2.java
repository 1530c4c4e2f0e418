/*
 * Protobuf-lite message that carries a byte-string key value, a nested Params message and an
 * integer version. The static block registers the class with NativeBridge and registers one shared
 * default instance, which newBuilder, parseFrom and the Builder start from. The message's own
 * setters write in place. The Builder's setters first call copyOnWrite and then go through the
 * static apply helpers, so built messages and the default instance keep their values. The runtime
 * calls dynamicMethod to get instances, builders, message info and a parser that is created on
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

public final class KeyValueParams2 extends GeneratedMessageLite<KeyValueParams2, KeyValueParams2.Builder> implements MessageLiteOrBuilder {
    private static final KeyValueParams2 DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 0;
    public static final int PARAMS_FIELD_NUMBER = 0;
    private static volatile Parser<KeyValueParams2> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 0;
    /**
     * Starts as ByteString.EMPTY and setKeyValue rejects null, so getKeyValue never returns null.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    /**
     * Null until it is set. getParams then returns the Params default instead.
     */
    private Params params_;
    private int version_;

    static {
        // Runs once at class load, ahead of building the default instance.
        NativeBridge.registerMessage(KeyValueParams2.class, 20890, 20892);
        KeyValueParams2 keyValueParams2 = new KeyValueParams2();
        DEFAULT_INSTANCE = keyValueParams2;
        GeneratedMessageLite.registerDefaultInstance(KeyValueParams2.class, keyValueParams2);
    }

    /**
     * These static helpers are the path the Builder uses to write its copy. Each one reuses the
     * matching instance setter and its null check.
     */
    public static void applyKeyValue(KeyValueParams2 instance, ByteString value) {
        instance.setKeyValue(value);
    }

    public static void applyParams(KeyValueParams2 instance, Params value) {
        instance.setParams(value);
    }

    public static void applyVersion(KeyValueParams2 instance, int value) {
        instance.setVersion(value);
    }

    public static KeyValueParams2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueParams2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // The unqualified call resolves to the inherited generic GeneratedMessageLite.parseFrom.
        // That already returns KeyValueParams2, so no cast is needed. Malformed input throws
        // InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final void setKeyValue(ByteString value) {
        // getClass() on a null value throws NullPointerException before the field is assigned, so
        // keyValue_ stays non-null.
        value.getClass();
        this.keyValue_ = value;
    }

    public final void setParams(Params value) {
        // Same null guard. Once params_ is set, this method can never put it back to null.
        value.getClass();
        this.params_ = value;
    }

    public final void setVersion(int value) {
        this.version_ = value;
    }

    public ByteString getKeyValue() {
        return this.keyValue_;
    }

    public Params getParams() {
        Params params = this.params_;
        // For example, on a fresh message params_ is null and this returns
        // Params.getDefaultInstance(), so callers need no null check.
        return params == null ? Params.getDefaultInstance() : params;
    }

    public int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyValueParams2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Three message-info entries, each fetched through NativeBridge.getString.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{NativeBridge.getString(8858), NativeBridge.getString(8859), NativeBridge.getString(8860)});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KeyValueParams2> parser = PARSER;
                // The fast path skips the lock once PARSER has been published.
                if (parser == null) {
                    synchronized (KeyValueParams2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Returns 1 as if the check had already passed, so the message always counts as
                // initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // MethodToInvoke values not listed above are unsupported.
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyValueParams2, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(KeyValueParams2.getDefaultInstance());
        }

        public Builder setKeyValue(ByteString value) {
            // Replaces the builder's instance with a mutable copy when needed, before any field
            // changes.
            copyOnWrite();
            KeyValueParams2.applyKeyValue(instance, value);
            return this;
        }

        public Builder setParams(Params value) {
            copyOnWrite();
            KeyValueParams2.applyParams(instance, value);
            return this;
        }

        public Builder setVersion(int value) {
            copyOnWrite();
            KeyValueParams2.applyVersion(instance, value);
            return this;
        }
    }
}

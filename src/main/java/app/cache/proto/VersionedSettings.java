/*
 * Protobuf-lite message that carries an int version alongside a nested SettingsParams. The static
 * block registers the class with NativeBridge, builds the default instance and registers it with
 * the protobuf runtime. The runtime then calls dynamicMethod to get fresh instances, builders,
 * layout data and a lazily built parser. Callers build values with newBuilder(), whose setters
 * copy the instance on first write and then delegate to the static helpers. Alternatively, they
 * decode them with parseFrom(), which uses the same default as its prototype.
 */
package app.cache.proto;

import app.net.NativeBridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Message holding a version number together with its {@link SettingsParams}.
 */
public final class VersionedSettings extends GeneratedMessageLite<VersionedSettings, VersionedSettings.VersionedSettingsBuilder> implements MessageLiteOrBuilder {
    public static final int VERSION_FIELD_NUMBER = 0;

    public static final int PARAMS_FIELD_NUMBER = 0;

    /**
     * Stays null until the first GET_PARSER request. Because it is volatile, a parser written
     * inside the synchronized block is visible in full to lock-free readers.
     */
    private static volatile Parser<VersionedSettings> PARSER;

    /**
     * Final and assigned exactly once in the static block; every parse and builder begins from
     * this one shared instance.
     */
    private static final VersionedSettings DEFAULT_INSTANCE;

    private int version_;
    /**
     * Null means the field has never been set, and getParams turns that into SettingsParams'
     * default.
     */
    private SettingsParams params_;


    /**
     * @return The defaultInstance.
     */
    public static VersionedSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Sets the version on the given message; used by the builder.
     */
    public static void setVersion(VersionedSettings message, int value) {
        // Thin bridge that lets the nested builder reach the instance setter on its current
        // instance.
        message.setVersion(value);
    }

    /**
     * Sets the parameters on the given message; used by the builder.
     */
    public static void setParams(VersionedSettings message, SettingsParams value) {
        message.setParams(value);
    }

    public static VersionedSettings.VersionedSettingsBuilder newBuilder() {
        return (VersionedSettings.VersionedSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedSettings parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Decodes data using the default instance as prototype and the given registry for
        // extensions; bad bytes raise InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public int getVersion() {
        return version_;
    }

    /**
     * @param value Variable to assign
     */
    public final void setVersion(
            int value
    ) {

        version_ = value;
    }

    public SettingsParams getParams() {
        // Callers never see null: an unset field yields SettingsParams.getDefaultInstance().
        return params_ == null ? SettingsParams.getDefaultInstance() : params_;
    }

    /**
     * @param value Variable to assign.
     */
    public final void setParams(
            app.cache.proto.SettingsParams value
    ) {
        // Forces a NullPointerException on a null argument, so params_ is only ever null when it
        // was never assigned.
        value.getClass();
        params_ = value;
    }
    /**
     * Builder for {@link VersionedSettings}.
     */
    public static final class VersionedSettingsBuilder extends
            GeneratedMessageLite.Builder<VersionedSettings, VersionedSettings.VersionedSettingsBuilder> implements
            MessageLiteOrBuilder {

        public VersionedSettingsBuilder() {
            super(VersionedSettings.getDefaultInstance());
        }

        /**
         * @param value The params to set.
         * @return This builder for method chaining.
         */
        public VersionedSettings.VersionedSettingsBuilder setParams(SettingsParams value) {
            // copyOnWrite runs before every mutation so that messages already produced by build()
            // stay untouched if the builder keeps being used.
            copyOnWrite();
            VersionedSettings.setParams(instance, value);
            return this;
        }


        /**
         * @param value The version to set.
         * @return This builder for method chaining.
         */
        public VersionedSettings.VersionedSettingsBuilder setVersion(
                int value
        ) {
            copyOnWrite();
            VersionedSettings.setVersion(instance, value);
            return this;
        }
    }
    static {
        // Registration with NativeBridge happens first. After that, DEFAULT_INSTANCE must exist
        // before registerDefaultInstance, or the runtime would record null for this class.
        NativeBridge.registerClass(VersionedSettings.class, 21145, 21146);
        DEFAULT_INSTANCE = new VersionedSettings();
        GeneratedMessageLite.registerDefaultInstance(VersionedSettings.class, DEFAULT_INSTANCE);
    }

    /**
     * Handles the message operations requested by the runtime.
     */
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object argument,
            Object extraArgument) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedSettings();
            case NEW_BUILDER:
                return new VersionedSettings.VersionedSettingsBuilder();
            case BUILD_MESSAGE_INFO:
                // Layout entries for the runtime, read from NativeBridge by index and paired with
                // an empty info string.
                Object[] objects = {NativeBridge.getString(10618), NativeBridge.getString(10619)};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    // Locking on the class object serializes the slow path. The repeated null test
                    // under the lock lets only the first thread create the parser.
                    synchronized(VersionedSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // The value 1 marks the message as already initialized, so build and parse skip
                // any required-field validation.
                return (byte)1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // The memoized state is not stored, because GET_MEMOIZED_IS_INITIALIZED always
                // answers 1.
                return null;
            default:
                // Operations outside these cases fail fast instead of returning null.
                throw new UnsupportedOperationException();
        }
    }
}

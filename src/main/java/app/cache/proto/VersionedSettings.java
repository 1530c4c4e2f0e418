package app.cache.proto;

import app.net.NativeBridge;

import h5.s0_2;
import h5.z0_2;

/**
 * Message holding a version number together with its {@link SettingsParams}.
 */
public final class VersionedSettings extends h5.y_2<VersionedSettings, VersionedSettings.VersionedSettingsBuilder> implements s0_2 {
    public static final int VERSION_FIELD_NUMBER = 0;

    public static final int PARAMS_FIELD_NUMBER = 0;

    private static volatile z0_2<VersionedSettings> PARSER;

    private static final VersionedSettings DEFAULT_INSTANCE;

    private int version_;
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
        message.setVersion(value);
    }

    /**
     * Sets the parameters on the given message; used by the builder.
     */
    public static void setParams(VersionedSettings message, SettingsParams value) {
        message.setParams(value);
    }

    public static VersionedSettings.VersionedSettingsBuilder newBuilder() {
        return (VersionedSettings.VersionedSettingsBuilder) DEFAULT_INSTANCE.w();
    }

    public static VersionedSettings parseFrom(
            h5.h_2 data,
            h5.p_2 extensionRegistry) throws h5.b0_2 {
        return h5.y_2.Q(DEFAULT_INSTANCE, data, extensionRegistry);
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
        return params_ == null ? SettingsParams.getDefaultInstance() : params_;
    }

    /**
     * @param value Variable to assign.
     */
    public final void setParams(
            app.cache.proto.SettingsParams value
    ) {
        value.getClass();
        params_ = value;
    }
    /**
     * Builder for {@link VersionedSettings}.
     */
    public static final class VersionedSettingsBuilder extends
            h5.y_2.a_2<VersionedSettings, VersionedSettings.VersionedSettingsBuilder> implements
            s0_2 {

        public VersionedSettingsBuilder() {
            super(VersionedSettings.getDefaultInstance());
        }

        /**
         * @param value The params to set.
         * @return This builder for method chaining.
         */
        public VersionedSettings.VersionedSettingsBuilder setParams(SettingsParams value) {
            x();
            VersionedSettings.setParams(n, value);
            return this;
        }


        /**
         * @param value The version to set.
         * @return This builder for method chaining.
         */
        public VersionedSettings.VersionedSettingsBuilder setVersion(
                int value
        ) {
            x();
            VersionedSettings.setVersion(n, value);
            return this;
        }
    }
    static {
        NativeBridge.registerClass(VersionedSettings.class, 21145, 21146);
        DEFAULT_INSTANCE = new VersionedSettings();
        h5.y_2.W(VersionedSettings.class, DEFAULT_INSTANCE);
    }

    /**
     * Handles the message operations requested by the runtime.
     */
    @Override
    public final Object z(
            h5.y_2.f_2 method,
            Object argument,
            Object extraArgument) {
        switch (method) {
            case p:
                return new VersionedSettings();
            case q:
                return new VersionedSettings.VersionedSettingsBuilder();
            case o:
                Object[] objects = {NativeBridge.getString(10618), NativeBridge.getString(10619)};
                return h5.y_2.O(DEFAULT_INSTANCE, "", objects);
            case r:
                return DEFAULT_INSTANCE;
            case s:
                z0_2 parser = PARSER;
                if (parser == null) {
                    synchronized(VersionedSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new h5.y_2.b<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case m:
                return (byte)1;
            case n:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

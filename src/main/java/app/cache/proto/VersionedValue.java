package app.cache.proto;

import app.net.NativeBridge;

public final class VersionedValue extends h5.y_2<VersionedValue, VersionedValue.Builder> implements h5.s0_2 {
    private static final VersionedValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 0;
    private static volatile h5.z0_2<VersionedValue> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 0;
    private h5.h_2 keyValue_ = h5.h_2.n;
    private int version_;

    static {
        NativeBridge.registerMessage(VersionedValue.class, 20930, 20931);
        VersionedValue versionedValue = new VersionedValue();
        DEFAULT_INSTANCE = versionedValue;
        h5.y_2.W(VersionedValue.class, versionedValue);
    }

    public static void applyKeyValue(VersionedValue instance, h5.h_2 value) {
        instance.setKeyValue(value);
    }

    public static void applyVersion(VersionedValue instance, int value) {
        instance.setVersion(value);
    }

    public static VersionedValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.w();
    }

    public static VersionedValue parseFrom(h5.h_2 data, h5.p_2 extensionRegistry) throws h5.b0_2 {
        return (VersionedValue) h5.y_2.Q(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final void setKeyValue(h5.h_2 value) {
        value.getClass();
        this.keyValue_ = value;
    }

    public final void setVersion(int value) {
        this.version_ = value;
    }

    public h5.h_2 getKeyValue() {
        return this.keyValue_;
    }

    public int getVersion() {
        return this.version_;
    }

    @Override // h5.y_2
    public final Object z(h5.y_2.f_2 method, Object arg0, Object arg1) {
        switch (method) {
            case p:
                return new VersionedValue();
            case q:
                return new Builder();
            case o:
                return O(DEFAULT_INSTANCE, "", new Object[]{NativeBridge.getString(9046), NativeBridge.getString(9047)});
            case r:
                return DEFAULT_INSTANCE;
            case s:
                h5.z0_2<VersionedValue> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new h5.y_2.b<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case m:
                return (byte) 1;
            case n:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends h5.y_2.a_2<VersionedValue, Builder> implements h5.s0_2 {
        public Builder() {
            super(VersionedValue.getDefaultInstance());
        }

        public Builder setKeyValue(h5.h_2 value) {
            x();
            VersionedValue.applyKeyValue(n, value);
            return this;
        }

        public Builder setVersion(int value) {
            x();
            VersionedValue.applyVersion(n, value);
            return this;
        }
    }
}

package app.cache.proto;

import app.net.NativeBridge;

public final class KeyValueParams2 extends h5.y_2<KeyValueParams2, KeyValueParams2.Builder> implements h5.s0_2 {
    private static final KeyValueParams2 DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 0;
    public static final int PARAMS_FIELD_NUMBER = 0;
    private static volatile h5.z0_2<KeyValueParams2> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 0;
    private h5.h_2 keyValue_ = h5.h_2.n;
    private Params params_;
    private int version_;

    static {
        NativeBridge.registerMessage(KeyValueParams2.class, 20890, 20892);
        KeyValueParams2 keyValueParams2 = new KeyValueParams2();
        DEFAULT_INSTANCE = keyValueParams2;
        h5.y_2.W(KeyValueParams2.class, keyValueParams2);
    }

    public static void applyKeyValue(KeyValueParams2 instance, h5.h_2 value) {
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
        return (Builder) DEFAULT_INSTANCE.w();
    }

    public static KeyValueParams2 parseFrom(h5.h_2 data, h5.p_2 extensionRegistry) throws h5.b0_2 {
        return Q(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final void setKeyValue(h5.h_2 value) {
        value.getClass();
        this.keyValue_ = value;
    }

    public final void setParams(Params value) {
        value.getClass();
        this.params_ = value;
    }

    public final void setVersion(int value) {
        this.version_ = value;
    }

    public h5.h_2 getKeyValue() {
        return this.keyValue_;
    }

    public Params getParams() {
        Params params = this.params_;
        return params == null ? Params.getDefaultInstance() : params;
    }

    public int getVersion() {
        return this.version_;
    }

    @Override // h5.y_2
    public final Object z(h5.y_2.f_2 method, Object arg0, Object arg1) {
        switch (method) {
            case p:
                return new KeyValueParams2();
            case q:
                return new Builder();
            case o:
                return O(DEFAULT_INSTANCE, "", new Object[]{NativeBridge.getString(8858), NativeBridge.getString(8859), NativeBridge.getString(8860)});
            case r:
                return DEFAULT_INSTANCE;
            case s:
                h5.z0_2<KeyValueParams2> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueParams2.class) {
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

    public static final class Builder extends h5.y_2.a_2<KeyValueParams2, Builder> implements h5.s0_2 {
        public Builder() {
            super(KeyValueParams2.getDefaultInstance());
        }

        public Builder setKeyValue(h5.h_2 value) {
            x();
            KeyValueParams2.applyKeyValue(n, value);
            return this;
        }

        public Builder setParams(Params value) {
            x();
            KeyValueParams2.applyParams(n, value);
            return this;
        }

        public Builder setVersion(int value) {
            x();
            KeyValueParams2.applyVersion(n, value);
            return this;
        }
    }
}

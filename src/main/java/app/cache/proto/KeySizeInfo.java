package app.cache.proto;

import app.net.NativeBridge;

public final class KeySizeInfo extends h5.y_2<KeySizeInfo, KeySizeInfo.Builder> implements h5.s0_2 {
    private static final KeySizeInfo DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 0;
    private static volatile h5.z0_2<KeySizeInfo> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 0;
    private int keySize_;
    private int version_;

    static {
        NativeBridge.registerMessage(KeySizeInfo.class, 20900, 20901);
        KeySizeInfo keySizeInfo = new KeySizeInfo();
        DEFAULT_INSTANCE = keySizeInfo;
        h5.y_2.W(KeySizeInfo.class, keySizeInfo);
    }

    public static void applyKeySize(KeySizeInfo instance, int value) {
        instance.setKeySize(value);
    }

    public static KeySizeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.w();
    }

    public static KeySizeInfo parseFrom(h5.h_2 data, h5.p_2 extensionRegistry) throws h5.b0_2 {
        return (KeySizeInfo) h5.y_2.Q(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final void setKeySize(int value) {
        this.keySize_ = value;
    }

    public int getKeySize() {
        return this.keySize_;
    }

    @Override // h5.y_2
    public final Object z(h5.y_2.f_2 method, Object arg0, Object arg1) {
        switch (method) {
            case p:
                return new KeySizeInfo();
            case q:
                return new Builder();
            case o:
                return O(DEFAULT_INSTANCE, "", new Object[]{NativeBridge.getString(9004), NativeBridge.getString(9005)});
            case r:
                return DEFAULT_INSTANCE;
            case s:
                h5.z0_2<KeySizeInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (KeySizeInfo.class) {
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

    public static final class Builder extends h5.y_2.a_2<KeySizeInfo, Builder> implements h5.s0_2 {
        public Builder() {
            super(KeySizeInfo.getDefaultInstance());
        }

        public Builder setKeySize(int value) {
            x();
            KeySizeInfo.applyKeySize(n, value);
            return this;
        }
    }
}

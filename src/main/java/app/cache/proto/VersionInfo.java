package app.cache.proto;

import app.net.NativeBridge;

public final class VersionInfo extends h5.y_2<VersionInfo, VersionInfo.Builder> implements h5.s0_2 {
    private static final VersionInfo DEFAULT_INSTANCE;
    private static volatile h5.z0_2<VersionInfo> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 0;
    private int version_;

    static {
        NativeBridge.registerMessage(VersionInfo.class, 21762, 21762);
        VersionInfo versionInfo = new VersionInfo();
        DEFAULT_INSTANCE = versionInfo;
        h5.y_2.W(VersionInfo.class, versionInfo);
    }

    public static VersionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionInfo parseFrom(h5.h_2 data, h5.p_2 extensionRegistry) throws h5.b0_2 {
        return (VersionInfo) h5.y_2.Q(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VersionInfo getDefaultInstanceRef() {
        return DEFAULT_INSTANCE;
    }

    @Override // h5.y_2
    public final Object z(h5.y_2.f_2 method, Object arg0, Object arg1) {
        switch (method) {
            case p:
                return new VersionInfo();
            case q:
                return new Builder();
            case o:
                return O(DEFAULT_INSTANCE, "", new Object[]{NativeBridge.getString(15140)});
            case r:
                return DEFAULT_INSTANCE;
            case s:
                h5.z0_2<VersionInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionInfo.class) {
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

    public static final class Builder extends h5.y_2.a_2<VersionInfo, Builder> implements h5.s0_2 {
        public Builder() {
            super(VersionInfo.getDefaultInstance());
        }
    }
}

package app.proto;

import app.net.StringTable;

public final class ProfileMessage extends y8_2<ProfileMessage, ProfileMessage.ProfileMessageBuilder> implements oa_2 {
    // Field names are looked up by name through the message info built in case 3.
    private int zze;
    private String zzf;
    private String zzg;
    private static final ProfileMessage defaultInstance;
    private static volatile ya_2<ProfileMessage> parser;

    static {
        defaultInstance = new ProfileMessage();
        y8_2.w(ProfileMessage.class, defaultInstance);
    }

    public ProfileMessage() {
        this.zzf = "";
        this.zzg = "";
    }

    public static ProfileMessage getDefaultInstance() {
        return ProfileMessage.defaultInstance;
    }

    public final String getPrimaryText() {
        return this.zzf;
    }

    public final String getSecondaryText() {
        return this.zzg;
    }

    @Override
    public final Object s(final int methodToInvoke, final Object arg1, final Object arg2) {
        switch (MethodSwitchMap.caseIndex[methodToInvoke - 1]) {
            case 1: {
                return new ProfileMessage();
            }
            case 2: {
                return new ProfileMessageBuilder(null);
            }
            case 3: {
                final Object[] objects = {StringTable.____7(7760), StringTable.____7(7761), StringTable.____7(7762)};
                return y8_2.u(ProfileMessage.defaultInstance, "", objects);
            }
            case 4: {
                return ProfileMessage.defaultInstance;
            }
            case 5: {
                ya_2 parser;
                if ((parser = ProfileMessage.parser) == null) {
                    synchronized (ProfileMessage.class) {
                        if ((parser = ProfileMessage.parser) == null) {
                            parser = (ProfileMessage.parser = new y8_2.a_2<ProfileMessage>(ProfileMessage.defaultInstance));
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static final class ProfileMessageBuilder extends y8_2.b<ProfileMessage, ProfileMessageBuilder> implements oa_2 {
        public ProfileMessageBuilder() {
            super(ProfileMessage.getDefaultInstance());
        }

        public ProfileMessageBuilder(MethodSwitchMap tag) {
            this();
        }
    }
}

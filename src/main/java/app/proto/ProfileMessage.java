/*
 * Protobuf lite message with an int zze and two strings zzf and zzg; the strings are read through
 * getPrimaryText and getSecondaryText. The runtime reaches the rest of its behavior through
 * dispatch, which maps a MethodToInvoke code, via StatusSwitchMap, to a new instance, a builder,
 * message info, the default instance or a shared parser. The static block registers the default
 * instance when the class loads, so the protobuf runtime can find it by class.
 */
package app.proto;

import app.net.StringTable;

public final class ProfileMessage extends GeneratedMessageLite<ProfileMessage, ProfileMessage.ProfileMessageBuilder> implements MessageOrBuilder {
    // Field names are looked up by name through the message info built in case 3.
    private int zze;
    private String zzf;
    private String zzg;
    private static final ProfileMessage defaultInstance;
    private static volatile MessageParser<ProfileMessage> parser;

    static {
        defaultInstance = new ProfileMessage();
        GeneratedMessageLite.registerDefaultInstance(ProfileMessage.class, defaultInstance);
    }

    /**
     * Both strings start empty rather than null, so the getters below never return null for a
     * freshly built instance.
     */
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
    public final Object dispatch(final int methodToInvoke, final Object arg1, final Object arg2) {
        // The code is shifted down by one before indexing. A code of 0, or one past the array,
        // throws ArrayIndexOutOfBoundsException, and a slot left at 0 falls to default and throws
        // UnsupportedOperationException.
        switch (StatusSwitchMap.caseIndex[methodToInvoke - 1]) {
            case 1: {
                return new ProfileMessage();
            }
            case 2: {
                // The null only selects the tagged constructor, which never reads it.
                return new ProfileMessageBuilder(null);
            }
            case 3: {
                final Object[] objects = {StringTable.____7(7760), StringTable.____7(7761), StringTable.____7(7762)};
                return GeneratedMessageLite.newMessageInfo(ProfileMessage.defaultInstance, "", objects);
            }
            case 4: {
                return ProfileMessage.defaultInstance;
            }
            case 5: {
                MessageParser parser;
                // Creates the parser lazily. The volatile field plus the re-check under the class
                // lock make all concurrent callers end up with the same instance.
                if ((parser = ProfileMessage.parser) == null) {
                    synchronized (ProfileMessage.class) {
                        if ((parser = ProfileMessage.parser) == null) {
                            parser = (ProfileMessage.parser = new GeneratedMessageLite.DefaultParser<ProfileMessage>(ProfileMessage.defaultInstance));
                        }
                    }
                }
                return parser;
            }
            case 6: {
                // Returns 1 regardless of the message's contents, so initialization checks always
                // pass.
                return (byte) 1;
            }
            case 7: {
                // The memoized state is not stored, so this call has no effect.
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static final class ProfileMessageBuilder extends GeneratedMessageLite.BuilderBase<ProfileMessage, ProfileMessageBuilder> implements MessageOrBuilder {
        public ProfileMessageBuilder() {
            super(ProfileMessage.getDefaultInstance());
        }

        /**
         * The tag is never read; this just runs the no-argument constructor, which starts from the
         * default instance.
         */
        public ProfileMessageBuilder(StatusSwitchMap tag) {
            this();
        }
    }
}

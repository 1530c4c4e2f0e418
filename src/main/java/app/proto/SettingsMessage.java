/*
 * Protobuf lite message holding an int zze and two strings zzf and zzg, with no accessors of its
 * own, so the runtime works with it only through dispatch. dispatch turns a MethodToInvoke code,
 * via StatusSwitchMap.caseIndex, into one of several results: a new instance, a builder, message
 * info naming the three fields, the registered default instance, or a lazily created shared
 * parser. The static block registers the default instance when the class loads.
 */
package app.proto;

import app.net.StringTable;

public final class SettingsMessage extends GeneratedMessageLite<SettingsMessage, SettingsMessage.SettingsMessageBuilder> implements MessageOrBuilder {
    // Field names are looked up by name through the message info built in case 3.
    private int zze;
    private String zzf;
    private String zzg;
    private static final SettingsMessage defaultInstance;
    private static volatile MessageParser<SettingsMessage> parser;

    static {
        defaultInstance = new SettingsMessage();
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    /**
     * Both strings start as empty rather than null.
     */
    public SettingsMessage() {
        this.zzf = "";
        this.zzg = "";
    }

    public static SettingsMessage getDefaultInstance() {
        return SettingsMessage.defaultInstance;
    }

    @Override
    public final Object dispatch(final int methodToInvoke, final Object arg1, final Object arg2) {
        // Indexes with methodToInvoke - 1, so out-of-range codes throw
        // ArrayIndexOutOfBoundsException and codes mapped to 0 reach default and throw
        // UnsupportedOperationException.
        switch (StatusSwitchMap.caseIndex[methodToInvoke - 1]) {
            case 1: {
                return new SettingsMessage();
            }
            case 2: {
                return new SettingsMessageBuilder(null);
            }
            case 3: {
                final Object[] objects = {StringTable.____7(6205), StringTable.____7(6206), StringTable.____7(6207)};
                return GeneratedMessageLite.newMessageInfo(SettingsMessage.defaultInstance, "", objects);
            }
            case 4: {
                return SettingsMessage.defaultInstance;
            }
            case 5: {
                MessageParser parser;
                // Checked once without the lock and again under it. The volatile field makes the
                // published parser visible to all threads, so only one parser is kept.
                if ((parser = SettingsMessage.parser) == null) {
                    synchronized (SettingsMessage.class) {
                        if ((parser = SettingsMessage.parser) == null) {
                            parser = (SettingsMessage.parser = new GeneratedMessageLite.DefaultParser<SettingsMessage>(SettingsMessage.defaultInstance));
                        }
                    }
                }
                return parser;
            }
            case 6: {
                // Reports initialized unconditionally, so initialization checks pass for any
                // instance.
                return (byte) 1;
            }
            case 7: {
                // Setting the memoized state does nothing and returns null.
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static final class SettingsMessageBuilder extends GeneratedMessageLite.BuilderBase<SettingsMessage, SettingsMessageBuilder> implements MessageOrBuilder {
        public SettingsMessageBuilder() {
            super(SettingsMessage.getDefaultInstance());
        }

        /**
         * The tag argument is not read; construction proceeds exactly as the no-argument form,
         * based on the default instance.
         */
        public SettingsMessageBuilder(StatusSwitchMap tag) {
            this();
        }
    }
}

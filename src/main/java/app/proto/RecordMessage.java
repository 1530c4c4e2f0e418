/*
 * Lite protobuf message with a boolean value, a header, a footer and a name string, each with its
 * own bitField bit (value 1, header 2, footer 4, name 8). Only the name can be written here: the
 * Builder calls copyOnWrite and then setNameOf, which sets bit 8. The header and footer getters
 * fall back to their types' default instances. dispatch serves the runtime's numbered requests in
 * the same way as the other messages.
 */
package app.proto;

import app.net.NativeBridge;

public final class RecordMessage extends GeneratedMessageLite<RecordMessage, RecordMessage.Builder> implements MessageOrBuilder {
    /**
     * Volatile so the parser built under the lock in dispatch is seen fully built by every thread.
     */
    private static volatile MessageParser<RecordMessage> PARSER;
    private static final RecordMessage DEFAULT_INSTANCE;
    private int bitField;
    private FooterMessage footer;
    private HeaderMessage header;
    private boolean value;
    private String name = "";

    public static final class Builder extends BuilderBase<RecordMessage, Builder> implements MessageOrBuilder {
        public Builder() {
            super(RecordMessage.defaultInstance());
        }

        public Builder(StatusSwitchMap unused) {
            this();
        }

        public final Builder setName(String value) {
            copyOnWrite();
            RecordMessage.setNameOf((RecordMessage) this.instance, value);
            return this;
        }
    }

    static {
        RecordMessage defaultInstance = new RecordMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RecordMessage.class, defaultInstance);
    }

    /**
     * Returns the same object as getDefaultInstance; the Builder constructor uses this one.
     */
    public static RecordMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setNameOf(RecordMessage target, String value) {
        target.setName(value);
    }

    public static RecordMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setName(String value) {
        // Rejects null through getClass() before the bit is set, so a failed call leaves hasName
        // unchanged.
        value.getClass();
        // setName("") still sets bit 8, so hasName returns true even though the text equals the
        // default.
        this.bitField |= 8;
        this.name = value;
    }

    public final HeaderMessage getHeader() {
        HeaderMessage result = this.header;
        // Never returns null; hasHeader, which tests bit 2, tells whether a header was actually
        // set.
        if (result == null) {
            return HeaderMessage.getDefaultInstance();
        }
        return result;
    }

    public final FooterMessage getFooter() {
        FooterMessage result = this.footer;
        if (result == null) {
            return FooterMessage.getDefaultInstance();
        }
        return result;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getValue() {
        return this.value;
    }

    public final boolean hasFooter() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasHeader() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasName() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasValue() {
        return (this.bitField & 1) != 0;
    }

    @Override
    public final Object dispatch(int method, Object memoizedIsInitialized, Object newMessageInfo) {
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new RecordMessage();
            case 2:
                // The cast selects the Builder(StatusSwitchMap) constructor, which ignores its
                // argument.
                return new Builder((StatusSwitchMap) null);
            case 3: {
                // Five schema entries read through NativeBridge, passed with an empty info string.
                Object[] objects = {NativeBridge.getString(18891), NativeBridge.getString(18892), NativeBridge.getString(18893), NativeBridge.getString(18894),
                        NativeBridge.getString(18895)};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<RecordMessage> parser = PARSER;
                if (parser == null) {
                    // Read again under the class lock, so concurrent first calls still create a
                    // single shared parser.
                    synchronized (RecordMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

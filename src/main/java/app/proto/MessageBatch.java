/*
 * Lite protobuf message holding a header, a count, a title, several boolean flags and a repeated
 * list of RecordMessage items. Builder reads go straight to its instance. Builder writes call
 * copyOnWrite, then a static setXOf helper, then the instance's setter. dispatch serves the
 * runtime's numbered requests for new instances, builders, schema info, the default instance and a
 * lazily built shared parser. Presence of the count, the title and some flags is kept as bits in
 * bitField, while a header counts as present when its reference is non-null.
 */
package app.proto;

import app.net.NativeBridge;

import com.google.protobuf.Internal;

import java.util.List;

public final class MessageBatch extends GeneratedMessageLite<MessageBatch, MessageBatch.Builder> implements MessageOrBuilder {
    private static final MessageBatch DEFAULT_INSTANCE;
    private static volatile MessageParser<MessageBatch> PARSER;
    private int bitField;
    private HeaderMessage header;
    private int count;
    private String title = "";
    private boolean active;
    private boolean pending;
    private boolean loaded;
    private boolean footer;
    /**
     * Starts as the value emptyProtobufList returns; setItem swaps in a mutable copy before the
     * first change.
     */
    private Internal.ProtobufList<RecordMessage> items_ = emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.BuilderBase<MessageBatch, Builder> implements MessageOrBuilder {
        public Builder() {
            super(MessageBatch.getDefaultInstance());
        }

        public Builder(StatusSwitchMap unused) {
            this();
        }

        public final int getItemsCount() {
            return ((MessageBatch) this.instance).getItemsCount();
        }

        /**
         * Replaces an existing entry only: index must be below getItemsCount(), because List.set
         * does not grow the list.
         */
        public final Builder setItems(final int index, final RecordMessage value) {
            copyOnWrite();
            MessageBatch.setItemOf((MessageBatch) this.instance, index, value);
            return this;
        }

        public final Builder setTitle(final String value) {
            copyOnWrite();
            MessageBatch.setTitleOf((MessageBatch) this.instance, value);
            return this;
        }

        public final RecordMessage getItems(final int index) {
            return ((MessageBatch) this.instance).getItems(index);
        }

        public final String getTitle() {
            return ((MessageBatch) this.instance).getTitle();
        }
    }

    static {
        MessageBatch messageBatch;
        messageBatch = new MessageBatch();
        DEFAULT_INSTANCE = messageBatch;
        GeneratedMessageLite.registerDefaultInstance(MessageBatch.class, messageBatch);
    }

    public static MessageBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * An unset header reads as HeaderMessage's default instance, never null; hasHeader tells the
     * two cases apart.
     */
    public final HeaderMessage getHeader() {
        HeaderMessage message;
        message = this.header;
        if (message == null) {
            message = HeaderMessage.getDefaultInstance();
        }
        return message;
    }

    public final void setTitle(final String value) {
        // getClass() throws NullPointerException on a null title before bitField or title change.
        value.getClass();
        // Title presence is bit 0x2, while hasCount tests bit 0x1.
        this.bitField |= 0x2;
        this.title = value;
    }

    public static void setTitleOf(final MessageBatch receiver, final String value) {
        receiver.setTitle(value);
    }

    public final void setItem(final int index, final RecordMessage value) {
        Internal.ProtobufList<RecordMessage> items;
        value.getClass();
        items = this.items_;
        // Writes never go to an unmodifiable list: it is first replaced by a mutable copy, and
        // then the element at index is overwritten.
        if (!items.isModifiable()) {
            this.items_ = GeneratedMessageLite.mutableCopy(items);
        }
        this.items_.set(index, value);
    }

    public static void setItemOf(final MessageBatch receiver, final int index, final RecordMessage value) {
        receiver.setItem(index, value);
    }

    public static MessageBatch.Builder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderInstance();
    }

    @Override
    public final Object dispatch(final int method, final Object arg1, final Object arg2) {
        // Uses the same StatusSwitchMap.caseIndex table as Measurement and RecordMessage, with
        // method counting from 1.
        switch (StatusSwitchMap.caseIndex[method - 1]) {
            case 1:
                return new MessageBatch();
            case 2:
                return new MessageBatch.Builder(null);
            case 3: {
                // Schema entries read through NativeBridge, plus RecordMessage.class, which gives
                // the element type of the repeated items.
                Object[] objArr = {NativeBridge.getString(18153), NativeBridge.getString(18154), NativeBridge.getString(18155), NativeBridge.getString(18156),
                        RecordMessage.class, NativeBridge.getString(18157), NativeBridge.getString(18158), NativeBridge.getString(18159), NativeBridge.getString(18160),
                        NativeBridge.getString(18161)};
                return GeneratedMessageLite.newMessageInfo(MessageBatch.DEFAULT_INSTANCE, "", objArr);
            }
            case 4:
                return MessageBatch.DEFAULT_INSTANCE;
            case 5: {
                MessageParser<MessageBatch> instance = MessageBatch.PARSER;
                if (instance == null) {
                    // Double-checked: the field is read again under the class lock, so only one
                    // parser is ever stored.
                    synchronized (MessageBatch.class) {
                        instance = MessageBatch.PARSER;
                        if (instance == null) {
                            instance = new GeneratedMessageLite.DefaultParser<>(MessageBatch.DEFAULT_INSTANCE);
                            MessageBatch.PARSER = instance;
                        }
                    }
                }
                return instance;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final boolean getLoaded() {
        return this.loaded;
    }

    public final boolean getPending() {
        return this.pending;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * Returns the stored list object itself, not a copy.
     */
    public final List<RecordMessage> getItemsList() {
        return this.items_;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final RecordMessage getItems(final int index) {
        return this.items_.get(index);
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean hasCount() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasHeader() {
        return this.header != null;
    }

    public final boolean hasExtra() {
        return (this.bitField & 64) != 0;
    }

    public final boolean hasFooter() {
        return (this.bitField & 8) != 0;
    }
}

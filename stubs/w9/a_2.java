package w9;

/**
 * Stand-in for the UI toolkit's basic message channel (outside code, obfuscated as w9.a_2): a named
 * channel on a messenger whose handler gets each message decoded by the codec and answers through a
 * reply that the codec encodes.
 */
public class a_2<T> {
    /** Handles one decoded message; answers through the reply. */
    public interface MessageHandler<T> {
        void onMessage(T message, e_2<T> reply);
    }

    /** The reply to one message. */
    public interface e_2<T> {
        void a(T reply);
    }

    private final c_2 messenger;
    private final String name;
    private final i_2<T> codec;

    public a_2(c_2 messenger, String name, i_2<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sets the message handler; null clears it. */
    public void e(MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, binaryReply) ->
                handler.onMessage(codec.decodeMessage(message),
                        reply -> binaryReply.reply(codec.encodeMessage(reply))));
    }
}

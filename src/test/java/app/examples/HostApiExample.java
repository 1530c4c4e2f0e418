/*
 * Registers a HostApi implementation on a messenger through MessageRegistrar, then sends encoded
 * messages on several channels and prints each decoded reply. Each send wraps its argument in a
 * one-element list, encodes it with the registrar's codec, addresses it by a channel name from
 * StringTable and decodes the reply in the callback. The sends depend on their order: getCurrentId
 * throws before any name arrives and answers after sendName, and re-registering with null comes
 * last so the final send shows the reply with no handler.
 */
package app.examples;

import app.messages.ErrorMapper;
import app.messages.MessageRegistrar;
import app.net.StringTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import w9.c_2;

/**
 * The host API over the platform channel: the caller registers a HostApi of its own on a messenger,
 * then the UI's part sends a message on each kind of channel and prints the reply map.
 */
public class HostApiExample {

    /** Answers from what it gets: a label for data, the id of the last name it was sent. */
    static class NameBook implements ErrorMapper.HostApi {
        /**
         * Names from sendName in arrival order. printName reports an index into this list, which
         * is -1 for a name never sent, and getCurrentId uses its emptiness to choose between an id
         * and an exception.
         */
        final List<ErrorMapper.NameMessage> names = new ArrayList<>();

        public void updateData(ErrorMapper.DataMessage data, ErrorMapper.ResultCallback<ErrorMapper.LabelMessage> result) {
            result.success(new ErrorMapper.LabelMessage());
        }
        public void searchLabel(ErrorMapper.PairMessage pair, ErrorMapper.ResultCallback<ErrorMapper.LabelMessage> result) {
            result.success(new ErrorMapper.LabelMessage());
        }
        public void findLabel(ErrorMapper.PairMessage pair, ErrorMapper.ResultCallback<ErrorMapper.LabelMessage> result) {
            result.success(new ErrorMapper.LabelMessage());
        }
        public void sendName(ErrorMapper.NameMessage name) { names.add(name); }
        public void fetchPoint(ErrorMapper.FlagMessage flag, ErrorMapper.ResultCallback<ErrorMapper.PointMessage> result) {
            result.success(new ErrorMapper.PointMessage());
        }
        public void queryBlob(ErrorMapper.QueryMessage query, ErrorMapper.ResultCallback<ErrorMapper.BlobMessage> result) {
            // Reports the failure through the callback instead of throwing, so this reply shows
            // the callback error path.
            result.onError(new IllegalStateException("no blobs stored"));
        }
        public void printName(ErrorMapper.NameMessage name) { System.out.println("  host prints name #" + names.indexOf(name)); }
        public ErrorMapper.IdMessage getCurrentId() {
            // The first getCurrentId send reaches this throw because no name has been sent yet,
            // which exercises the direct-reply error path.
            if (names.isEmpty()) {
                throw new IllegalStateException("no name sent yet");
            }
            return new ErrorMapper.IdMessage();
        }
        public void saveRecord(ErrorMapper.RecordMessage record, ErrorMapper.ResultCallback<Void> result) { result.success(null); }
        public void storeRange(ErrorMapper.RangeMessage range, ErrorMapper.ResultCallback<Void> result) { result.success(null); }
        /**
         * resetCount never reads its argument, so the send with a null argument still clears the
         * names.
         */
        public void resetCount(ErrorMapper.CountMessage count) { names.clear(); }
    }

    public static void run() {
        c_2 messenger = new c_2();
        MessageRegistrar.register(messenger, new NameBook());
        System.out.println("Host API example (channel names and reply keys are tokens of the stand-in library):");
        send(messenger, "updateData, reply through a callback", 7788, new ErrorMapper.DataMessage());
        send(messenger, "queryBlob, error through a callback", 7793, new ErrorMapper.QueryMessage());
        send(messenger, "getCurrentId, direct reply before any name", 7795, null);
        send(messenger, "sendName, no result", 7791, new ErrorMapper.NameMessage());
        send(messenger, "getCurrentId, direct reply", 7795, null);
        send(messenger, "resetCount with a null argument", 7798, null);
        // Replaces the handlers with null after all the other sends, so only the last send sees a
        // channel without its handler.
        MessageRegistrar.register(messenger, null);
        send(messenger, "sendName after the handlers were cleared", 7791, new ErrorMapper.NameMessage());
    }

    static void send(c_2 messenger, String what, int channelId, Object argument) {
        // The argument, even when null, is the single element of the encoded list, so the
        // receiving side always finds exactly one entry.
        List<Object> message = new ArrayList<>();
        message.add(argument);
        messenger.send(StringTable.get(channelId), MessageRegistrar.getCodec().encodeMessage(message),
                reply -> System.out.println("  " + what + ": " + describe(MessageRegistrar.getCodec().decodeMessage(reply))));
    }

    /** Prints maps in key order and message objects by their class name. */
    static String describe(Object value) {
        if (value instanceof Map) {
            // TreeMap orders the keys so the printed line does not depend on the reply map's own
            // ordering. Values are described recursively, so a nested map prints as a sorted map
            // and a LabelMessage prints as LabelMessage.
            Map<String, String> described = new TreeMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> described.put(String.valueOf(k), describe(v)));
            return described.toString();
        }
        // null and strings print as text. Any other value, including numbers and lists, prints as
        // its simple class name, for example Integer or ArrayList.
        return value == null || value instanceof String ? String.valueOf(value) : value.getClass().getSimpleName();
    }
}

/*
 * Tests MessageRegistrar, which connects a HostApi to channels of a c_2 messenger and answers each
 * message with a map encoded by the registrar's codec. RecordingApi records every argument, keeps
 * each asynchronous ResultCallback, and throws when told to. send encodes a one-element list as
 * the caller side would and collects the decoded replies. The first test covers synchronous calls,
 * argument errors, a thrown exception and unregistering. The second completes each asynchronous
 * call through its callback, once with success and once with an error.
 */
package app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.net.StringTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import w9.c_2;

public class MessageRegistrarTest {

    /** A HostApi that keeps what it gets, holds the asynchronous calls and fails when told to. */
    static class RecordingApi implements ErrorMapper.HostApi {
        /**
         * Arguments are kept in call order; getCurrentId records null since it takes no argument.
         */
        final List<Object> received = new ArrayList<>();
        /**
         * Holds callbacks of asynchronous methods only; the tests always complete the one added
         * last.
         */
        final List<ErrorMapper.ResultCallback<?>> pending = new ArrayList<>();
        RuntimeException failure;

        private void take(Object message, ErrorMapper.ResultCallback<?> result) {
            received.add(message);
            // The argument is recorded before the throw, so a failing call still shows up in
            // received.
            if (failure != null) {
                throw failure;
            }
            if (result != null) {
                pending.add(result);
            }
        }

        public void updateData(ErrorMapper.DataMessage m, ErrorMapper.ResultCallback<ErrorMapper.LabelMessage> r) { take(m, r); }
        public void searchLabel(ErrorMapper.PairMessage m, ErrorMapper.ResultCallback<ErrorMapper.LabelMessage> r) { take(m, r); }
        public void findLabel(ErrorMapper.PairMessage m, ErrorMapper.ResultCallback<ErrorMapper.LabelMessage> r) { take(m, r); }
        public void sendName(ErrorMapper.NameMessage m) { take(m, null); }
        public void fetchPoint(ErrorMapper.FlagMessage m, ErrorMapper.ResultCallback<ErrorMapper.PointMessage> r) { take(m, r); }
        public void queryBlob(ErrorMapper.QueryMessage m, ErrorMapper.ResultCallback<ErrorMapper.BlobMessage> r) { take(m, r); }
        public void printName(ErrorMapper.NameMessage m) { take(m, null); }
        public ErrorMapper.IdMessage getCurrentId() { take(null, null); return new ErrorMapper.IdMessage(); }
        public void saveRecord(ErrorMapper.RecordMessage m, ErrorMapper.ResultCallback<Void> r) { take(m, r); }
        public void storeRange(ErrorMapper.RangeMessage m, ErrorMapper.ResultCallback<Void> r) { take(m, r); }
        public void resetCount(ErrorMapper.CountMessage m) { take(m, null); }
    }

    /** Sends [argument] on the channel as the UI does; decoded replies land in the list. */
    static List<Object> send(c_2 messenger, int channelId, Object argument, List<Object> replies) {
        // A null argument becomes a list holding null, which Collections.singletonList allows.
        List<Object> message = new ArrayList<>(Collections.singletonList(argument));
        // Each reply is decoded and appended as it arrives, so a synchronous reply is already in
        // the list when send returns.
        messenger.send(StringTable.get(channelId), MessageRegistrar.getCodec().encodeMessage(message),
                bytes -> replies.add(MessageRegistrar.getCodec().decodeMessage(bytes)));
        return replies;
    }

    static Map<?, ?> sendSync(c_2 messenger, int channelId, Object argument) {
        // Takes the first reply, so the handler must answer before send returns; with no reply,
        // get(0) throws IndexOutOfBoundsException.
        return (Map<?, ?>) send(messenger, channelId, argument, new ArrayList<>()).get(0);
    }

    @Test
    public void registeredApiGetsMessagesAndRepliesSuccessOrError() {
        c_2 messenger = new c_2();
        RecordingApi api = new RecordingApi();
        MessageRegistrar.register(messenger, api);

        // A void call replies with a one-entry map whose value is null.
        assertEquals(Collections.singletonMap(StringTable.get(7772), null),
                sendSync(messenger, 7791, new ErrorMapper.NameMessage()));
        assertTrue(api.received.get(0) instanceof ErrorMapper.NameMessage);
        assertTrue(sendSync(messenger, 7795, null).get(StringTable.get(7782)) instanceof ErrorMapper.IdMessage);

        // A null argument gives an error map, and its message entry must equal a value looked up
        // from the string table.
        Map<?, ?> nullArgument = sendSync(messenger, 7794, null);
        assertEquals(StringTable.get(7780), ((Map<?, ?>) nullArgument.get(StringTable.get(7781))).get("message"));
        // Passing a String where a message object is expected is reported as an error whose code
        // is ClassCastException, the simple class name.
        Map<?, ?> wrongType = sendSync(messenger, 7788, "not a message");
        assertEquals("ClassCastException", ((Map<?, ?>) wrongType.get(StringTable.get(7764))).get("code"));

        // From here on, every call records its argument and then throws.
        api.failure = new IllegalStateException("full");
        Map<?, ?> failed = sendSync(messenger, 7798, new ErrorMapper.CountMessage());
        // The reply holds only the error key, with the exception's simple class name as code and
        // its text as message.
        assertEquals(Set.of(StringTable.get(7769)), failed.keySet());
        Map<?, ?> error = (Map<?, ?>) failed.get(StringTable.get(7769));
        assertEquals("IllegalStateException", error.get("code"));
        assertEquals("full", error.get("message"));
        // An asynchronous call that throws still replies at once, because the throw comes before
        // its callback is kept.
        assertTrue(sendSync(messenger, 7789, new ErrorMapper.PairMessage()).containsKey(StringTable.get(7766)));

        // Registering null removes the handlers, and the decoded reply is then null.
        MessageRegistrar.register(messenger, null);
        assertNull(sendSync(messenger, 7791, new ErrorMapper.NameMessage()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachReplyCallbackFinishesItsCall() {
        // Each row holds the channel id, followed by the ids of the success key and the error key
        // used in that channel's replies.
        int[][] channels = {{7788, 16711, 16710}, {7789, 16851, 16850}, {7790, 16802, 16801},
                {7792, 16995, 16994}, {7793, 16888, 16887}, {7796, 15507, 15506}, {7797, 15464, 15463}};
        Object[] arguments = {new ErrorMapper.DataMessage(), new ErrorMapper.PairMessage(),
                new ErrorMapper.PairMessage(), new ErrorMapper.FlagMessage(), new ErrorMapper.QueryMessage(),
                new ErrorMapper.RecordMessage(), new ErrorMapper.RangeMessage()};
        // The last two entries are null for the Void callbacks, whose success reply holds a null
        // value.
        Object[] results = {new ErrorMapper.LabelMessage(), new ErrorMapper.LabelMessage(),
                new ErrorMapper.LabelMessage(), new ErrorMapper.PointMessage(), new ErrorMapper.BlobMessage(), null, null};
        c_2 messenger = new c_2();
        RecordingApi api = new RecordingApi();
        MessageRegistrar.register(messenger, api);
        for (int i = 0; i < channels.length; i++) {
            List<Object> replies = send(messenger, channels[i][0], arguments[i], new ArrayList<>());
            // No reply yet: the call is parked in pending until the test completes its callback.
            assertTrue(replies.isEmpty());
            ((ErrorMapper.ResultCallback<Object>) api.pending.get(api.pending.size() - 1)).success(results[i]);
            Map<?, ?> reply = (Map<?, ?>) replies.get(0);
            assertEquals(Set.of(StringTable.get(channels[i][1])), reply.keySet());
            Object value = reply.get(StringTable.get(channels[i][1]));
            // Classes are compared rather than objects, so this only checks that a value of the
            // expected type came back, or null for the Void calls.
            assertEquals(results[i] == null ? null : results[i].getClass(), value == null ? null : value.getClass());

            // The same list is reused, so the error reply lands at index 1.
            send(messenger, channels[i][0], arguments[i], replies);
            ((ErrorMapper.ResultCallback<Object>) api.pending.get(api.pending.size() - 1))
                    .onError(new RuntimeException("lost", new IllegalArgumentException("cause")));
            Map<?, ?> error = (Map<?, ?>) ((Map<?, ?>) replies.get(1)).get(StringTable.get(channels[i][2]));
            assertEquals("lost", error.get("message"));
            // details holds the cause's toString, its class name plus message, not anything from
            // the outer exception.
            assertEquals("java.lang.IllegalArgumentException: cause", error.get("details"));
        }
    }
}

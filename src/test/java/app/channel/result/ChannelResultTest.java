/*
 * Checks the channel result code against fixed argument maps. ChannelResultBridge reads a
 * ChannelCall and forwards answers to its reply, ResultRecorder stores an outcome and adds it to a
 * batch, and ResultMapper turns a payload into a map. Every map key is looked up through
 * StringTable by number, and every answer given to reply ends up in the answers list.
 */
package app.channel.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.net.StringTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import platform.CallChannel;
import platform.ChannelCall;

public class ChannelResultTest {
    /**
     * JUnit makes a new instance for each test method, so answers starts empty in each one.
     */
    final List<Object> answers = new ArrayList<>();
    final CallChannel.Reply reply = new CallChannel.Reply() {
        public void success(Object result) { answers.add(result); }
        // An error is recorded as the list of its three arguments so that it can be compared with
        // equals.
        public void error(String code, String message, Object details) { answers.add(Arrays.asList(code, message, details)); }
    };

    /**
     * Takes id and value in turns, so the array length must be even and each id an Integer; an odd
     * length ends in ArrayIndexOutOfBoundsException. A repeated id keeps the later value.
     */
    static Map<String, Object> arguments(Object... idsAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            map.put(StringTable.getString((Integer) idsAndValues[i]), idsAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void bridgeReadsTheCallAndAnswersItsReply() {
        List<Object> details = List.of("row", 3);
        ChannelResultBridge bridge = new ChannelResultBridge(new ChannelCall("save", arguments(
                11982, "saved", 11983, details, 11978, true, 11979, 7, 11977, true, 11981, true)), reply);
        assertEquals("save", bridge.getName());
        assertEquals(Boolean.TRUE, bridge.getFlag());
        assertEquals(Integer.valueOf(7), bridge.getCode());
        assertTrue(bridge.isHandled() && bridge.isEnabled());
        assertEquals("saved", bridge.toPayload().getMessage());
        assertEquals(details, bridge.toPayload().getDetails());
        assertFalse(bridge.isFailed());
        // A call whose only entry is under 11980 reports isFailed, while the first call, which
        // lacks that entry, does not.
        assertTrue(new ChannelResultBridge(new ChannelCall("save", arguments(11980, "x")), reply).isFailed());

        bridge.success(5);
        bridge.error("E1", "no room", null);
        // success and error reach the reply in the order they were called.
        assertEquals(List.of(5, Arrays.asList("E1", "no room", null)), answers);
    }

    @Test
    public void recorderAddsUnhandledEntriesToTheBatch() {
        Map<String, Object> values = arguments(11989, "entry");
        List<Map<String, Object>> batch = new ArrayList<>();
        ResultRecorder ok = new ResultRecorder(values, false);
        ok.success(42);
        ok.addSuccessTo(batch);
        ResultRecorder failed = new ResultRecorder(values, false);
        failed.error("E2", "bad", List.of(1));
        failed.addErrorTo(batch);
        ResultRecorder handled = new ResultRecorder(values, true);
        handled.success(1);
        // The recorder built with true adds nothing from either call, so the batch holds only the
        // two entries from ok and failed.
        handled.addSuccessTo(batch);
        handled.addErrorTo(batch);

        assertEquals("entry", ok.getName());
        // A success is wrapped in a one-entry map, while an error becomes a nested map of its
        // code, message and details.
        assertEquals(List.of(arguments(11994, 42),
                arguments(11993, arguments(11990, "E2", 11991, "bad", 11992, List.of(1)))), batch);
        // reportError hands the stored code, message and details to the reply.
        failed.reportError(reply);
        assertEquals(List.of(Arrays.asList("E2", "bad", List.of(1))), answers);
    }

    @Test
    public void payloadBecomesMessageAndDetailsMap() {
        ResultRecorder call = new ResultRecorder(arguments(11982, "hello", 11983, List.of("x")), false);
        assertEquals(arguments(12120, "hello", 12121, List.of("x")), ResultMapper.toMap(call));
    }
}

/*
 * Replays a call from a map of values and records its outcome instead of sending it. Error and
 * success land in the inner RecordingResult. Later calls turn that record into maps, add them to a
 * list, or pass the error on to a Reply. The handled flag, fixed at construction, overrides the
 * base lookup and gates the list methods.
 */
package app.channel.result;

import app.net.StringTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.CallChannel;

public class ResultRecorder extends DelegatingResult {
    public final boolean handled;
    /**
     * One recorder per instance; since getCallback returns it, error and success from
     * DelegatingResult write here instead of answering a caller.
     */
    public final RecordingResult recorder = new RecordingResult();
    /**
     * Kept as passed, so later changes to the map show through hasArgument, getValue and getName.
     */
    public final Map<String, Object> values;

    public ResultRecorder(Map<String, Object> values, boolean handled) {
        this.values = values;
        this.handled = handled;
    }

    @Override // app.channel.result.CallHandler
    public boolean isHandled() {
        // Replaces the base lookup in the values, so the constructor argument alone decides.
        return this.handled;
    }

    @Override // app.channel.result.CallHandler
    public String getName() {
        return (String) this.values.get(StringTable.getString(11989));
    }

    @Override // app.channel.result.CallHandler
    public boolean hasArgument(String name) {
        return this.values.containsKey(name);
    }

    @Override // app.channel.result.CallHandler
    public <T> T getValue(String name) {
        return (T) this.values.get(name);
    }

    @Override // app.channel.result.DelegatingResult
    public ResultSink getCallback() {
        return this.recorder;
    }

    public Map<String, Object> errorToMap() {
        Map<String, Object> content = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // The three error fields sit in an inner map under one outer key; each is null if error
        // was never called.
        map.put(StringTable.getString(11990), this.recorder.errorCode);
        map.put(StringTable.getString(11991), this.recorder.errorMessage);
        map.put(StringTable.getString(11992), this.recorder.errorDetails);
        content.put(StringTable.getString(11993), map);
        return content;
    }

    public Map<String, Object> successToMap() {
        Map<String, Object> content = new HashMap<>();
        // Null until success has been called.
        content.put(StringTable.getString(11994), this.recorder.successValue);
        return content;
    }

    public void reportError(CallChannel.Reply reply) {
        // Passes the recorded error to reply even when none was recorded, sending nulls then.
        reply.error(this.recorder.errorCode, this.recorder.errorMessage, this.recorder.errorDetails);
    }

    public void addErrorTo(List<Map<String, Object>> entries) {
        // Handled results add nothing; unhandled ones add one new map per call, so repeated calls
        // add repeated entries.
        if (!isHandled()) {
            entries.add(errorToMap());
        }
    }

    public void addSuccessTo(List<Map<String, Object>> entries) {
        if (!isHandled()) {
            entries.add(successToMap());
        }
    }

    public class RecordingResult implements ResultSink {
        /**
         * Each call overwrites the last; an error and a success can both be recorded, and the
         * to-map methods don't check which came.
         */
        public Object successValue;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;

        @Override // app.channel.result.ResultSink
        public void error(String code, String message, Object details) {
            this.errorCode = code;
            this.errorMessage = message;
            this.errorDetails = details;
        }

        @Override // app.channel.result.ResultSink
        public void success(Object result) {
            this.successValue = result;
        }
    }
}

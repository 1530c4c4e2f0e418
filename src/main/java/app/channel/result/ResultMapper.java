/*
 * Turns a call's payload into a new two-entry HashMap of message and details under string-table
 * keys, or returns null when toPayload gives null.
 */
package app.channel.result;

import app.net.StringTable;

import java.util.HashMap;
import java.util.Map;

import request.ResultPayload;

public class ResultMapper {
    public static Map<String, Object> toMap(CallHandler call) {
        ResultPayload payload = call.toPayload();
        if (payload != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(StringTable.getString(12120), payload.getMessage());
            map.put(StringTable.getString(12121), payload.getDetails());
            return map;
        }
        return null;
    }
}

package app.channel.result;

import app.net.StringTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import request.ResultPayload;

public class ResultMapper {
    /**
     * Returns null when the call has no payload; otherwise a new map whose message and details may
     * themselves be null.
     */
    public static Map<String, Object> toMap(CallHandler call) {
        Map<String, Object> map = null;
        ResultPayload payload = call.toPayload();
        if (payload != null) {
            Map<String, Object> map2 = new HashMap<>();
            String mInfo = payload.getMessage();
            map2.put(StringTable.getString(12120), mInfo);
            List<Object> data = payload.getDetails();
            map2.put(StringTable.getString(12121), data);
            return map2;
        }
        return map;
    }
}

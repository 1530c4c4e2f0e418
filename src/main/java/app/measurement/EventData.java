/*
 * Mutable holder for an event's name, origin, parameters and timestamp, converting to and from
 * EventParcel. toEvent wraps a new Bundle built from params, so later changes to this object's
 * params mapping do not alter the parcel.
 */
package app.measurement;

import app.net.NativeBridge;

import android.os.Bundle;

public final class EventData {
    public String name;
    public Bundle params;
    public String origin;
    public long timestamp;

    public EventData(String name, String origin, Bundle params, long timestamp) {
        super();
        this.name = name;
        this.origin = origin;
        // A null params becomes an empty Bundle, so params is non-null when construction ends.
        if(params == null) {
            params = new Bundle();
        }

        this.params = params;
        this.timestamp = timestamp;
    }

    public static EventData fromEvent(EventParcel event) {
        String eventName = event.name;
        String eventOrigin = event.origin;
        // The parcel's params are taken through copyBundle rather than used directly.
        Bundle eventParams = event.params.copyBundle();
        long eventTimestamp = event.timestamp;
        return new EventData(eventName, eventOrigin, eventParams, eventTimestamp);
    }

    public final EventParcel toEvent() {
        EventParcel event = new EventParcel(this.name, new BundleWrapper(new Bundle(this.params)), this.origin, this.timestamp);
        return event;
    }

    @Override
    public final String toString() {
        String eventOrigin = this.origin;
        String eventName = this.name;
        String paramsText = String.valueOf(this.params);
        // The text is a fixed prefix, origin, a separator, name, another separator, then params.
        StringBuilder builder = new StringBuilder(NativeBridge.lookup(4844));
        builder.append(eventOrigin);
        builder.append(NativeBridge.lookup(4845));
        builder.append(eventName);
        builder.append(NativeBridge.lookup(4846));
        builder.append(paramsText);
        return builder.toString();
    }
}

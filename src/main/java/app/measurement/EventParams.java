/*
 * Immutable description of an event: name, origin, optional app id, creation and expiry
 * timestamps, and parameters. The Bundle constructor copies the incoming parameters and cleans
 * them, keeping only keys whose values the network helper can coerce. The BundleWrapper
 * constructor stores an already built wrapper as it is. withTimestamp copies the event with a new
 * expiry through the second constructor, so it skips the cleaning pass.
 */
package app.measurement;

import app.net.NativeBridge;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;

public final class EventParams {
    public final String appId;
    public final long creationTimestamp;
    public final long expiryTimestamp;
    public final BundleWrapper params;
    public final String name;
    public final String origin;

    public EventParams(AppMeasurement app, String appId, String name, String origin, long creationTimestamp, long expiryTimestamp, Bundle params) {
        super();
        // Name and origin must be non-empty; an empty appId is stored as null.
        guard.Checks.notEmpty(name);
        guard.Checks.notEmpty(origin);
        this.name = name;
        this.origin = origin;
        this.appId = TextUtils.isEmpty(appId) ? null : appId;
        this.creationTimestamp = creationTimestamp;
        this.expiryTimestamp = expiryTimestamp;
        // A warning naming the event is logged when a non-zero expiry lies after the creation
        // time; the values are stored either way.
        if(expiryTimestamp != 0L && expiryTimestamp > creationTimestamp) {
            app.getLogger().getWarnLogger().log(NativeBridge.lookup(15111), AppLogger.wrapSensitive(name));
        }

        BundleWrapper wrapper;
        if(params != null && !params.isEmpty()) {
            // The caller's Bundle is copied, so the removals below do not change it.
            Bundle copy = new Bundle(params);
            Iterator<String> iterator = copy.keySet().iterator();
            while(iterator.hasNext()) {
                String key = iterator.next();
                // Null keys are logged and removed.
                if(key == null) {
                    app.getLogger().getErrorLogger().log(NativeBridge.lookup(15112));
                }
                else {
                    // Each value is coerced for its key; a non-null result replaces the original,
                    // and the continue keeps the key by skipping the removal below.
                    Object value = app.getNetworkHelper().coerceParamValue(key, copy.get(key));
                    if(value != null) {
                        app.getNetworkHelper().putTypedValue(copy, key, value);
                        continue;
                    }

                    // Values that cannot be coerced are dropped after a warning with the sanitized
                    // key name. Example: keys a and b, with b uncoercible, leave a bundle holding
                    // only a.
                    app.getLogger().getWarnLogger().log(NativeBridge.lookup(15113), app.getRequestQueue().sanitizeParamName(key));
                }

                iterator.remove();
            }

            wrapper = new BundleWrapper(copy);
        }
        else {
            // A null or empty input still yields an empty wrapper, so params is never null.
            wrapper = new BundleWrapper(new Bundle());
        }

        this.params = wrapper;
    }

    public EventParams(AppMeasurement app, String appId, String name, String origin, long creationTimestamp, long expiryTimestamp, BundleWrapper params) {
        super();
        guard.Checks.notEmpty(name);
        guard.Checks.notEmpty(origin);
        // params is stored as given; its contents are not checked or coerced here.
        guard.Checks.notNull(params);
        this.name = name;
        this.origin = origin;
        this.appId = TextUtils.isEmpty(appId) ? null : appId;
        this.creationTimestamp = creationTimestamp;
        this.expiryTimestamp = expiryTimestamp;
        if(expiryTimestamp != 0L && expiryTimestamp > creationTimestamp) {
            app.getLogger().getWarnLogger().log(NativeBridge.lookup(15114), AppLogger.wrapSensitive(name), AppLogger.wrapSensitive(origin));
        }

        this.params = params;
    }

    public final EventParams withTimestamp(AppMeasurement app, long newTimestamp) {
        // Keeps creationTimestamp and replaces expiryTimestamp with newTimestamp.
        return new EventParams(app, this.appId, this.name, this.origin, this.creationTimestamp, newTimestamp, this.params);
    }

    @Override
    public final String toString() {
        String eventName = this.name;
        String eventOrigin = this.origin;
        String paramsText = String.valueOf(this.params);
        StringBuilder builder = new StringBuilder(NativeBridge.lookup(15115));
        builder.append(eventName);
        builder.append(NativeBridge.lookup(15116));
        builder.append(eventOrigin);
        builder.append(NativeBridge.lookup(15117));
        builder.append(paramsText);
        builder.append(NativeBridge.lookup(15118));
        return builder.toString();
    }
}

package app.measurement;

/**
 * A stored user attribute of one app: its name, value and the time it was set.
 */
public final class UserAttributeRecord {
    public final String appId;
    public final String origin;
    public final String name;
    public final long timestamp;
    public final Object value;

    public UserAttributeRecord(String appId, String origin, String name, long timestamp, Object value) {
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
    }
}

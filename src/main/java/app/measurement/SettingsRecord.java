package app.measurement;

/**
 * The stored remote config of one app with the origin and app instance id it came with.
 */
public final class SettingsRecord {
    public final byte[] data;
    public final String origin;
    public final String instanceId;

    public SettingsRecord(byte[] data, String origin, String instanceId) {
        this.data = data;
        this.origin = origin;
        this.instanceId = instanceId;
    }
}

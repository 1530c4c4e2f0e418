package app.measurement;

/**
 * The stored row of one app: its ids, versions and the window of the last upload bundle.
 */
public final class EventRecord {
    public final String appId;
    public String instanceId;
    public String appVersion;
    public long versionCode = Integer.MIN_VALUE;
    public long libraryVersion;
    public long buildHash;
    public String primaryId;
    public String secondaryId;
    public boolean measurementFlag = true;
    public long statusFlag;
    public boolean idEnabled = true;
    public String secondaryToken;
    public String installationId;
    public long startTimestamp;
    public long endTimestamp;
    public String extraId;
    public long sequence;
    public boolean active = true;

    public EventRecord(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The key under which the app's settings are cached. */
    public String getAppIdentifier() {
        return appId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /** The stored app instance id, handed back to the app through CallableConfigTask. */
    public String getData() {
        return instanceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public long getLibraryVersion() {
        return libraryVersion;
    }

    public long getBuildHash() {
        return buildHash;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public boolean getMeasurementFlag() {
        return measurementFlag;
    }

    public long getStatusFlag() {
        return statusFlag;
    }

    public boolean isIdEnabled() {
        return idEnabled;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    public String getInstallationId() {
        return installationId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getExtraId() {
        return extraId;
    }

    public long getSequence() {
        return sequence;
    }

    /** Collection is on for the app (its metadata was not marked off). */
    public boolean isActive() {
        return active;
    }

    /** Measurement is enabled in the app's metadata. */
    public boolean isEnabled() {
        return measurementFlag;
    }

    /** The app has told its primary (configured) id. */
    public boolean isConfigured() {
        return primaryId != null && !primaryId.isEmpty();
    }

    /** Advances the bundle sequence for the bundle being built; it starts over past the int range. */
    public void verify() {
        sequence = sequence >= Integer.MAX_VALUE ? 1L : sequence + 1L;
    }
}

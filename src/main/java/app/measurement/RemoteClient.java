package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Binder interface served by ServiceStub. Each method maps to one transaction code there, and the
 * stub reads the arguments in the order given here.
 */
public interface RemoteClient extends IInterface {
    void logEvent(TaskPayload taskPayload, AppMetadataRecord appMetadataRecord);

    List<TaskPayload> queryUserProperties(String first, String second, String third, boolean flag);

    /**
     * A null result crosses the binder as null, because the stub writes it with writeByteArray.
     */
    byte[] uploadBatch(EventParcel eventParcel, String appId);

    void setUserProperty(UserPropertyRecord userPropertyRecord, AppMetadataRecord appMetadataRecord);

    String getAppInstanceId(AppMetadataRecord appMetadataRecord);

    List<TaskPayload> getUserProperties(AppMetadataRecord appMetadataRecord, boolean flag);

    void setDefaultEventParams(Bundle bundle, AppMetadataRecord appMetadataRecord);

    void uploadEvent(EventParcel eventParcel, AppMetadataRecord appMetadataRecord);

    void logEventWithName(EventParcel eventParcel, String first, String second);

    void resetData(AppMetadataRecord appMetadataRecord);

    void deleteConditionalProperty(UserPropertyRecord userPropertyRecord);

    void logEventAtTime(long time, String first, String second, String third);

    List<UserPropertyRecord> getConditionalProperties(String first, String second, String third);

    void beginSession(AppMetadataRecord appMetadataRecord);

    List<ValueParcelable> getTriggeredEvents(AppMetadataRecord appMetadataRecord, Bundle bundle);

    List<UserPropertyRecord> queryConditionalProperties(String first, String second, AppMetadataRecord appMetadataRecord);

    void endSession(AppMetadataRecord appMetadataRecord);

    void clearUserData(AppMetadataRecord appMetadataRecord);

    List<TaskPayload> queryUserPropertiesByName(String first, String second, boolean flag, AppMetadataRecord appMetadataRecord);

    /**
     * Returns a single object, while the query methods return lists.
     */
    SessionInfo getSessionInfo(AppMetadataRecord appMetadataRecord);
}

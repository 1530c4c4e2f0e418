/*
 * Binder interface for the measurement service's remote calls. ServiceStub unpacks each incoming
 * transaction and dispatches it to one of these methods, and RemoteUploadTask calls endSession
 * through it. Every method may throw RemoteException across the process boundary.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The method-to-code mapping is in ServiceStub.dispatchTransaction: e.g. uploadEvent is 1,
 * uploadBatch 9, endSession 20, getSessionInfo 21 and getTriggeredEvents 24.
 */
public interface RemoteClient extends IInterface {
    void logEvent(UserPropertyParcel userProperty, AppMetadataRecord appMetadataRecord) throws RemoteException;

    List<UserPropertyParcel> queryUserProperties(String first, String second, String third, boolean flag) throws RemoteException;

    /**
     * The returned array is written back as it is, so a null result and an empty one stay distinct
     * for the caller.
     */
    byte[] uploadBatch(EventParcel eventParcel, String appId) throws RemoteException;

    void setUserProperty(ConditionalPropertyParcel conditionalProperty, AppMetadataRecord appMetadataRecord) throws RemoteException;

    /**
     * Written back with writeString, so a null id can cross the boundary.
     */
    String getAppInstanceId(AppMetadataRecord appMetadataRecord) throws RemoteException;

    List<UserPropertyParcel> getUserProperties(AppMetadataRecord appMetadataRecord, boolean flag) throws RemoteException;

    void setDefaultEventParams(Bundle bundle, AppMetadataRecord appMetadataRecord) throws RemoteException;

    void uploadEvent(EventParcel eventParcel, AppMetadataRecord appMetadataRecord) throws RemoteException;

    void logEventWithName(EventParcel eventParcel, String first, String second) throws RemoteException;

    void resetData(AppMetadataRecord appMetadataRecord) throws RemoteException;

    void deleteConditionalProperty(ConditionalPropertyParcel conditionalProperty) throws RemoteException;

    void logEventAtTime(long time, String first, String second, String third) throws RemoteException;

    List<ConditionalPropertyParcel> getConditionalProperties(String first, String second, String third) throws RemoteException;

    void beginSession(AppMetadataRecord appMetadataRecord) throws RemoteException;

    /**
     * Takes the app record first and the Bundle second, the reverse of setDefaultEventParams.
     */
    List<ValueParcelable> getTriggeredEvents(AppMetadataRecord appMetadataRecord, Bundle bundle) throws RemoteException;

    List<ConditionalPropertyParcel> queryConditionalProperties(String first, String second, AppMetadataRecord appMetadataRecord) throws RemoteException;

    void endSession(AppMetadataRecord appMetadataRecord) throws RemoteException;

    void clearUserData(AppMetadataRecord appMetadataRecord) throws RemoteException;

    List<UserPropertyParcel> queryUserPropertiesByName(String first, String second, boolean flag, AppMetadataRecord appMetadataRecord) throws RemoteException;

    SessionInfo getSessionInfo(AppMetadataRecord appMetadataRecord) throws RemoteException;
}

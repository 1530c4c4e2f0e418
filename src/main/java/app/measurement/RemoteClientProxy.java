/*
 * Implements RemoteClient by marshalling each call into a Parcel and sending it across the binder
 * with a fixed transaction code. Methods without a result use transactOneway, so the caller does
 * not wait for the service. Methods with a result use transactForReply, read one value or typed
 * list from the reply, and then recycle the reply. The order in which each method writes its
 * arguments is the layout the receiving side must read, so a write that is reordered, added or
 * removed has to change on both sides.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.net.StringTable;
import app.proto.BaseBinderProxy;
import app.proto.ParcelHelper;

import java.util.List;

/**
 * The client side of ServiceStub: each call writes its arguments in the order the stub reads them
 * and sends the matching transaction code to the service's binder.
 */
public final class RemoteClientProxy extends BaseBinderProxy implements RemoteClient {

    /**
     * The base proxy gets the binder and a string looked up in StringTable; every request parcel
     * below is started through the base class.
     */
    public RemoteClientProxy(IBinder binder) {
        super(binder, StringTable.get(18138));
    }

    @Override
    public final void uploadEvent(EventParcel eventParcel, AppMetadataRecord appMetadataRecord) throws RemoteException {
        // newRequestParcel comes from the base class, so each request starts the same way; the
        // typed writes after it add the event first and the app record second.
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, eventParcel);
        ParcelHelper.writeTyped(data, appMetadataRecord);
        // Code 1 is one-way: the call returns once the parcel is handed to the binder, and
        // failures in the service are not reported back here.
        transactOneway(1, data);
    }

    @Override
    public final void logEvent(UserPropertyParcel userProperty, AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, userProperty);
        ParcelHelper.writeTyped(data, appMetadataRecord);
        // Code 2 has the same argument layout as code 1 (a typed object, then the app record) but
        // a different first type, so the code alone tells the service how to read it.
        transactOneway(2, data);
    }

    @Override
    public final void resetData(AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, appMetadataRecord);
        // Only the app record is sent; codes 4, 6, 18 and 20 all send this same single-record
        // layout and differ only in code.
        transactOneway(4, data);
    }

    @Override
    public final void logEventWithName(EventParcel eventParcel, String first, String second) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, eventParcel);
        data.writeString(first);
        // The two strings follow the typed event in this order; swapping first and second would
        // swap them on the reading side.
        data.writeString(second);
        transactOneway(5, data);
    }

    @Override
    public final void beginSession(AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, appMetadataRecord);
        transactOneway(6, data);
    }

    @Override
    public final List<UserPropertyParcel> getUserProperties(AppMetadataRecord appMetadataRecord, boolean flag) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, appMetadataRecord);
        // Booleans travel as ints, 1 for true and 0 for false, because this parcel carries no
        // boolean write here; all four flag-carrying calls in this class use the same encoding.
        data.writeInt(flag ? 1 : 0);
        // transactForReply blocks until the service answers; the reply parcel belongs to this
        // method and is recycled in finally, even if reading the list throws.
        Parcel reply = transactForReply(7, data);
        try {
            // createTypedArrayList rebuilds each element with UserPropertyParcel.CREATOR, so the
            // element type must match what the service wrote.
            return reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public final byte[] uploadBatch(EventParcel eventParcel, String appId) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, eventParcel);
        data.writeString(appId);
        Parcel reply = transactForReply(9, data);
        try {
            // The reply is read as one byte array with createByteArray; whatever the service wrote
            // is handed back unchanged.
            return reply.createByteArray();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public final void logEventAtTime(long time, String first, String second, String third) throws RemoteException {
        Parcel data = newRequestParcel();
        // This is the only call whose first argument is a raw long, written before the three
        // strings in that order.
        data.writeLong(time);
        data.writeString(first);
        data.writeString(second);
        data.writeString(third);
        transactOneway(10, data);
    }

    @Override
    public final String getAppInstanceId(AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, appMetadataRecord);
        Parcel reply = transactForReply(11, data);
        try {
            // A single string is read from the reply; whatever the service wrote, including a null
            // string, is returned as is.
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public final void setUserProperty(ConditionalPropertyParcel conditionalProperty, AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, conditionalProperty);
        ParcelHelper.writeTyped(data, appMetadataRecord);
        transactOneway(12, data);
    }

    @Override
    public final void deleteConditionalProperty(ConditionalPropertyParcel conditionalProperty) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, conditionalProperty);
        transactOneway(13, data);
    }

    @Override
    public final List<UserPropertyParcel> queryUserPropertiesByName(String first, String second, boolean flag, AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeString(first);
        data.writeString(second);
        // Here the flag comes after the two strings and before the app record, unlike code 7 where
        // it follows the record; each code has its own layout.
        data.writeInt(flag ? 1 : 0);
        ParcelHelper.writeTyped(data, appMetadataRecord);
        Parcel reply = transactForReply(14, data);
        try {
            return reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public final List<UserPropertyParcel> queryUserProperties(String first, String second, String third, boolean flag) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeString(first);
        data.writeString(second);
        data.writeString(third);
        data.writeInt(flag ? 1 : 0);
        Parcel reply = transactForReply(15, data);
        try {
            return reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public final List<ConditionalPropertyParcel> queryConditionalProperties(String first, String second, AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeString(first);
        data.writeString(second);
        ParcelHelper.writeTyped(data, appMetadataRecord);
        Parcel reply = transactForReply(16, data);
        try {
            // Codes 16 and 17 return lists rebuilt with ConditionalPropertyParcel.CREATOR instead
            // of UserPropertyParcel.CREATOR.
            return reply.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public final List<ConditionalPropertyParcel> getConditionalProperties(String first, String second, String third) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeString(first);
        data.writeString(second);
        data.writeString(third);
        Parcel reply = transactForReply(17, data);
        try {
            return reply.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public final void clearUserData(AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, appMetadataRecord);
        transactOneway(18, data);
    }

    @Override
    public final void setDefaultEventParams(Bundle bundle, AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        // The bundle is written with the same typed helper as the parcelable records, ahead of the
        // app record.
        ParcelHelper.writeTyped(data, bundle);
        ParcelHelper.writeTyped(data, appMetadataRecord);
        transactOneway(19, data);
    }

    @Override
    public final void endSession(AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, appMetadataRecord);
        transactOneway(20, data);
    }

    @Override
    public final SessionInfo getSessionInfo(AppMetadataRecord appMetadataRecord) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, appMetadataRecord);
        Parcel reply = transactForReply(21, data);
        try {
            // readTyped with SessionInfo.CREATOR rebuilds a single SessionInfo instead of a list.
            return ParcelHelper.readTyped(reply, SessionInfo.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public final List<ValueParcelable> getTriggeredEvents(AppMetadataRecord appMetadataRecord, Bundle bundle) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeTyped(data, appMetadataRecord);
        // Code 24 is the call QueuedUploadsQuery relies on: the app record comes first and the
        // bundle second, and the result is a list rebuilt with ValueParcelable.CREATOR.
        ParcelHelper.writeTyped(data, bundle);
        Parcel reply = transactForReply(24, data);
        try {
            return reply.createTypedArrayList(ValueParcelable.CREATOR);
        } finally {
            reply.recycle();
        }
    }
}

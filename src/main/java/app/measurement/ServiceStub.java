/*
 * Server side of RemoteClient: takes a Binder transaction code and its Parcel arguments, calls the
 * matching abstract method and writes the reply. Each handled case reads its arguments in a fixed
 * order, calls ParcelHelper.finishReading, invokes the method, then writes writeNoException before
 * any result. That order keeps the reply layout as a caller reading the status first expects. An
 * exception thrown by the method skips writeNoException and leaves dispatchTransaction.
 */
package app.measurement;

import app.net.StringTable;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.proto.ParcelHelper;
import app.proto.StubBase;

import java.util.List;

public abstract class ServiceStub extends StubBase implements RemoteClient {
    public ServiceStub() {
        super(StringTable.get(18138));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                // Arguments are read in the exact order the sender wrote them; swapping two reads
                // would misparse the parcel.
                EventParcel event = ParcelHelper.readTyped(in, EventParcel.CREATOR);
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                uploadEvent(event, app);
                out.writeNoException();
                return true;
            }
            case 2: {
                UserPropertyParcel payload = ParcelHelper.readTyped(in, UserPropertyParcel.CREATOR);
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                logEvent(payload, app);
                out.writeNoException();
                return true;
            }
            case 4: {
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                resetData(app);
                out.writeNoException();
                return true;
            }
            case 5: {
                EventParcel event = ParcelHelper.readTyped(in, EventParcel.CREATOR);
                String first = in.readString();
                String second = in.readString();
                ParcelHelper.finishReading(in);
                logEventWithName(event, first, second);
                out.writeNoException();
                return true;
            }
            case 6: {
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                beginSession(app);
                out.writeNoException();
                return true;
            }
            case 7: {
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                // The boolean is read through ParcelHelper after the record, so the sender must
                // write it in that same place.
                boolean flag = ParcelHelper.readBoolean(in);
                ParcelHelper.finishReading(in);
                List<UserPropertyParcel> userProps = getUserProperties(app, flag);
                out.writeNoException();
                // Results follow the no-exception status, as in every case that returns a value.
                out.writeTypedList(userProps);
                return true;
            }
            case 9: {
                EventParcel event = ParcelHelper.readTyped(in, EventParcel.CREATOR);
                String appId = in.readString();
                ParcelHelper.finishReading(in);
                byte[] batch = uploadBatch(event, appId);
                out.writeNoException();
                // writeByteArray also accepts null, writing a length of -1, so a null result stays
                // distinct from an empty one.
                out.writeByteArray(batch);
                return true;
            }
            case 10: {
                // Unlike the other cases, the first argument here is a long.
                long time = in.readLong();
                String first = in.readString();
                String second = in.readString();
                String third = in.readString();
                ParcelHelper.finishReading(in);
                logEventAtTime(time, first, second, third);
                out.writeNoException();
                return true;
            }
            case 11: {
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                String instanceId = getAppInstanceId(app);
                out.writeNoException();
                out.writeString(instanceId);
                return true;
            }
            case 12: {
                ConditionalPropertyParcel property = ParcelHelper.readTyped(in, ConditionalPropertyParcel.CREATOR);
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                setUserProperty(property, app);
                out.writeNoException();
                return true;
            }
            case 13: {
                ConditionalPropertyParcel property = ParcelHelper.readTyped(in, ConditionalPropertyParcel.CREATOR);
                ParcelHelper.finishReading(in);
                deleteConditionalProperty(property);
                out.writeNoException();
                return true;
            }
            case 14: {
                String first = in.readString();
                String second = in.readString();
                boolean flag = ParcelHelper.readBoolean(in);
                // Here the two strings and the flag come before the record, while case 16 reads
                // two strings and then the record with no flag; each sender must match its own
                // layout.
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                List<UserPropertyParcel> leafFlags = queryUserPropertiesByName(first, second, flag, app);
                out.writeNoException();
                out.writeTypedList(leafFlags);
                return true;
            }
            case 15: {
                String first = in.readString();
                String second = in.readString();
                String third = in.readString();
                boolean flag = ParcelHelper.readBoolean(in);
                ParcelHelper.finishReading(in);
                List<UserPropertyParcel> queryUserProperties = queryUserProperties(first, second, third, flag);
                out.writeNoException();
                out.writeTypedList(queryUserProperties);
                return true;
            }
            case 16: {
                String first = in.readString();
                String second = in.readString();
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                List<ConditionalPropertyParcel> conditionalProperties = queryConditionalProperties(first, second, app);
                out.writeNoException();
                out.writeTypedList(conditionalProperties);
                return true;
            }
            case 17: {
                String first = in.readString();
                String second = in.readString();
                String third = in.readString();
                ParcelHelper.finishReading(in);
                List<ConditionalPropertyParcel> conditionalProperties2 = getConditionalProperties(first, second, third);
                out.writeNoException();
                out.writeTypedList(conditionalProperties2);
                return true;
            }
            case 18: {
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                clearUserData(app);
                out.writeNoException();
                return true;
            }
            case 19: {
                // This case reads the Bundle before the record, while case 24 reads them the other
                // way round.
                Bundle bundle = ParcelHelper.readTyped(in, Bundle.CREATOR);
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                setDefaultEventParams(bundle, app);
                out.writeNoException();
                return true;
            }
            case 20: {
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                endSession(app);
                out.writeNoException();
                return true;
            }
            case 21: {
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                ParcelHelper.finishReading(in);
                SessionInfo info = getSessionInfo(app);
                out.writeNoException();
                // The one result written with ParcelHelper.writeTyped instead of as a list, string
                // or array.
                ParcelHelper.writeTyped(out, info);
                return true;
            }
            case 24: {
                AppMetadataRecord app = ParcelHelper.readTyped(in, AppMetadataRecord.CREATOR);
                Bundle bundle = ParcelHelper.readTyped(in, Bundle.CREATOR);
                ParcelHelper.finishReading(in);
                List<ValueParcelable> events = getTriggeredEvents(app, bundle);
                out.writeNoException();
                out.writeTypedList(events);
                return true;
            }
            default:
                // Unknown codes return false without writing anything to the reply.
                return false;
        }
    }
}

/*
 * Rebuilds an AppMetadataRecord from a Parcel in a tagged-field layout. beginHeader gives the end
 * position of the object's data. The loop reads one field header at a time, dispatches on its
 * field id and stores the value in a local until that end is reached. A field absent from the
 * parcel keeps the default set before the loop. Ids with no case, such as 17, 20 and 33, are
 * skipped, so a parcel carrying extra fields still decodes.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import java.util.ArrayList;

/**
 * Parcelable creator for app metadata; each local is named after the record field it is read into.
 */
public final class AppMetadataParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The loop stops once dataPosition reaches this position.
    int headerLength = ParcelReader.beginHeader(parcel);
    // Defaults used when a field is absent: both enabled flags start true, and the three strings
    // below start empty rather than null.
    boolean measurementEnabled = true;
    boolean defaultEnabled = true;
    String settingsString = "";
    String appInstanceId = "";
    String propertyString = "";
    boolean firstOpen = false;
    int trackingMode = 0;
    boolean preferenceFlag = false;
    boolean secondSettingEnabled = false;
    int clientVersion = 0;
    long libraryVersion = 0L;
    long installTime = 0L;
    long certificateHash = 0L;
    long startTime = 0L;
    long creationTime = 0L;
    long packageValue = 0L;
    long disabledReasons = 0L;
    String packageName = null;
    String primaryId = null;
    String appVersion = null;
    String installerName = null;
    String config = null;
    String reflectedId = null;
    String secondaryId = null;
    Boolean invertedSetting = null;
    ArrayList<String> cohortList = null;
    String extraId = null;
    String fallbackId = null;
    // The default for a missing version code is Integer.MIN_VALUE widened to long, -2147483648.
    long versionCode = -2147483648L;
    // The settings source stays 100 when field 30 is absent.
    int settingsSource = 100;
    int fieldId;
    int headerPosition;

    while (parcel.dataPosition() < headerLength) {
      // This header is passed to the matching reader, or to skipField, for the field it
      // introduces.
      headerPosition = ParcelReader.readFieldHeader(parcel);
      fieldId = ParcelReader.getFieldId(headerPosition);
      switch (fieldId) {
        case 2:
          packageName = ParcelReader.readString(parcel, headerPosition);
          break;
        case 3:
          primaryId = ParcelReader.readString(parcel, headerPosition);
          break;
        case 4:
          appVersion = ParcelReader.readString(parcel, headerPosition);
          break;
        case 5:
          installerName = ParcelReader.readString(parcel, headerPosition);
          break;
        case 6:
          libraryVersion = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 7:
          installTime = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 8:
          config = ParcelReader.readString(parcel, headerPosition);
          break;
        case 9:
          measurementEnabled = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 10:
          firstOpen = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 11:
          versionCode = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 12:
          reflectedId = ParcelReader.readString(parcel, headerPosition);
          break;
        case 13:
          certificateHash = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 14:
          startTime = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 15:
          trackingMode = ParcelReader.readInt(parcel, headerPosition);
          break;
        case 16:
          defaultEnabled = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 18:
          preferenceFlag = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 19:
          secondaryId = ParcelReader.readString(parcel, headerPosition);
          break;
        case 21:
          // Read as a Boolean object, so a missing field stays null, which is distinct from false.
          invertedSetting = ParcelReader.readBooleanObject(parcel, headerPosition);
          break;
        case 22:
          creationTime = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 23:
          cohortList = ParcelReader.readStringList(parcel, headerPosition);
          break;
        case 24:
          extraId = ParcelReader.readString(parcel, headerPosition);
          break;
        case 25:
          settingsString = ParcelReader.readString(parcel, headerPosition);
          break;
        case 26:
          appInstanceId = ParcelReader.readString(parcel, headerPosition);
          break;
        case 27:
          fallbackId = ParcelReader.readString(parcel, headerPosition);
          break;
        case 28:
          secondSettingEnabled = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 29:
          packageValue = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 30:
          settingsSource = ParcelReader.readInt(parcel, headerPosition);
          break;
        case 31:
          propertyString = ParcelReader.readString(parcel, headerPosition);
          break;
        case 32:
          clientVersion = ParcelReader.readInt(parcel, headerPosition);
          break;
        case 34:
          disabledReasons = ParcelReader.readLong(parcel, headerPosition);
          break;
        // A field id with no case is skipped rather than rejected, and reading continues with the
        // next header.
        default:
          ParcelReader.skipField(parcel, headerPosition);
      }
    }

    ParcelReader.endHeader(parcel, headerLength);
    // Arguments go in ascending field-id order, from 2 (packageName) through 34 (disabledReasons).
    return new AppMetadataRecord(packageName, primaryId, appVersion, installerName, libraryVersion, installTime, config, measurementEnabled, firstOpen,
        versionCode, reflectedId, certificateHash, startTime, trackingMode, defaultEnabled, preferenceFlag, secondaryId, invertedSetting, creationTime, cohortList, extraId,
        settingsString, appInstanceId, fallbackId, secondSettingEnabled, packageValue, settingsSource, propertyString, clientVersion, disabledReasons);
  }

  @Override
  public final Object[] newArray(int size) {
      // Returns a typed array of records of the requested size.
      return new AppMetadataRecord[size];
  }
}

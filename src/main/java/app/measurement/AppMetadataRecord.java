/*
 * Carries the logging app's metadata to the measurement service as a Parcelable. About thirty
 * immutable fields are filled in one of two constructor orders and written by writeToParcel under
 * fixed numeric field ids. AppMetadataParcelCreator reads them back and is exposed through
 * CREATOR, so each id used here must match the id it reads. Nothing is validated on the way in:
 * whatever the caller passes, including null for any reference field, is what gets written.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the service needs to know about the app that logs: ids, versions, install data, consent
 * settings and flags. Fields carry their parcel field ids; AppMetadataParcelCreator reads them.
 */
public final class AppMetadataRecord extends q3.a_2 {

  /**
   * Android looks up this static field by name to rebuild instances from a parcel, so it must stay
   * public, static and named CREATOR.
   */
  public static final Parcelable.Creator<AppMetadataRecord> CREATOR = new AppMetadataParcelCreator();

  /**
   * Used as the key when the app's stored user attributes are deleted, as ClearUserDataTask does.
   */
  public final String packageName;
  public final String primaryId;
  public final String appVersion;
  public final String installerName;
  public final long libraryVersion;
  public final long installTime;
  public final String config;
  public final boolean measurementEnabled;
  public final boolean firstOpen;
  public final long versionCode;
  public final String reflectedId;
  public final long certificateHash;
  public final long startTime;
  public final int trackingMode;
  public final boolean defaultEnabled;
  public final boolean preferenceFlag;
  /** The app id used where primaryId is empty: the collector's adIdValue. */
  public final String secondaryId;
  /**
   * The only boxed flag, so unlike the primitive booleans it can hold null as a third state; it is
   * written with writeBooleanObject rather than writeBoolean.
   */
  public final Boolean invertedSetting;
  public final long creationTime;
  /**
   * The caller's list reference is stored, not a copy, so later changes to that list show up when
   * the record is written.
   */
  public final List<String> cohortList;
  public final String extraId;
  public final String settingsString;
  public final String appInstanceId;
  public final String fallbackId;
  public final boolean secondSettingEnabled;
  public final long packageValue;
  public final int settingsSource;
  public final String propertyString;
  public final int clientVersion;
  public final long disabledReasons;

  /** The fields in id order. */
  public AppMetadataRecord(String packageName,
      String primaryId,
      String appVersion,
      String installerName,
      long libraryVersion,
      long installTime,
      String config,
      boolean measurementEnabled,
      boolean firstOpen,
      long versionCode,
      String reflectedId,
      long certificateHash,
      long startTime,
      int trackingMode,
      boolean defaultEnabled,
      boolean preferenceFlag,
      String secondaryId,
      Boolean invertedSetting,
      long creationTime,
      List<String> cohortList,
      String extraId,
      String settingsString,
      String appInstanceId,
      String fallbackId,
      boolean secondSettingEnabled,
      long packageValue,
      int settingsSource,
      String propertyString,
      int clientVersion,
      long disabledReasons) {
    // Each argument is stored exactly as passed. The field order here follows the parcel ids
    // rather than the second constructor's parameter order.
    this.packageName = packageName;
    this.primaryId = primaryId;
    this.appVersion = appVersion;
    this.installerName = installerName;
    this.libraryVersion = libraryVersion;
    this.installTime = installTime;
    this.config = config;
    this.measurementEnabled = measurementEnabled;
    this.firstOpen = firstOpen;
    this.versionCode = versionCode;
    this.reflectedId = reflectedId;
    this.certificateHash = certificateHash;
    this.startTime = startTime;
    this.trackingMode = trackingMode;
    this.defaultEnabled = defaultEnabled;
    this.preferenceFlag = preferenceFlag;
    this.secondaryId = secondaryId;
    this.invertedSetting = invertedSetting;
    this.creationTime = creationTime;
    this.cohortList = cohortList;
    this.extraId = extraId;
    this.settingsString = settingsString;
    this.appInstanceId = appInstanceId;
    this.fallbackId = fallbackId;
    this.secondSettingEnabled = secondSettingEnabled;
    this.packageValue = packageValue;
    this.settingsSource = settingsSource;
    this.propertyString = propertyString;
    this.clientVersion = clientVersion;
    this.disabledReasons = disabledReasons;
  }

  /** The same fields with the version code fourth, as AppMetadataCollector builds them. */
  public AppMetadataRecord(String packageName,
      String primaryId,
      String appVersion,
      long versionCode,
      String installerName,
      long libraryVersion,
      long installTime,
      String config,
      boolean measurementEnabled,
      boolean firstOpen,
      String reflectedId,
      long certificateHash,
      long startTime,
      int trackingMode,
      boolean defaultEnabled,
      boolean preferenceFlag,
      String secondaryId,
      Boolean invertedSetting,
      long creationTime,
      List<String> cohortList,
      String extraId,
      String settingsString,
      String appInstanceId,
      String fallbackId,
      boolean secondSettingEnabled,
      long packageValue,
      int settingsSource,
      String propertyString,
      int clientVersion,
      long disabledReasons) {
    // Delegates to the first constructor, moving versionCode from fourth to tenth position. The
    // two overloads differ only in where that long sits, so the type at position four decides
    // which one a call reaches: a String there selects the first, a long selects this one.
    this(packageName, primaryId, appVersion, installerName, libraryVersion, installTime, config, measurementEnabled, firstOpen, versionCode, reflectedId, certificateHash, startTime, trackingMode, defaultEnabled, preferenceFlag, secondaryId, invertedSetting, creationTime, cohortList, extraId, settingsString, appInstanceId, fallbackId, secondSettingEnabled, packageValue, settingsSource, propertyString, clientVersion, disabledReasons);
  }

  /**
   * Writes each field under its id, in increasing order from 2 to 34; ids 17, 20 and 33 are not
   * used. The value from q3.c_2.a is handed to q3.c_2.b after the last field, so every field write
   * has to stay between those two calls. Changing an id or a field's write method without the same
   * change in AppMetadataParcelCreator puts the two sides out of step.
   */
  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = q3.c_2.a(parcel);
    q3.c_2.o(parcel, 2, packageName, false);
    q3.c_2.o(parcel, 3, primaryId, false);
    q3.c_2.o(parcel, 4, appVersion, false);
    q3.c_2.o(parcel, 5, installerName, false);
    q3.c_2.l(parcel, 6, libraryVersion);
    q3.c_2.l(parcel, 7, installTime);
    q3.c_2.o(parcel, 8, config, false);
    q3.c_2.writeBoolean(parcel, 9, measurementEnabled);
    q3.c_2.writeBoolean(parcel, 10, firstOpen);
    q3.c_2.l(parcel, 11, versionCode);
    q3.c_2.o(parcel, 12, reflectedId, false);
    q3.c_2.l(parcel, 13, certificateHash);
    q3.c_2.l(parcel, 14, startTime);
    q3.c_2.j(parcel, 15, trackingMode);
    q3.c_2.writeBoolean(parcel, 16, defaultEnabled);
    q3.c_2.writeBoolean(parcel, 18, preferenceFlag);
    q3.c_2.o(parcel, 19, secondaryId, false);
    // writeBooleanObject takes the Boolean itself, so a null value is not unboxed here; passing it
    // to writeBoolean would throw NullPointerException.
    q3.c_2.writeBooleanObject(parcel, 21, invertedSetting, false);
    q3.c_2.l(parcel, 22, creationTime);
    q3.c_2.writeStringList(parcel, 23, cohortList, false);
    q3.c_2.o(parcel, 24, extraId, false);
    q3.c_2.o(parcel, 25, settingsString, false);
    q3.c_2.o(parcel, 26, appInstanceId, false);
    q3.c_2.o(parcel, 27, fallbackId, false);
    q3.c_2.writeBoolean(parcel, 28, secondSettingEnabled);
    q3.c_2.l(parcel, 29, packageValue);
    q3.c_2.j(parcel, 30, settingsSource);
    q3.c_2.o(parcel, 31, propertyString, false);
    q3.c_2.j(parcel, 32, clientVersion);
    q3.c_2.l(parcel, 34, disabledReasons);
    q3.c_2.b(parcel, start);
  }
}

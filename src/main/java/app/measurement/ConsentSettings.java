package app.measurement;

import android.os.Bundle;

import java.util.EnumMap;
import java.util.Map;

/**
 * The two consent kinds (primary: analytics storage and ids; secondary: ad storage and the ad
 * id), each granted, denied or unset, and the priority of the source that set them. A lower
 * priority number outranks a higher one: -10 manifest, 30 init extras, 100 default. Unset
 * counts as granted. The settings string is "G1" followed by one character per kind: '1'
 * granted, '0' denied, '-' unset.
 */
public final class ConsentSettings {

  /** The consent kinds. */
  public enum ConsentType {
    PRIMARY("primary_storage"),
    SECONDARY("secondary_storage");

    public final String key;

    ConsentType(String key) {
      this.key = key;
    }
  }

  /** The kind that guards analytics collection. */
  public static final class Type {
    public static final ConsentType ANALYTICS = ConsentType.PRIMARY;

    private Type() {
    }
  }

  /** The kind that guards storing generated ad ids. */
  public static final class Setting {
    public static final ConsentType ID_STORAGE = ConsentType.SECONDARY;

    private Setting() {
    }
  }

  /** Consent states as per-app policies name them. */
  public enum Status {
    FIRST, SECOND, THIRD, FOURTH
  }

  /** Fields of the upload settings string. */
  public enum Key {
    NAME
  }

  public static final String GRANTED = "granted";
  public static final String DENIED = "denied";
  public static final String PREFIX = "G1";

  public static final ConsentSettings DEFAULT = new ConsentSettings(null, null, 100);

  public final Map<ConsentType, Boolean> values = new EnumMap<>(ConsentType.class);
  public final int priority;

  public ConsentSettings(Boolean primary, Boolean secondary, int priority) {
    values.put(ConsentType.PRIMARY, primary);
    values.put(ConsentType.SECONDARY, secondary);
    this.priority = priority;
  }

  private static Boolean parseChar(char c) {
    return c == '1' ? Boolean.TRUE : c == '0' ? Boolean.FALSE : null;
  }

  private static char toChar(Boolean value) {
    return value == null ? '-' : value ? '1' : '0';
  }

  public static ConsentSettings parse(String settings) {
    return parse(settings, 100);
  }

  /** A string without the "G1" prefix, or null, gives unset values at that priority. */
  public static ConsentSettings parse(String settings, int priority) {
    if (settings == null || !settings.startsWith(PREFIX) || settings.length() < PREFIX.length() + 2) {
      return new ConsentSettings(null, null, priority);
    }
    return new ConsentSettings(parseChar(settings.charAt(2)), parseChar(settings.charAt(3)), priority);
  }

  private static Boolean parseValue(String value) {
    return GRANTED.equals(value) ? Boolean.TRUE : DENIED.equals(value) ? Boolean.FALSE : null;
  }

  public static ConsentSettings fromBundle(Bundle bundle, int priority) {
    if (bundle == null) {
      return new ConsentSettings(null, null, priority);
    }
    return new ConsentSettings(parseValue(bundle.getString(ConsentType.PRIMARY.key)),
        parseValue(bundle.getString(ConsentType.SECONDARY.key)), priority);
  }

  /** The first consent value in the bundle that is neither granted nor denied, or null. */
  public static String findInvalid(Bundle bundle) {
    for (ConsentType type : ConsentType.values()) {
      String value = bundle.getString(type.key);
      if (value != null && parseValue(value) == null) {
        return value;
      }
    }
    return null;
  }

  /** True when a source of priority first may replace one of priority second. */
  public static boolean hasPrecedence(int first, int second) {
    return first <= second;
  }

  public static boolean isAllowed(int first, int second) {
    return hasPrecedence(first, second);
  }

  public final int priority() {
    return priority;
  }

  public final int getStatusCode() {
    return priority;
  }

  public final int getSampleRate() {
    return priority;
  }

  public final boolean hasValues() {
    return firstValue() != null || secondValue() != null;
  }

  public final boolean isValid() {
    return hasValues();
  }

  public final Boolean firstValue() {
    return values.get(ConsentType.PRIMARY);
  }

  public final Boolean secondValue() {
    return values.get(ConsentType.SECONDARY);
  }

  public final boolean isGranted(ConsentType type) {
    return values.get(type) != Boolean.FALSE;
  }

  public final boolean isAllowedFor(ConsentType type) {
    return isGranted(type);
  }

  public final boolean isPrimaryGranted() {
    return isGranted(ConsentType.PRIMARY);
  }

  public final boolean isSecondaryGranted() {
    return isGranted(ConsentType.SECONDARY);
  }

  /** Both kinds granted. */
  public final boolean isGranted() {
    return isPrimaryGranted() && isSecondaryGranted();
  }

  public final boolean isEnabled() {
    return isPrimaryGranted();
  }

  public final boolean allowsPrimaryId() {
    return isPrimaryGranted();
  }

  public final boolean allowsSecondaryId() {
    return isSecondaryGranted();
  }

  public final boolean allowsIdLookup() {
    return isSecondaryGranted();
  }

  /** True when this denies a kind that other grants. */
  public final boolean tightens(ConsentSettings other) {
    for (ConsentType type : ConsentType.values()) {
      if (!isGranted(type) && other.isGranted(type)) {
        return true;
      }
    }
    return false;
  }

  /** This consent's values, with other's where this has none; this priority. */
  public final ConsentSettings mergeWith(ConsentSettings other) {
    Boolean primary = firstValue() != null ? firstValue() : other.firstValue();
    Boolean secondary = secondValue() != null ? secondValue() : other.secondValue();
    return new ConsentSettings(primary, secondary, priority);
  }

  /** True when any of the given kinds is granted in one and not in the other. */
  public final boolean changedFrom(ConsentSettings previous, ConsentType... types) {
    for (ConsentType type : types) {
      if (isGranted(type) != previous.isGranted(type)) {
        return true;
      }
    }
    return false;
  }

  /** True when either kind was granted in previous and is denied now. */
  public final boolean revokedFrom(ConsentSettings previous, ConsentType first, ConsentType second) {
    return (previous.isGranted(first) && !isGranted(first)) || (previous.isGranted(second) && !isGranted(second));
  }

  /** True when the granted state of either kind differs. */
  public final boolean differsFrom(ConsentSettings other) {
    return changedFrom(other, ConsentType.values());
  }

  public final String toStatusString() {
    return "" + toChar(firstValue()) + toChar(secondValue());
  }

  public final String getSettingsString() {
    return PREFIX + toStatusString();
  }

  public final String encode() {
    return getSettingsString();
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof ConsentSettings)) {
      return false;
    }
    ConsentSettings cache = (ConsentSettings) other;
    return priority == cache.priority && values.equals(cache.values);
  }

  @Override
  public final int hashCode() {
    return values.hashCode() * 31 + priority;
  }

  @Override
  public final String toString() {
    return "source=" + priority + ",settings=" + getSettingsString();
  }
}

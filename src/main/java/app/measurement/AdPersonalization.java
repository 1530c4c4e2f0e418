package app.measurement;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The ad personalization choice: granted, denied or unset, the priority of the source that set
 * it (as in ConsentSettings) and, when known, that source's name. Its string form is '1', '0' or '-',
 * then the priority, then ':' and the origin when there is one.
 */
public final class AdPersonalization {

  public static final String KEY = "personalization";
  public static final String SIGNALS_KEY = "personalization_signals";

  public static final AdPersonalization DEFAULT = new AdPersonalization((Boolean) null, 100);

  public final Boolean value;
  public final int priority;
  public final String origin;

  public AdPersonalization(Boolean value, int priority) {
    this(value, priority, null);
  }

  public AdPersonalization(Boolean value, int priority, String origin) {
    this.value = value;
    this.priority = priority;
    this.origin = origin;
  }

  public static AdPersonalization fromBundle(Bundle bundle, int priority) {
    String text = bundle == null ? null : bundle.getString(KEY);
    Boolean value = ConsentSettings.GRANTED.equals(text) ? Boolean.TRUE : ConsentSettings.DENIED.equals(text) ? Boolean.FALSE : null;
    return new AdPersonalization(value, priority);
  }

  /** The app's own boolean setting for personalization signals, or null when it has none. */
  public static Boolean getBooleanValue(Bundle bundle) {
    Object value = bundle == null ? null : bundle.get(SIGNALS_KEY);
    return value instanceof Boolean ? (Boolean) value : null;
  }

  /** Reads asString's form; null, empty or malformed text gives DEFAULT. */
  public static AdPersonalization parse(String text) {
    if (TextUtils.isEmpty(text) || text.length() < 2) {
      return DEFAULT;
    }
    char c = text.charAt(0);
    Boolean value = c == '1' ? Boolean.TRUE : c == '0' ? Boolean.FALSE : null;
    int colon = text.indexOf(':');
    try {
      int priority = Integer.parseInt(colon < 0 ? text.substring(1) : text.substring(1, colon));
      return new AdPersonalization(value, priority, colon < 0 ? null : text.substring(colon + 1));
    } catch (NumberFormatException e) {
      return DEFAULT;
    }
  }

  public final boolean isValid() {
    return value != null;
  }

  public final Boolean getValue() {
    return value;
  }

  public final String getOrigin() {
    return origin;
  }

  public final int getThreshold() {
    return priority;
  }

  public final String asString() {
    char c = value == null ? '-' : value ? '1' : '0';
    return c + Integer.toString(priority) + (origin == null ? "" : ":" + origin);
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof AdPersonalization)) {
      return false;
    }
    AdPersonalization property = (AdPersonalization) other;
    return priority == property.priority && java.util.Objects.equals(value, property.value) && TextUtils.equals(origin, property.origin);
  }

  @Override
  public final int hashCode() {
    return asString().hashCode();
  }

  @Override
  public final String toString() {
    return asString();
  }
}

/*
 * Double-typed flag that turns raw stored values into Double.
 */
package app.proto;

import app.net.StringTable;

import android.util.Log;

public final class DoubleFlag extends Flag {
  public DoubleFlag(FlagBuilder flagBuilder, String key, Double defaultValue, boolean remote) {
    super(flagBuilder, key, defaultValue, remote, null);
  }

  @Override
  public final Object convert(Object value) {
    return this.toDouble(value);
  }

  /**
   * Accepts a Double as is, widens a Float (1.5f gives 1.5) and parses a String ("2.5" gives 2.5).
   * Any other type, or a string such as "abc" that fails to parse, logs an error naming the flag
   * and the value and returns null.
   */
  public final Double toDouble(Object value) {
    if (value instanceof Double) {
      return (Double) value;
    } else if (!(value instanceof Float)) {
      if (value instanceof String) {
        try {
          return Double.parseDouble((String) value);
        } catch (NumberFormatException ignored) {
        }
      }

      String flagName = super.getFlagName();
      String valueText = String.valueOf(value);
      String message =
          new StringBuilder(StringTable.get(16581)).append(flagName)
              .append(StringTable.get(16582))
              .append(valueText)
              .toString();
      Log.e(StringTable.get(16583), message);
      return null;
    } else {
      return ((Float) value).doubleValue();
    }
  }
}

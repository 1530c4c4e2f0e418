package app.cache.proto;

import com.google.protobuf.Internal;

/**
 * The enum that EnumValueMap maps wire numbers to; only its zero value is known.
 */
public enum EventData implements Internal.EnumLite {
  UNKNOWN(0);

  private final int number;

  EventData(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return number;
  }

  public static EventData forNumber(int number) {
    for (EventData value : values()) {
      if (value.number == number) {
        return value;
      }
    }
    return null;
  }
}

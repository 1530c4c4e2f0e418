package app.cache.proto;

import com.google.protobuf.Internal;

/**
 * The enum that ProtoEnumMap looks up by wire number; only its zero value is known.
 */
public enum ProtoEnum implements Internal.EnumLite {
  UNKNOWN(0);

  private final int number;

  ProtoEnum(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return number;
  }

  public static ProtoEnum forNumber(int number) {
    for (ProtoEnum value : values()) {
      if (value.number == number) {
        return value;
      }
    }
    return null;
  }
}

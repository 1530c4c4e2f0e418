/*
 * Protobuf lite message with four optional fields: a number, primary and secondary listeners, and
 * an enabled flag. Field presence lives in bitField: bit 1 for number, 2 for primary, 4 for
 * secondary, 8 for enabled. Builders change a private copy through copyOnWrite and then go through
 * the static setters. dispatch answers the runtime's lifecycle requests, such as creating
 * instances, builders, schema info and the shared parser.
 */
package app.proto;

import app.net.StringTable;

public final class DatabaseOwner extends GeneratedMessageLite<DatabaseOwner, DatabaseOwner.Builder>
  implements MessageOrBuilder {
  /**
   * Shared empty instance registered with the runtime in the static block; builders start from it
   * and the message getters return ResponseListener's own default in its place.
   */
  private static final DatabaseOwner DEFAULT_INSTANCE;
  private int bitField;
  private int number;
  private ResponseListener primary;
  private ResponseListener secondary;
  private boolean enabled;
  private static volatile MessageParser<DatabaseOwner> PARSER;

  static {
    DEFAULT_INSTANCE = new DatabaseOwner();
    GeneratedMessageLite.registerDefaultInstance(DatabaseOwner.class, DEFAULT_INSTANCE);
  }

  /**
   * The static setters let the nested Builder change the message it holds.
   */
  public static void setNumberOf(DatabaseOwner self, int value) {
    self.setNumber(value);
  }

  public static void setPrimaryOf(DatabaseOwner self, ResponseListener value) {
    self.setPrimary(value);
  }

  public static void setEnabledOf(DatabaseOwner self, boolean value) {
    self.setEnabled(value);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static void setSecondaryOf(DatabaseOwner self, ResponseListener value) {
    self.setSecondary(value);
  }

  public static DatabaseOwner getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final void setNumber(int value) {
    bitField = bitField | 1;
    number = value;
  }

  public final void setPrimary(ResponseListener value) {
    // getClass on a null value throws NullPointerException, so null is rejected before the field
    // or presence bit changes.
    value.getClass();
    primary = value;
    bitField = bitField | 2;
  }

  public final void setEnabled(boolean value) {
    bitField = bitField | 8;
    enabled = value;
  }

  public final void setSecondary(ResponseListener value) {
    value.getClass();
    secondary = value;
    bitField = bitField | 4;
  }

  public ResponseListener getPrimary() {
    // An unset listener reads as the default instance, so callers never get null; hasSecondary is
    // the way to tell unset from default for the secondary one.
    return primary == null ? ResponseListener.getDefaultInstance() : primary;
  }

  public ResponseListener getSecondary() {
    return secondary == null ? ResponseListener.getDefaultInstance() : secondary;
  }

  public boolean getEnabled() {
    return enabled;
  }

  public boolean hasNumber() {
    return (bitField & 1) != 0;
  }

  public boolean hasEnabled() {
    return (bitField & 8) != 0;
  }

  public boolean hasSecondary() {
    return (bitField & 4) != 0;
  }

  public int getNumber() {
    return number;
  }

  @Override
  public final Object dispatch(int method, Object arg1, Object arg2) {
    // The runtime's method number is mapped through the caseIndex table before the switch, so case
    // numbers follow that table, not the raw argument.
    switch (StatusSwitchMap.caseIndex[method - 1]) {
      case 1:
        return new DatabaseOwner();
      case 2:
        return new Builder(null);
      case 3: {
        // The five names and the empty info string describe the field layout to the runtime; their
        // order must match its encoding.
        Object[] objects =
            {StringTable.get(16683), StringTable.get(16684), StringTable.get(16685), StringTable.get(16686), StringTable.get(16687)};
        return GeneratedMessageLite
            .newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 4:
        return DEFAULT_INSTANCE;
      case 5: {
        // Double-checked lazy creation: the volatile field is read once unlocked and again under
        // the class lock, so at most one parser is stored even when threads race.
        MessageParser<DatabaseOwner> parser = PARSER;
        if (parser == null) {
          synchronized (DatabaseOwner.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }

        return parser;
      }
      case 6:
        return (byte) 1;
      case 7:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final class Builder extends GeneratedMessageLite.Builder<DatabaseOwner, Builder>
    implements MessageOrBuilder {
    public Builder() {
      super(DatabaseOwner.getDefaultInstance());
    }

    public Builder(StatusSwitchMap marker) {
      this();
    }

    public final Builder setNumber(int value) {
      // copyOnWrite gives the builder its own instance before any change, so the shared default
      // and already built messages stay unchanged.
      this.copyOnWrite();
      setNumberOf((DatabaseOwner) this.instance, value);
      return this;
    }

    public final Builder setPrimary(ResponseListener.Builder value) {
      this.copyOnWrite();
      // Takes a builder and stores its built message, so later changes to that builder do not
      // reach this message.
      setPrimaryOf((DatabaseOwner) this.instance, value.build());
      return this;
    }

    public final Builder setSecondary(ResponseListener value) {
      this.copyOnWrite();
      setSecondaryOf((DatabaseOwner) this.instance, value);
      return this;
    }

    public final Builder setEnabled(boolean value) {
      this.copyOnWrite();
      setEnabledOf((DatabaseOwner) this.instance, value);
      return this;
    }
  }
}

/*
 * Holds one int key size as a protobuf-lite message. The protobuf runtime creates, parses and
 * describes it through dynamicMethod. Callers build values with newBuilder and setKeySize, which
 * copies the builder's working instance before writing, so the shared DEFAULT_INSTANCE stays
 * unchanged.
 */
package app.cache.proto;

import app.net.NativeBridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class KeySizeMessage
    extends GeneratedMessageLite<KeySizeMessage, KeySizeMessage.Builder> implements MessageLiteOrBuilder {
  public KeySizeMessage() {
  }

  public static final int KEY_SIZE_FIELD_NUMBER = 0;
  private int keySize_;

  public static final int VERSION_FIELD_NUMBER = 0;
  private int version_;

  // Native registration of this class
  static {
    // Static blocks run in textual order, so this registration happens before DEFAULT_INSTANCE is
    // built in the block further down.
    NativeBridge.registerClass(KeySizeMessage.class, 20564, 20565);
  }

  /**
   * The GeneratedMessageLite runtime calls this for new instances, builders, message info, the
   * default and the parser; any request without a case ends in UnsupportedOperationException.
   */
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new KeySizeMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // Field names are resolved through the native string table
        Object[] objects = new Object[] {
          NativeBridge.getString(8410),
          NativeBridge.getString(8411),
        };
        String info =
            "";
        return GeneratedMessageLite.newMessageInfo(
            DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      // Double-checked locking on the volatile PARSER: the first caller builds the parser under
      // the class lock, and every later caller, including one that waited on the lock, returns
      // that same parser.
      case GET_PARSER: {
        Parser<KeySizeMessage> parser = PARSER;
        if (parser == null) {
          synchronized (KeySizeMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // Always reports 1 (initialized), so build and parse never reject an instance; the setter
      // case below ignores its argument.
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final KeySizeMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new KeySizeMessage();
    GeneratedMessageLite.registerDefaultInstance(
        KeySizeMessage.class, DEFAULT_INSTANCE);
  }

  public static KeySizeMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          KeySizeMessage, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * copyOnWrite gives the builder a private copy first, so newBuilder().setKeySize(16) holds 16
     * while DEFAULT_INSTANCE still reports 0.
     */
    public Builder setKeySize(int value) {
      copyOnWrite();
      applyKeySize(this.instance, value);
      return this;
    }
  }

  public static void applyKeySize(KeySizeMessage instance, int value) {
    instance.setKeySize(value);
  }

  private static volatile Parser<KeySizeMessage> PARSER;



  /**
   * Writes the field directly with no copy; the Builder reaches it only after copyOnWrite.
   */
  public final void setKeySize(int value) {
  keySize_ = value;
  }


  public int getKeySize() {
    return keySize_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }



  /**
   * Decodes against DEFAULT_INSTANCE; malformed bytes throw InvalidProtocolBufferException, and an
   * absent key size reads as 0.
   */
  public static KeySizeMessage parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
}

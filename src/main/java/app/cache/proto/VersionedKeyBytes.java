/*
 * Carries an int version and a ByteString key value as a protobuf-lite message. The protobuf
 * runtime creates, parses and describes it through dynamicMethod. Callers fill it with newBuilder,
 * then setVersion and setKeyValue, each of which copies the builder's working instance before
 * writing, so building does not alter DEFAULT_INSTANCE. parseFrom decodes bytes against that
 * default.
 */
package app.cache.proto;

import app.net.NativeBridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VersionedKeyBytes
    extends GeneratedMessageLite<VersionedKeyBytes, VersionedKeyBytes.Builder> implements MessageLiteOrBuilder {
  public VersionedKeyBytes() {
    // Starts the key as ByteString.EMPTY, so getKeyValue returns a non-null value even before any
    // setter or parse runs.
    keyValue_ = ByteString.EMPTY;
  }

  public static final int VERSION_FIELD_NUMBER = 0;
  private int version_;
  public static final int KEY_VALUE_FIELD_NUMBER = 0;
  private ByteString keyValue_;

  // Native registration of this class
  static {
    // Runs before the DEFAULT_INSTANCE block, because static blocks execute top to bottom.
    NativeBridge.registerClass(VersionedKeyBytes.class, 20566, 20567);
  }

  /**
   * The lite runtime routes instance, builder, message info, default and parser requests here;
   * anything else throws UnsupportedOperationException.
   */
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VersionedKeyBytes();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // Field names are resolved through the native string table
        Object[] objects = new Object[] {
          NativeBridge.getString(8415),
          NativeBridge.getString(8416),
        };
        String info =
            "";
        return GeneratedMessageLite.newMessageInfo(
            DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      // Lazily creates one parser with double-checked locking; the volatile PARSER lets threads
      // that skip the lock see the fully built parser.
      case GET_PARSER: {
        Parser<VersionedKeyBytes> parser = PARSER;
        if (parser == null) {
          synchronized (VersionedKeyBytes.class) {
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
      // The constant 1 means the message always counts as initialized; the paired setter case
      // stores nothing.
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final VersionedKeyBytes DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new VersionedKeyBytes();
    GeneratedMessageLite.registerDefaultInstance(
        VersionedKeyBytes.class, DEFAULT_INSTANCE);
  }

  public static VersionedKeyBytes getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          VersionedKeyBytes, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * Example: newBuilder().setVersion(3) copies first, so the builder holds version 3 while
     * DEFAULT_INSTANCE still reports 0.
     */
    public Builder setVersion(int value) {
      copyOnWrite();
      applyVersion(this.instance, value);
      return this;
    }

    /**
     * A null value fails in the instance setter's null check after copyOnWrite has run, leaving
     * the copied key as it was.
     */
    public Builder setKeyValue(ByteString value) {
      copyOnWrite();
      applyKeyValue(this.instance, value);
      return this;
    }
  }

  public static void applyVersion(VersionedKeyBytes instance, int value) {
    instance.setVersion(value);
  }

  public static void applyKeyValue(VersionedKeyBytes instance, ByteString value) {
    instance.setKeyValue(value);
  }

  private static volatile Parser<VersionedKeyBytes> PARSER;



  public final void setVersion(int value) {
    version_ = value;
  }

  public final void setKeyValue(ByteString value) {
    // Throws NullPointerException for null before the assignment, so this setter never stores null
    // in keyValue_.
    value.getClass();
  keyValue_ = value;
  }


  public int getVersion() {
    return version_;
  }

    public ByteString getKeyValue() {
    return keyValue_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }



  /**
   * Malformed input throws InvalidProtocolBufferException; absent fields decode as version 0 and
   * an empty key.
   */
  public static VersionedKeyBytes parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
}

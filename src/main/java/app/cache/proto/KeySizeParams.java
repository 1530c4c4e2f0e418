/*
 * Protobuf-lite message that carries an int key size and a nested KeyParams. Builders obtained
 * from newBuilder() write fields into their own instance through copy-on-write, and parseFrom()
 * decodes bytes. Both start from the shared default instance, which the static block creates and
 * registers with the runtime. After that, the runtime drives parsing and building through
 * dynamicMethod, which also creates the parser lazily.
 */
package app.cache.proto;

import app.net.NativeBridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Message holding a key size together with its {@link KeyParams}.
 */
public final class KeySizeParams extends GeneratedMessageLite<KeySizeParams, KeySizeParams.KeySizeParamsBuilder>  implements MessageLiteOrBuilder {
  /**
   * Filled in lazily by the GET_PARSER branch of dynamicMethod. It is volatile so that a parser
   * stored under the class lock is seen fully built by threads that read it without locking.
   */
  private static volatile Parser<KeySizeParams> PARSER;

  public static final int KEY_SIZE_FIELD_NUMBER = 0;

  public static final int PARAMS_FIELD_NUMBER = 0;

  /**
   * Shared prototype that is assigned once in the static block. Parsing and both builder paths
   * start from it, so writing into it would change the defaults for every caller.
   */
  private static final KeySizeParams DEFAULT_INSTANCE;
  private KeyParams params_;
  private int keySize_;

  /**
   * Sets the parameters on the given message; used by the builder.
   */
  public static void setParams(
    KeySizeParams target, KeyParams param) {
    target.setParams(param);
  }

  /**
   * Sets the key size on the given message; used by the builder.
   */
  public static void setKeySize(
    KeySizeParams target, int size) {
    target.setKeySize(size);
  }


  public static KeySizeParams getDefault() {
    return DEFAULT_INSTANCE;
  }

  public static KeySizeParamsBuilder newBuilder() {
    return (KeySizeParamsBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static KeySizeParams parseFrom(
       ByteString data,
       ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public int getKeySize() {
    return keySize_;
  }

  public final void setKeySize(
       int value) {

     keySize_ = value;
  }

  public KeyParams getParams() {
    // params_ stays null until setParams runs, so readers get KeyParams' default instance instead
    // of null.
    return params_ == null ? KeyParams.getDefaultInstance() : params_;
  }

  /**
   * @param value Variable to assign.
   */
  public final void setParams(
      KeyParams value
  ) {
    // Dereferencing value makes a null argument throw NullPointerException before the field
    // changes. This keeps params_ either unset or a real message.
    value.getClass();
     params_ = value;
  }

  /**
   * Builder for {@link KeySizeParams}.
   */
  public static final class KeySizeParamsBuilder extends
      GeneratedMessageLite.Builder<KeySizeParams, KeySizeParams.KeySizeParamsBuilder> implements
      MessageLiteOrBuilder {

    public KeySizeParamsBuilder() {
      super(KeySizeParams.getDefault());
    }

    /**
     * @param value The params to set.
     * @return This builder for method chaining.
     */
    public KeySizeParams.KeySizeParamsBuilder setParams(KeyParams value) {
      // copyOnWrite gives the builder its own instance if the current one has already been
      // returned by build(), so a message that was built earlier is not changed when the builder
      // is reused.
      copyOnWrite();
      KeySizeParams.setParams(instance, value);
      return this;
    }


    /**
     * @param value The key size to set.
     * @return This builder for method chaining.
     */
    public KeySizeParams.KeySizeParamsBuilder setKeySize(
        int value
    ) {
      copyOnWrite();
      KeySizeParams.setKeySize(instance, value);
      return this;
    }
  }
    static {
      // DEFAULT_INSTANCE has to be assigned before registerDefaultInstance hands it to the runtime
      // for lookups by class.
      NativeBridge.registerClass(KeySizeParams.class, 20942, 20943);
      DEFAULT_INSTANCE = new KeySizeParams();
      GeneratedMessageLite.registerDefaultInstance(KeySizeParams.class, DEFAULT_INSTANCE);
    }

    /**
     * Handles the message operations requested by the runtime.
     */
    @Override
    public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object argument,
      Object extraArgument) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new KeySizeParams();
        case NEW_BUILDER:
          return new KeySizeParams.KeySizeParamsBuilder();
        case BUILD_MESSAGE_INFO:
          // Layout entries for the runtime, fetched from NativeBridge by index and paired with an
          // empty info string.
          Object[] objects = {NativeBridge.getString(9337), NativeBridge.getString(9338)};
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          Parser parser = PARSER;
          if (parser == null) {
            // Rechecking PARSER under the class lock stops two racing threads from each installing
            // a parser, so all callers share a single instance.
            synchronized(KeySizeParams.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<KeySizeParams>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          // Returning 1 tells the runtime that the message is always initialized, so no
          // required-field check runs before build or after parse.
          return (byte)1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }
}

package app.cache.proto;

import app.net.NativeBridge;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Message holding a version, its {@link KeyParams} and a key value.
 */
public final class KeyValueParams extends GeneratedMessageLite<KeyValueParams, KeyValueParams.KeyValueParamsBuilder> implements MessageLiteOrBuilder {
    public static final int KEY_VALUE_FIELD_NUMBER = 0;

    public static final int PARAMS_FIELD_NUMBER = 0;

    private static volatile Parser<KeyValueParams> PARSER;

    public static final int VERSION_FIELD_NUMBER = 0;

    private static final KeyValueParams DEFAULT_INSTANCE;

    private int version_;
    private KeyParams params_;
    private ByteString keyValue_ = ByteString.EMPTY;


  public static KeyValueParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Sets the version on the given message; used by the builder.
   */
  public static void setVersion(KeyValueParams message, int value) {
    message.setVersion(value);
  }

  /**
   * Sets the parameters on the given message; used by the builder.
   */
  public static void setParams(KeyValueParams message, KeyParams value) {
    message.setParams(value);
  }

  /**
   * Sets the key value on the given message; used by the builder.
   */
  public static void setKeyValue(KeyValueParams message, ByteString value) {
    message.setKeyValue(value);
  }

  public static KeyValueParams.KeyValueParamsBuilder newBuilder() {
    return (KeyValueParams.KeyValueParamsBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public ByteString getKeyValue() {
    return keyValue_;
  }

  public int getVersion() {
    return version_;
  }

  /**
   * @param value Variable to assign
   */
  public final void setVersion(
    int value
  ) {

    version_ = value;
  }

  public KeyParams getParams() {
    return params_ == null ? KeyParams.getDefaultInstance() : params_;
  }

  /**
   * @param value Variable to assign.
   */
  public final void setParams(
    app.cache.proto.KeyParams value
  ) {
    value.getClass();
     params_ = value;
  }

  /**
   * @param value Variable to assign.
   */
  public final void setKeyValue(ByteString value) {
    value.getClass();
    keyValue_ = value;
  }

  public static KeyValueParams parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /**
   * Builder for {@link KeyValueParams}.
   */
  public static final class KeyValueParamsBuilder extends
      GeneratedMessageLite.Builder<KeyValueParams, KeyValueParams.KeyValueParamsBuilder> implements
      MessageLiteOrBuilder {

    public KeyValueParamsBuilder() {
      super(KeyValueParams.getDefaultInstance());
    }

    /**
     * @param value The version to set.
     * @return This builder for method chaining.
     */
    public KeyValueParams.KeyValueParamsBuilder setVersion(
        int value
    ) {
      copyOnWrite();
      KeyValueParams.setVersion(instance, value);
      return this;
    }

    /**
     * @param value The params to set.
     * @return This builder for method chaining.
     */
    public KeyValueParams.KeyValueParamsBuilder setParams(KeyParams value) {
      copyOnWrite();
      KeyValueParams.setParams(instance, value);
      return this;
    }

    /**
     * @param value The keyValue to set.
     * @return This builder for method chaining.
     */
    public KeyValueParams.KeyValueParamsBuilder setKeyValue(ByteString value) {
      copyOnWrite();
      KeyValueParams.setKeyValue(instance, value);
      return this;
    }
  }
    static {
      NativeBridge.registerClass(KeyValueParams.class, 20947, 20949);
      DEFAULT_INSTANCE = new KeyValueParams();
      GeneratedMessageLite.registerDefaultInstance(KeyValueParams.class, DEFAULT_INSTANCE);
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
          return new KeyValueParams();
        case NEW_BUILDER:
          return new KeyValueParams.KeyValueParamsBuilder();
        case BUILD_MESSAGE_INFO:
          Object[] objects = {NativeBridge.getString(9356), NativeBridge.getString(9357), NativeBridge.getString(9358)};
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          Parser parser = PARSER;
          if (parser == null) {
            synchronized(KeyValueParams.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<KeyValueParams>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte)1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
  }
}

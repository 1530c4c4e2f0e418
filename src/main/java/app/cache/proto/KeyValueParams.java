package app.cache.proto;

import app.net.NativeBridge;

import h5.s0_2;
import h5.z0_2;

/**
 * Message holding a version, its {@link KeyParams} and a key value.
 */
public final class KeyValueParams extends h5.y_2<KeyValueParams, KeyValueParams.KeyValueParamsBuilder> implements s0_2 {
    public static final int KEY_VALUE_FIELD_NUMBER = 0;

    public static final int PARAMS_FIELD_NUMBER = 0;

    private static volatile z0_2<KeyValueParams> PARSER;

    public static final int VERSION_FIELD_NUMBER = 0;

    private static final KeyValueParams DEFAULT_INSTANCE;

    private int version_;
    private KeyParams params_;
    private h5.h_2 keyValue_ = h5.h_2.n;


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
  public static void setKeyValue(KeyValueParams message, h5.h_2 value) {
    message.setKeyValue(value);
  }

  public static KeyValueParams getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static KeyValueParams.KeyValueParamsBuilder newBuilder() {
    return (KeyValueParams.KeyValueParamsBuilder) DEFAULT_INSTANCE.w();
  }

  public h5.h_2 getKeyValue() {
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
  public final void setKeyValue(h5.h_2 value) {
    value.getClass();
    keyValue_ = value;
  }

  public static KeyValueParams parseFrom(
      h5.h_2 data,
      h5.p_2 extensionRegistry) throws h5.b0_2 {
    return h5.y_2.Q(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /**
   * Builder for {@link KeyValueParams}.
   */
  public static final class KeyValueParamsBuilder extends
      h5.y_2.a_2<KeyValueParams, KeyValueParams.KeyValueParamsBuilder> implements
      s0_2 {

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
      x();
      KeyValueParams.setVersion(n, value);
      return this;
    }

    /**
     * @param value The params to set.
     * @return This builder for method chaining.
     */
    public KeyValueParams.KeyValueParamsBuilder setParams(KeyParams value) {
      x();
      KeyValueParams.setParams(n, value);
      return this;
    }

    /**
     * @param value The keyValue to set.
     * @return This builder for method chaining.
     */
    public KeyValueParams.KeyValueParamsBuilder setKeyValue(h5.h_2 value) {
      x();
      KeyValueParams.setKeyValue(n, value);
      return this;
    }
  }
    static {
      NativeBridge.registerClass(KeyValueParams.class, 20947, 20949);
      DEFAULT_INSTANCE = new KeyValueParams();
      h5.y_2.W(KeyValueParams.class, DEFAULT_INSTANCE);
    }

    /**
     * Handles the message operations requested by the runtime.
     */
    @Override
    public final Object z(
      h5.y_2.f_2 method,
      Object argument,
      Object extraArgument) {
      switch (method) {
        case p:
          return new KeyValueParams();
        case q:
          return new KeyValueParams.KeyValueParamsBuilder();
        case o:
          Object[] objects = {NativeBridge.getString(9356), NativeBridge.getString(9357), NativeBridge.getString(9358)};
          return h5.y_2.O(DEFAULT_INSTANCE, "", objects);
        case r:
          return DEFAULT_INSTANCE;
        case s:
          z0_2 parser = PARSER;
          if (parser == null) {
            synchronized(KeyValueParams.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new h5.y_2.b<KeyValueParams>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        case m:
          return (byte)1;
        case n:
          return null;
        default:
          throw new UnsupportedOperationException();
      }
  }
}

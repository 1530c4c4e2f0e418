package app.cache.proto;

import app.net.NativeBridge;

import h5.s0_2;
import h5.z0_2;

/**
 * Message holding a key size together with its {@link KeyParams}.
 */
public final class KeySizeParams extends h5.y_2<KeySizeParams, KeySizeParams.KeySizeParamsBuilder>  implements s0_2 {
  private static volatile z0_2<KeySizeParams> PARSER;

  public static final int KEY_SIZE_FIELD_NUMBER = 0;

  public static final int PARAMS_FIELD_NUMBER = 0;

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

  public static KeySizeParams getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static KeySizeParamsBuilder newBuilder() {
    return (KeySizeParamsBuilder) DEFAULT_INSTANCE.w();
  }

  public static KeySizeParams parseFrom(
       h5.h_2 data,
       h5.p_2 extensionRegistry) throws h5.b0_2 {
    return h5.y_2.Q(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public int getKeySize() {
    return keySize_;
  }

  public final void setKeySize(
       int value) {

     keySize_ = value;
  }

  public KeyParams getParams() {
    return params_ == null ? KeyParams.getDefaultInstance() : params_;
  }

  /**
   * @param value Variable to assign.
   */
  public final void setParams(
      KeyParams value
  ) {
    value.getClass();
     params_ = value;
  }

  /**
   * Builder for {@link KeySizeParams}.
   */
  public static final class KeySizeParamsBuilder extends
      h5.y_2.a_2<KeySizeParams, KeySizeParams.KeySizeParamsBuilder> implements
      s0_2 {

    public KeySizeParamsBuilder() {
      super(KeySizeParams.getDefault());
    }

    /**
     * @param value The params to set.
     * @return This builder for method chaining.
     */
    public KeySizeParams.KeySizeParamsBuilder setParams(KeyParams value) {
      x();
      KeySizeParams.setParams(n, value);
      return this;
    }


    /**
     * @param value The key size to set.
     * @return This builder for method chaining.
     */
    public KeySizeParams.KeySizeParamsBuilder setKeySize(
        int value
    ) {
      x();
      KeySizeParams.setKeySize(n, value);
      return this;
    }
  }
    static {
      NativeBridge.registerClass(KeySizeParams.class, 20942, 20943);
      DEFAULT_INSTANCE = new KeySizeParams();
      h5.y_2.W(KeySizeParams.class, DEFAULT_INSTANCE);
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
          return new KeySizeParams();
        case q:
          return new KeySizeParams.KeySizeParamsBuilder();
        case o:
          Object[] objects = {NativeBridge.getString(9337), NativeBridge.getString(9338)};
          return h5.y_2.O(DEFAULT_INSTANCE, "", objects);
        case r:
          return DEFAULT_INSTANCE;
        case s:
          z0_2 parser = PARSER;
          if (parser == null) {
            synchronized(KeySizeParams.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new h5.y_2.b<KeySizeParams>(DEFAULT_INSTANCE);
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

package app.cache.proto;

import app.net.NativeBridge;

import h5.s0_2;
import h5.z0_2;

/**
 * Message holding a version number together with its {@link BasicParams}.
 */
public final class VersionedParams extends h5.y_2<VersionedParams, VersionedParams.VersionedParamsBuilder> implements s0_2 {
  public static final int VERSION_FIELD_NUMBER = 0;

  public static final int PARAMS_FIELD_NUMBER = 0;

  private static final VersionedParams DEFAULT_INSTANCE;

  private int version_;
  private BasicParams params_;

  private static volatile z0_2<VersionedParams> PARSER;


  public static VersionedParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Sets the version on the given message; used by the builder.
   */
  public static void setVersion(VersionedParams message, int value) {
    message.setVersion(value);
  }

  /**
   * Sets the parameters on the given message; used by the builder.
   */
  public static void setParams(VersionedParams message, BasicParams value) {
    message.setParams(value);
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

  public BasicParams getParams() {
    return params_ == null ? BasicParams.getDefaultInstance() : params_;
  }

  /**
   * @param value Variable to assign.
   */
  public final void setParams(
      app.cache.proto.BasicParams value
  ) {
    value.getClass();
    params_ = value;
  }

  public static VersionedParams.VersionedParamsBuilder newBuilder() {
    return (VersionedParams.VersionedParamsBuilder) DEFAULT_INSTANCE.w();
  }

  public static VersionedParams parseFrom(
      h5.h_2 data,
      h5.p_2 extensionRegistry) throws h5.b0_2 {
    return h5.y_2.Q(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /**
   * Builder for {@link VersionedParams}.
   */
  public static final class VersionedParamsBuilder extends
      h5.y_2.a_2<VersionedParams, VersionedParams.VersionedParamsBuilder> implements
      s0_2 {
    public VersionedParamsBuilder() {
      super(VersionedParams.getDefaultInstance());
    }

    /**
     * @param value The version to set.
     * @return This builder for method chaining.
     */
    public VersionedParamsBuilder setVersion(
        int value
    ) {
      x();
      VersionedParams.setVersion(n, value);
      return this;
    }

    /**
     * @param value The params to set.
     * @return This builder for method chaining.
     */
    public VersionedParams.VersionedParamsBuilder setParams(BasicParams value) {
      x();
      VersionedParams.setParams(n, value);
      return this;
    }
  }
  static {
    NativeBridge.registerClass(VersionedParams.class, 20557, 20558);
    DEFAULT_INSTANCE = new VersionedParams();
    h5.y_2.W(VersionedParams.class, DEFAULT_INSTANCE);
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
        return new VersionedParams();
      case q:
        return new VersionedParams.VersionedParamsBuilder();
      case o:
        Object[] objects = {NativeBridge.getString(8326), NativeBridge.getString(8327)};
        return h5.y_2.O(DEFAULT_INSTANCE, "", objects);
      case r:
        return DEFAULT_INSTANCE;
      case s:
        z0_2 parser = PARSER;
        if (parser == null) {
          synchronized(VersionedParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new h5.y_2.b<VersionedParams>(DEFAULT_INSTANCE);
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

/*
 * Protobuf-lite message that pairs an int version with a nested BasicParams. Values are made in
 * one of two ways. newBuilder() returns a builder whose setters route through the static helpers
 * into the instance setters. parseFrom() decodes a ByteString against the shared default instance.
 * The static block must run first, because it creates that default and registers it with the
 * runtime. dynamicMethod then answers the runtime's requests for new instances, builders, layout
 * and the parser.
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
 * Message holding a version number together with its {@link BasicParams}.
 */
public final class VersionedParams extends GeneratedMessageLite<VersionedParams, VersionedParams.VersionedParamsBuilder> implements MessageLiteOrBuilder {
  public static final int VERSION_FIELD_NUMBER = 0;

  public static final int PARAMS_FIELD_NUMBER = 0;

  /**
   * Immutable template for parseFrom, newBuilder and the builder constructor; it is set once
   * during class initialization.
   */
  private static final VersionedParams DEFAULT_INSTANCE;

  private int version_;
  /**
   * Left null until assigned; getParams hides this from callers.
   */
  private BasicParams params_;

  /**
   * Created on first GET_PARSER request and then reused; volatile publishes it safely to threads
   * that skip the lock.
   */
  private static volatile Parser<VersionedParams> PARSER;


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
    // Passes through the null check in the instance setter, so a null value throws here as well.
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
    // An unset field reads as BasicParams' default rather than null, so callers can chain getters
    // without null checks.
    return params_ == null ? BasicParams.getDefaultInstance() : params_;
  }

  /**
   * @param value Variable to assign.
   */
  public final void setParams(
      app.cache.proto.BasicParams value
  ) {
    // The getClass() call only serves to throw NullPointerException on null, so params_ never
    // holds an explicit null.
    value.getClass();
    params_ = value;
  }

  public static VersionedParams.VersionedParamsBuilder newBuilder() {
    // The builder is created by the runtime from the default instance via NEW_BUILDER, hence the
    // cast.
    return (VersionedParams.VersionedParamsBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static VersionedParams parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    // Malformed input surfaces as InvalidProtocolBufferException; no partial message is returned.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  /**
   * Builder for {@link VersionedParams}.
   */
  public static final class VersionedParamsBuilder extends
      GeneratedMessageLite.Builder<VersionedParams, VersionedParams.VersionedParamsBuilder> implements
      MessageLiteOrBuilder {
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
      // The copy step comes before the write, so the builder never alters a message it has already
      // built.
      copyOnWrite();
      VersionedParams.setVersion(instance, value);
      return this;
    }

    /**
     * @param value The params to set.
     * @return This builder for method chaining.
     */
    public VersionedParams.VersionedParamsBuilder setParams(BasicParams value) {
      copyOnWrite();
      VersionedParams.setParams(instance, value);
      return this;
    }
  }
  static {
    // NativeBridge registration happens before the default instance is constructed.
    NativeBridge.registerClass(VersionedParams.class, 20557, 20558);
    DEFAULT_INSTANCE = new VersionedParams();
    GeneratedMessageLite.registerDefaultInstance(VersionedParams.class, DEFAULT_INSTANCE);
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
        return new VersionedParams();
      case NEW_BUILDER:
        return new VersionedParams.VersionedParamsBuilder();
      case BUILD_MESSAGE_INFO:
        // The two layout entries are looked up from NativeBridge by index, and the runtime
        // combines them with the empty info string.
        Object[] objects = {NativeBridge.getString(8326), NativeBridge.getString(8327)};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser parser = PARSER;
        if (parser == null) {
          // Second read inside the lock: if another thread installed a parser meanwhile, it is
          // reused instead of replaced.
          synchronized(VersionedParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<VersionedParams>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        // Always reports initialized, so no required-field check runs.
        return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        // Any operation not listed above is rejected.
        throw new UnsupportedOperationException();
    }
  }
}

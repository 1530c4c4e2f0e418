package app.proto;

/** The runtime's parser interface under the name the messages use. */
public interface MessageParser<T> extends com.google.protobuf.Parser<T> {
}

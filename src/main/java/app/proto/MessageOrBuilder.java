package app.proto;

/** The runtime's message-or-builder interface under the name the messages use. */
public interface MessageOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}

package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtoSyntax;

/** A message's schema description: its default instance, its syntax and its message-set flag. */
public interface ModuleInterface {
    MessageLite getSchema();

    ProtoSyntax getSyntax();

    boolean isProto2();
}

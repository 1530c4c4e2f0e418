/*
 * ModuleInterface whose three methods all throw NoSuchMethodError, so any call fails at once
 * instead of returning a schema, a syntax or a proto2 flag.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtoSyntax;

public final class UnsupportedStub implements ModuleInterface {
    @Override
    public final MessageLite getSchema() {
        throw new NoSuchMethodError();
    }

    @Override
    public final ProtoSyntax getSyntax() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isProto2() {
        throw new NoSuchMethodError();
    }
}

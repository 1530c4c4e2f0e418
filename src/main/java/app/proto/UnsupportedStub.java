package app.proto;

public final class UnsupportedStub implements ModuleInterface {
    @Override
    public final ModuleInfo getInfo() {
        throw new NoSuchMethodError();
    }

    @Override
    public final FieldType getFieldType() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isSupported() {
        throw new NoSuchMethodError();
    }
}

package app.proto;

public interface CopyableMessage extends ModuleInfo, Cloneable {
  CopyableMessage copy();
}

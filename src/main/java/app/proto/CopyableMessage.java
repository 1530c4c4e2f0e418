/*
 * Protobuf lite message that can produce a copy of itself.
 */
package app.proto;

import com.google.protobuf.MessageLite;

public interface CopyableMessage extends MessageLite, Cloneable {
  CopyableMessage copy();
}

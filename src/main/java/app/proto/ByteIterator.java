/*
 * Byte iterator that can return primitive bytes without boxing them.
 */
package app.proto;

import java.util.Iterator;

public interface ByteIterator extends Iterator<Byte> {
  byte nextByte();
}

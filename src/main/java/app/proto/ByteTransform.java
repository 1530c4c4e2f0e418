/*
 * Contract for turning a slice of a byte array, given by offset and length, into a byte array.
 */
package app.proto;

public interface ByteTransform {
    byte[] transform(byte[] data, int offset, int length);
}

/*
 * Copies a slice of a byte array into a new array sized exactly to the slice.
 */
package app.proto;

public final class ByteArrayCopier implements ByteTransform {

	@Override
	public final byte[] transform(byte[] b, int offset, int length) {
		byte[] buffer = new byte[length];
		System.arraycopy(b, offset, buffer, 0, length);
		return buffer;
	}

}

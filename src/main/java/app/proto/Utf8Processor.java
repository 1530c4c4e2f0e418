/*
 * Abstract UTF-8 operations: validation that can resume from a given state, decoding bytes to a
 * String, and encoding a CharSequence into a byte range.
 */
package app.proto;

import com.google.protobuf.InvalidProtocolBufferException;

public abstract class Utf8Processor {
	public abstract int partialIsValidUtf8(int state, byte[] bytes, int off, int len);

	/**
	 * True only when a scan that starts from state 0 also ends in state 0.
	 */
	public final boolean isValidUtf8(byte[] bytes, int off, int len) {
		return partialIsValidUtf8(0, bytes, off, len) == 0;
	}

	public abstract String decodeUtf8(byte[] bytes, int offset, int length)
			throws InvalidProtocolBufferException;

	public abstract int encodeUtf8(CharSequence in, byte[] out, int offset, int length);
}

/*
 * Wraps raw certificate bytes as a signature; the inherited hash is computed over only the first
 * 25 bytes, while getSignatureBytes returns the whole array.
 */
package app.signature;

import java.util.Arrays;

public final class ByteSignature extends SignatureBase {

	public final byte[] signatureBytes;

	public ByteSignature(byte[] signatureBytes) {
		super(Arrays.copyOfRange(signatureBytes, 0, 25));
		this.signatureBytes = signatureBytes;
	}

	@Override
	public final byte[] getSignatureBytes() {
		return signatureBytes;
	}
}

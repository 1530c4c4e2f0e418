/*
 * A signature whose full bytes are produced on demand by a subclass and cached behind a weak
 * reference, so the garbage collector can reclaim them and a later call recomputes them.
 */
package app.signature;

import java.lang.ref.WeakReference;

public abstract class LazySignature extends SignatureBase {

	/**
	 * A shared reference to null that marks "not computed yet" for every instance.
	 */
	public static final WeakReference EMPTY_REF = new WeakReference(null);

	public WeakReference cachedBytes;

	public LazySignature(byte[] signatureBytes) {
		super(signatureBytes);
		cachedBytes = EMPTY_REF;
	}

	public abstract byte[] computeSignatureBytes();

	@Override
	public final byte[] getSignatureBytes() {
		// Locking on the instance keeps concurrent callers from computing the bytes at the same
		// time while the cache is empty.
		synchronized (this) {
			byte[] signatureBytes = (byte[]) cachedBytes.get();
			if (signatureBytes == null) {
				signatureBytes = computeSignatureBytes();
				cachedBytes = new WeakReference(signatureBytes);
			}
			return signatureBytes;
		}
	}
}

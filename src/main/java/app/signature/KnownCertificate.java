package app.signature;

import java.util.Arrays;

/** One of the certificates that GoogleCertificates knows (release, development, empty). */
public final class KnownCertificate extends LazySignature {
  public final byte[] data;

  public KnownCertificate(byte[] data) {
    super(Arrays.copyOfRange(data, 0, 25));
    this.data = data;
  }

  @Override
  public byte[] computeSignatureBytes() {
    return data;
  }
}

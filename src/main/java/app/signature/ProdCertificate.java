package app.signature;

import java.util.Arrays;

/** The release signing certificate. */
public final class ProdCertificate extends LazySignature {
  public final byte[] data;

  public ProdCertificate(byte[] data) {
    super(Arrays.copyOfRange(data, 0, 25));
    this.data = data;
  }

  @Override
  public byte[] computeSignatureBytes() {
    return data;
  }
}

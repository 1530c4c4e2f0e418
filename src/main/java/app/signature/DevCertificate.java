package app.signature;

import java.util.Arrays;

/** The development signing certificate. */
public final class DevCertificate extends LazySignature {
  public final byte[] data;

  public DevCertificate(byte[] data) {
    super(Arrays.copyOfRange(data, 0, 25));
    this.data = data;
  }

  @Override
  public byte[] computeSignatureBytes() {
    return data;
  }
}

package app.signature;

import java.util.Arrays;

/** An empty certificate value (all zeros). */
public final class EmptyCertificate extends LazySignature {
  public final byte[] data;

  public EmptyCertificate(byte[] data) {
    super(Arrays.copyOfRange(data, 0, 25));
    this.data = data;
  }

  @Override
  public byte[] computeSignatureBytes() {
    return data;
  }
}

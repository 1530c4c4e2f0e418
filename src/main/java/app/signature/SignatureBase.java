/*
 * Base for certificate signatures. The constructor fixes a hash from its 25-byte argument, and
 * both hashCode and c return that hash. equals accepts only s1_2 objects: it compares their c hash
 * first, then unwraps their bytes from d and compares them with getSignatureBytes. Subclasses
 * supply getSignatureBytes, so the hashed array and the compared bytes can differ, as in
 * ByteSignature's 25-byte prefix.
 */
package app.signature;

import app.net.StringTable;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import p3.r1_2;
import p3.s1_2;

public abstract class SignatureBase extends r1_2 {

  public final int bytesHash;

  public SignatureBase(byte[] signatureBytes) {
    p3.p_2.a(signatureBytes.length == 25);
    // Computed once from the constructor's array and never updated.
    bytesHash = Arrays.hashCode(signatureBytes);
  }

  public static byte[] toBytes(String value) {
    try {
      // The charset name comes from the string table; if that charset is unsupported, an
      // AssertionError is thrown instead of a checked exception.
      return value.getBytes(StringTable.getString(17304));
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final int c() {
    return bytesHash;
  }

  @Override
  public final w3.a_2 d() {
    return w3.b.C0(getSignatureBytes());
  }

  public abstract byte[] getSignatureBytes();

  @Override
  public final boolean equals(Object obj) {
    if ((obj != null) && ((obj instanceof s1_2))) {
      try {
        s1_2 other = (s1_2) obj;
        // A hash mismatch rejects without fetching the other object's bytes.
        if (other.c() != bytesHash) {
          return false;
        }
        w3.a_2 wrapper = other.d();
        if (wrapper == null) {
          return false;
        }
        byte[] otherBytes = (byte[]) w3.b.l(wrapper);
        return Arrays.equals(getSignatureBytes(), otherBytes);
      } catch (RemoteException ex) {
        Log.e(StringTable.getString(17305), StringTable.getString(17306), ex);
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return bytesHash;
  }
}

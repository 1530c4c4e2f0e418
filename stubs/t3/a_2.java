package t3;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the vendor base library's digest helper. */
public final class a_2 {
    private a_2() {}

    /** A digest for the algorithm, or null when the platform has none. */
    public static MessageDigest b(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}

package t3;

/** Stand-in for the vendor base library's hex encoder. */
public final class j_2 {
    private j_2() {}

    /** Lower-case hex text of the bytes. */
    public static String a(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            sb.append(Character.forDigit((value >> 4) & 0xF, 16)).append(Character.forDigit(value & 0xF, 16));
        }
        return sb.toString();
    }
}

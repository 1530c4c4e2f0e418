package p3;

/** Stand-in for the platform services library's argument and state checks under this name; see p3.p_2. */
public final class Preconditions {

  private Preconditions() {
  }

  public static <T> T checkNotNull(T value) {
    return p_2.j(value);
  }

  public static String checkNotEmpty(String value) {
    return p_2.f(value);
  }

  public static void checkArgument(boolean condition) {
    p_2.a(condition);
  }

  public static void checkState(boolean condition, Object message) {
    if (!condition) {
      throw new IllegalStateException(String.valueOf(message));
    }
  }
}

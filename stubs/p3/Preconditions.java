package p3;

/** Stand-in for the platform services library's argument and state checks. */
public final class Preconditions {

  private Preconditions() {
  }

  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException("null reference");
    }
    return value;
  }

  public static String checkNotEmpty(String value) {
    if (value == null || value.isEmpty()) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return value;
  }

  public static void checkArgument(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkState(boolean condition, Object message) {
    if (!condition) {
      throw new IllegalStateException(String.valueOf(message));
    }
  }
}

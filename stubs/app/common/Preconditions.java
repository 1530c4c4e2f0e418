package app.common;

/** Stand-in for the platform services library's checks under this name; see p3.Preconditions. */
public final class Preconditions {

  private Preconditions() {
  }

  public static <T> T checkNotNull(T value) {
    return p3.Preconditions.checkNotNull(value);
  }

  public static String checkNotEmpty(String value) {
    return p3.Preconditions.checkNotEmpty(value);
  }

  public static void checkState(boolean condition, Object message) {
    p3.Preconditions.checkState(condition, message);
  }
}

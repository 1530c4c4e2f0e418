package common;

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
}

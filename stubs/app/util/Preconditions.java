package app.util;

/** Stand-in for the platform services library's checks under this name; see p3.Preconditions. */
public final class Preconditions {

  private Preconditions() {
  }

  public static String checkNotEmpty(String value) {
    return p3.Preconditions.checkNotEmpty(value);
  }
}

package app.common;

/** Stand-in for the platform services library's null check under this name. */
public final class Checks {

  private Checks() {
  }

  public static <T> T checkNotNull(T value) {
    return p3.Preconditions.checkNotNull(value);
  }
}

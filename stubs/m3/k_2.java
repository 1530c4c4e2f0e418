package m3;

/**
 * Stand-in for the platform services library's resource ids. The library's resources are not in
 * this build, so the id names none; ResourceLookup then falls back to the app's package name.
 */
public final class k_2 {
  public static final int a = 0;

  private k_2() {
  }
}

package m3;

/** Stand-in for the platform services library's connection result: a status code. */
public final class b {
  public final int code;

  public b(int code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "ConnectionResult{statusCode=" + code + "}";
  }
}

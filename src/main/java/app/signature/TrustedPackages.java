package app.signature;

/** The trusted signing certificates, the release certificate first. */
public final class TrustedPackages {
  public static final SignatureBase[] ALL_CERTS = {GoogleCertificates.PROD_CERT, GoogleCertificates.DEV_CERT};

  private TrustedPackages() {}
}

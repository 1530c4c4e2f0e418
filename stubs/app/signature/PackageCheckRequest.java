package app.signature;

/** Stand-in for the remote certificate module's request: is this certificate trusted for the package? */
public final class PackageCheckRequest {
    public final String packageName;
    public final SignatureBase certificate;
    public final boolean releaseCertRequested;
    public final boolean insistGoogle;

    public PackageCheckRequest(String packageName, SignatureBase certificate, boolean releaseCertRequested, boolean insistGoogle) {
        this.packageName = packageName;
        this.certificate = certificate;
        this.releaseCertRequested = releaseCertRequested;
        this.insistGoogle = insistGoogle;
    }
}

package app.signature;

import app.net.StringTable;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.errorprone.annotations.RestrictedInheritance;

/* Ultimately this class is responsible for deciding if a particular caller is trusted. */
@RestrictedInheritance(
    allowedOnPath = ".*java.*/com/google/android/gms/common/testing/.*",
    explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.",
    link = "go/gmscore-restrictedinheritance")
public class PackageVerifier {

  public static PackageVerifier instance;
  public final Context appContext;

  /** The last package name that passed verification. */
  public volatile String lastVerifiedPackage;

  /** Returns the singleton PackageVerifier instance. */
  public static PackageVerifier getInstance(Context context) {
    p3.p_2.j(context);
    synchronized (PackageVerifier.class) {
      if (instance == null) {
        GoogleCertificates.initContext(context);
        instance = new PackageVerifier(context);
      }
    }
    return instance;
  }

  public PackageVerifier(Context context) {
    appContext = context.getApplicationContext();
  }

  /**
   * Returns the expected signature that equals the package's single signing certificate, or null
   * if there is none or the package does not have exactly one signature.
   */
  public static final SignatureBase matchSignature(
      PackageInfo packageInfo, SignatureBase... expected) {
    if (packageInfo.signatures == null) {
      return null;
    }
    if (packageInfo.signatures.length != 1) {
      Log.w(StringTable.getString(17704), StringTable.getString(17705));
      return null;
    }

    ByteSignature packageSignature = new ByteSignature(packageInfo.signatures[0].toByteArray());
    for (int i = 0; i < expected.length; i++) {
      if (expected[i].equals(packageSignature)) {
        return expected[i];
      }
    }
    return null;
  }


  /**
   * Checks whether the provided package is signed with one of the trusted certificates.
   */
  public boolean isGoogleSigned(PackageInfo packageInfo) {
    if (packageInfo == null) {
      return false;
    }
    if (isSignatureValid(packageInfo, false)) {
      return true;
    }
    if (isSignatureValid(packageInfo, true)) {
      if (BuildChecks.isDevBuild(appContext)) {
        return true;
      }
      Log.w(StringTable.getString(17708), StringTable.getString(17709));
    }
    return false;

  }



  /**
   * Returns true if any package for the given UID passes verification.
   */
  public boolean isUidTrusted(int callingUid) {
    VerificationResult result = null;
    String[] packages = appContext.getPackageManager().getPackagesForUid(callingUid);
    if (packages != null && packages.length != 0) {
      for (String packageName : packages) {
        result = verifyPackage(packageName, false, false);
        if (result.verified) {
          result.release();
          return result.verified;
        }
      }
      p3.p_2.j(result);
    } else {
      result = VerificationResult.failure(StringTable.getString(17710));
    }
    result.release();
    return result.verified;
  }

  /**
   * Verifies the signing certificate of the given package. A successful result is remembered for
   * the package name.
   */
  public final VerificationResult verifyPackage(
      String packageName, boolean strict, boolean insistGoogle) {
    if (packageName == null) {
      return VerificationResult.failure(StringTable.getString(17711));
    }

    // Don't repeat our work.
    if (packageName.equals(lastVerifiedPackage)) {
      return VerificationResult.success();
    }

    VerificationResult result;
    if (GoogleCertificates.isLoaderAvailable()) {
      result = GoogleCertificates.queryPackage(packageName, BuildChecks.isDevBuild(appContext),
          false, false);
    } else {
      PackageInfo packageInfo;
      try {
        packageInfo =
            appContext
                .getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      } catch (PackageManager.NameNotFoundException e) {
        return VerificationResult.failure(
            StringTable.getString(17714).concat(packageName), e);
      }
      boolean devBuild = BuildChecks.isDevBuild(appContext);
      if (packageInfo == null) {
        result = VerificationResult.failure(StringTable.getString(17711));
      } else if (packageInfo.signatures == null || packageInfo.signatures.length != 1) {
        result = VerificationResult.failure(StringTable.getString(17713));
      } else {
        ByteSignature signature = new ByteSignature(packageInfo.signatures[0].toByteArray());
        String pkgName = packageInfo.packageName;
        result = GoogleCertificates.queryWithStrictMode(pkgName, signature, devBuild, false);
        if (result.verified
            && packageInfo.applicationInfo != null
            && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
          VerificationResult debugResult =
              GoogleCertificates.queryWithStrictMode(pkgName, signature, false, true);
          if (debugResult.verified) {
            result =
                VerificationResult.failure(StringTable.getString(17712));
          }
        }
      }
    }
    if (result.verified) {
      lastVerifiedPackage = packageName;
    }
    return result;
  }

  /**
   * Checks that the signature for the given package info matches the expected value(s).
   *
   * @param packageInfo The packageInfo of the package to check.
   * @param insistGoogle When true, any signature from {@link TrustedPackages#ALL_CERTS} is OK;
   *     for two specific packages this only holds for system or updated system installs. When
   *     false, only the first certificate is acceptable.
   * @return whether a matching signature was found
   */
  public static final boolean isSignatureValid(
      PackageInfo packageInfo, boolean insistGoogle) {
    if (insistGoogle && packageInfo != null) {
      if (StringTable.getString(17706).equals(packageInfo.packageName)
          || StringTable.getString(17707).equals(packageInfo.packageName)) {
        if (packageInfo.applicationInfo == null
            || (packageInfo.applicationInfo.flags
            & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP))
            == 0) {
          insistGoogle = false;
        }
      }
    }
    return packageInfo != null
        && packageInfo.signatures != null
        && (insistGoogle ? matchSignature(packageInfo, TrustedPackages.ALL_CERTS)
            : matchSignature(packageInfo, TrustedPackages.ALL_CERTS[0]))
            != null;
  }
}

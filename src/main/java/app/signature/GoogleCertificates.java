/*
 * Verifies package certificates through an interface that is loaded once from a dynamite module
 * and shared by every static method. initContext must store the application context before
 * ensureLoader runs, because loading and each query use that context. queryCertificate checks one
 * signature for a package, and queryInternal checks a package by name through one of two loader
 * calls. Both turn load failures and RemoteExceptions into failed VerificationResults instead of
 * throwing. The StrictMode wrappers allow disk reads for the duration of a call and restore the
 * saved policy in finally, even when the call throws.
 */
package app.signature;

import app.net.StringTable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

import java.security.MessageDigest;
import java.util.concurrent.Callable;

import p3.s0_2;
import p3.t0_2;

/**
 * Checks package certificates through an interface loaded from a dynamite module.
 */
public final class GoogleCertificates {
  /**
   * Each certificate constant is built from the bytes that toBytes produces for its source string.
   */
  public static final LazySignature PROD_CERT =
      new KnownCertificate(SignatureBase.toBytes(StringTable.getString(17277)));
  public static final LazySignature DEV_CERT =
      new KnownCertificate(SignatureBase.toBytes(StringTable.getString(17278)));
  public static final LazySignature EMPTY_CERT_A =
      new KnownCertificate(
          SignatureBase.toBytes(""));
  public static final LazySignature EMPTY_CERT_B =
      new KnownCertificate(
          SignatureBase.toBytes(""));

  /**
   * Set only once by initContext and read without locking by the loader and the query methods.
   */
  public static Context appContext;
  /**
   * Volatile, so the unlocked null check in ensureLoader sees a loader only after it has been
   * fully assigned.
   */
  public static volatile t0_2 dynamiteLoader;
  public static final Object loaderLock = new Object();

  public static VerificationResult queryWithStrictMode(
      String packageName, SignatureBase verifiedSignature, boolean releaseCertRequested,
      boolean insistGoogle) {
    StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
    try {
      return queryCertificate(packageName, verifiedSignature, releaseCertRequested, insistGoogle);
    } finally {
      StrictMode.setThreadPolicy(savedPolicy);
    }
  }

  /**
   * Only debugRequestAllowed is passed on. The call fixes realCertCheckRequested to true, so
   * queryInternal always takes its v0 branch from here.
   */
  public static VerificationResult queryPackage(
      String packageName, boolean debugRequestAllowed, boolean prodRequestAllowed,
      boolean prodDebugRequestAllowed) {
    return queryInternal(packageName, debugRequestAllowed, false, false, true);
  }

  /**
   * Stores the application context. This must be called before verifying a package; later calls
   * only log a warning.
   */
  public static synchronized void initContext(Context context) {
    // The first non-null context wins. A null context on the first call leaves appContext null and
    // logs nothing, and once the field is set, each later call only logs a warning.
    if (appContext == null) {
      if (context != null) {
        appContext = context.getApplicationContext();
        return;
      }
    } else {
      Log.w(StringTable.getString(17284), StringTable.getString(17285));
    }
  }

  /**
   * Returns false, after logging the error, when loading fails or the loader's e call throws a
   * RemoteException.
   */
  public static boolean isLoaderAvailable() {
    StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
    try {
      ensureLoader();
      return dynamiteLoader.e();
    } catch (DynamiteModule.a_2 | RemoteException ex) {
      Log.e(StringTable.getString(17286), StringTable.getString(17287), ex);
      return false;
    } finally {
      StrictMode.setThreadPolicy(savedPolicy);
    }
  }

  /**
   * Loads the singleton {@link t0_2} instance from the dynamite module using the current
   * {@link #appContext}, if it hasn't been loaded yet.
   */
  public static void ensureLoader() throws DynamiteModule.a_2 {
    // Fast path without locking once the loader exists.
    if (dynamiteLoader != null) {
      return;
    }
    p3.p_2.j(appContext);
    synchronized (loaderLock) {
      // Checks again inside the lock, so threads that raced past the first check load the module
      // only once.
      if (dynamiteLoader == null) {
        dynamiteLoader =
            s0_2.j(
                DynamiteModule.d(
                        appContext,
                        DynamiteModule.f,
                        StringTable.getString(17297))
                    .c(StringTable.getString(17298)));
      }
    }
  }

  /**
   * Asks the loaded module whether {@code certificate} is trusted for {@code packageName}. When it
   * is not, the failure message is built lazily.
   */
  public static VerificationResult queryCertificate(
      String packageName, SignatureBase certificate, boolean releaseCertRequested,
      boolean insistGoogle) {
    String errorMessage = StringTable.getString(17288);
    String packageVerifierTag =
        StringTable.getString(17289);
    try {
      ensureLoader();
    } catch (DynamiteModule.a_2 ex) {
      Log.e(packageVerifierTag, errorMessage, ex);
      // String.valueOf turns a null exception message into the text "null" rather than throwing.
      return VerificationResult.failure(StringTable.getString(17291).concat(String.valueOf(ex.getMessage())), ex);
    }
    p3.p_2.j(appContext);
    PackageCheckRequest packageCheckRequest =
        new PackageCheckRequest(packageName, certificate, releaseCertRequested, insistGoogle);
    try {
      if (dynamiteLoader.x(packageCheckRequest, w3.b.C0(appContext.getPackageManager()))) {
        // Success is returned only when the loader's x call returns true for this request.
        return VerificationResult.success();
      } else {
        // The failure text is wrapped in a Callable, so the retry query and the hashing below run
        // only if the Callable is invoked.
        Callable deferredMessage =
            () -> {
              // Picks message 17280 only when the original query did not request the release
              // certificate and a retry with releaseCertRequested true and insistGoogle false
              // verifies; otherwise it picks 17279. The retry cannot recurse further, because its
              // own Callable short-circuits on releaseCertRequested being true.
              String error =
                  !releaseCertRequested
                          && queryCertificate(packageName, certificate, true, false).verified
                      ? StringTable.getString(17280)
                      : StringTable.getString(17279);
              // The digest algorithm is named by the string table, and it hashes the certificate's
              // full signature bytes for the message.
              MessageDigest digest = t3.a_2.b(StringTable.getString(17281));
              p3.p_2.j(digest);
              return String.format(
                  StringTable.getString(17283),
                  error,
                  packageName,
                  t3.j_2.a(digest.digest(certificate.getSignatureBytes())),
                  releaseCertRequested,
                  StringTable.getString(17282));
            };
        return new DeferredResult(deferredMessage, null);
      }
    } catch (RemoteException ex) {
      Log.e(packageVerifierTag, errorMessage, ex);
      return VerificationResult.failure(StringTable.getString(17290), ex);
    }
  }

  public static VerificationResult queryInternal(
      String packageName,
      boolean debugCertRequestAllowed,
      boolean testBuildRequested,
      boolean prodCertRequested,
      boolean realCertCheckRequested) {
    String errorMessage =
        StringTable.getString(17292);
    String googleCertificatesTag =
        StringTable.getString(17293);
    // Disk reads stay allowed for the whole body, including the module load inside ensureLoader.
    StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
    try {
      p3.p_2.j(appContext);
      try {
        ensureLoader();
      } catch (DynamiteModule.a_2 ex) {
        Log.e(googleCertificatesTag, errorMessage, ex);
        return VerificationResult.failure(StringTable.getString(17296).concat(String.valueOf(ex.getMessage())), ex);
      }
      // Only the caller's debug flag varies; the two other flags in the request are always false.
      ServiceRequest serviceRequest =
          new ServiceRequest(
              packageName,
              debugCertRequestAllowed,
              false,
              (IBinder) w3.b.C0(appContext),
              false);
      ServiceResponse verificationResult;
      try {
        // realCertCheckRequested selects the loader's v0 call; otherwise a0 is used.
        if (realCertCheckRequested) {
          verificationResult = dynamiteLoader.v0(serviceRequest);
        } else {
          verificationResult = dynamiteLoader.a0(serviceRequest);
        }
      } catch (RemoteException ex) {
        Log.e(googleCertificatesTag, errorMessage, ex);
        return VerificationResult.failure(StringTable.getString(17295), ex);
      }
      if (verificationResult.isSuccess()) {
        return VerificationResult.success(verificationResult.getResult());
      } else {
        String responseMessage = verificationResult.getErrorMessage();
        PackageManager.NameNotFoundException pkgNotFoundException = null;
        // Only status code 4 attaches a NameNotFoundException; every other failure code passes
        // null.
        if (verificationResult.getStatusCode() == 4) {
          pkgNotFoundException = new PackageManager.NameNotFoundException();
        }
        // Falls back to string 17294 when the response carries no error message.
        return VerificationResult.fromStatus(
            verificationResult.getResult(),
            verificationResult.getStatusCode(),
            responseMessage != null ? responseMessage
                : StringTable.getString(17294),
            pkgNotFoundException);
      }
    } finally {
      StrictMode.setThreadPolicy(savedPolicy);
    }
  }
}

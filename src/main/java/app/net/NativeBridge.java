package app.net;

import android.app.Activity;
import android.net.http.X509TrustManagerExtensions;
import android.view.MotionEvent;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Bridges the app with native features.
 */
public class NativeBridge {

    static {
        // Loaded once when the class is first used; if the library is missing, class
        // initialization fails and no native method here can be called.
        System.loadLibrary("snbcmeitv");
    }





    public static native byte[] _____313(String resourceName);
    public static native void _____314(Activity activity);
    public static native void _____310();
    public static native void ____9();
    public static native boolean _____312();
    public static native boolean _______267();
    public static native int _____309();
    public static native int _______264();
    public static native int ____8();
    /**
     * Callers pass integer ids and use the returned text as button labels, a language code, an
     * intent action and a method name.
     */
    public static native String ____7(int id);
    public static native String ______292();
    public static native void ____12();
    public static native void ____14();
    public static native byte[] ____10();
    public static native void _______266(String name, String value);

    /**
     * ResponseInterceptor casts the result to an okhttp3 Response.
     */
    public static native Object _______268(Object chain) throws IOException;
    public static native void ____11(int mode);
    public static native void ______291(HttpsURLConnection httpsConnection);

    public static native X509Certificate[] _______265();
    /**
     * A thrown CertificateException is what rejects the chain in ThreadLocalTrustManager.
     */
    public static native void _______269(X509Certificate[] chain, String authType, String hostname, X509TrustManagerExtensions trustManagerExtensions) throws CertificateException;
    public static native void ______290(X509Certificate[] chain, String authType, String hostname, X509TrustManagerExtensions trustManagerExtensions) throws CertificateException;
    public static native X509TrustManagerExtensions _____308();

    public static native SSLSocketFactory ______289(String host);

    public static native boolean _____311(MotionEvent event);

    public static native void ____13(Class clazz, int firstId, int lastId);

    // The same look-up and registration under the other names the tree calls them by.
    public static String lookup(int id) { return ____7(id); }
    public static String getString(int id) { return ____7(id); }
    public static String decode(int id) { return ____7(id); }
    public static void registerClass(Class<?> clazz, int firstId, int lastId) { ____13(clazz, firstId, lastId); }
    public static void registerMessage(Class<?> clazz, int firstId, int lastId) { ____13(clazz, firstId, lastId); }
    public static void initStaticFields(Class<?> clazz, int firstId, int lastId) { ____13(clazz, firstId, lastId); }
    public static void init(Class<?> clazz, int firstId, int lastId) { ____13(clazz, firstId, lastId); }
    public static void register(Class<?> clazz, int firstId, int lastId) { ____13(clazz, firstId, lastId); }
}

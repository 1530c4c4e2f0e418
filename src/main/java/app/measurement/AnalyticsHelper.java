/*
 * Validates, coerces and packages analytics event data held in Android Bundles, and answers
 * questions about the device and installed packages. Static helpers copy bundles, truncate text,
 * tag bundles with error codes and turn property parcels into bundles. Instance methods reach the
 * config, logger, formatter and context through the inherited AbstractAnalyticsTask accessors.
 * They check names and return numeric codes, with 0 meaning valid, coerce parameter values to the
 * few types a Bundle keeps, and trim parameters past count limits in sorted key order. Every key
 * and message string comes from NativeBridge, so each lookup-based comparison depends on the
 * static block having run. The SecureRandom, ad-id helper, ad-tracking flag and service version
 * are created on first use and cached in fields, while nonce feeds nextRandomId once
 * initRandomNonce has seeded it.
 */
package app.measurement;

import app.net.NativeBridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.ext.SdkExtensions;
import android.text.TextUtils;

import app.proto.BundleCallback;
import app.proto.ExperimentFlags3;

import l1.AdIdHelper;
import app.signature.PlayServices;
import p3.Preconditions;
import t3.ListHelper;
import v3.PackageManagerHelper;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import javax.security.auth.x500.X500Principal;

/**
 * Instance methods rely on the inherited ensureInitialized, getConfig, getLogger and getContext,
 * so they assume the owning measurement object is fully set up; onInitialize simply reports
 * success.
 */
public final class AnalyticsHelper extends AbstractAnalyticsTask {

    // Filled in by NativeBridge.init during class initialization.
    public static final String gclidKey = null;
    public static final String campaignKey = null;
    public static final String sourceKey = null;
    public static final String mediumKey = null;
    public static final String termKey = null;
    public static final String contentKey = null;
    public static final String sourceValueKey = null;
    public static final String dclidKey = null;
    public static final String adIdKey = null;
    public static final String nameKey = null;
    public static final String hashKey = null;
    public static final String sourceExtraKey = null;
    public static final String dimensionKey = null;
    public static final String uriParseErrorMessage = null;
    public static final String campaignExtraKey = null;
    public static final String adClickKey = null;
    public static final String idKey = null;
    public static final String clickIdKey = null;
    public static final String gbraidKey = null;
    public static final String wbraidKey = null;
    public static final String signatureKey = null;
    public static final String altKey = null;
    public static final String altKey2 = null;
    public static final String altKey3 = null;
    public static final String altKey4 = null;
    public static final String queryKey = null;
    public static final String tokenKey = null;
    /**
     * A name that starts with any of these three prefixes fails validateAgainst, whatever block or
     * allow lists the caller passes.
     */
    public static final String[] blockedPrefixes;
    /**
     * Compared by exact equality in isNotExcluded; a name matching an entry makes that method
     * return false.
     */
    public static final String[] blockedNames;
    /**
     * Created on first call to getSecureRandom and reused afterwards.
     */
    public SecureRandom secureRandom;
    /**
     * Added to the output of a fresh Random in nextRandomId while nonce is still 0, so two
     * fallback ids drawn with the same seed still differ by the counter step.
     */
    public int randomCounter;
    public AdIdHelper adIdHelper;
    /**
     * Stays null until isAdIdEnabled gets past the helper check. After that the result is cached
     * for good, including false after a timeout or failure.
     */
    public Boolean adTrackingEnabled;
    /**
     * The service APK version divided by 1000, read once by getServiceVersion and never refreshed.
     */
    public Integer serviceVersion = null;
    /**
     * 0 means not seeded. initRandomNonce stores a random start value, and nextRandomId then hands
     * out successive values from it.
     */
    public final AtomicLong nonce = new AtomicLong(0L);

    static {
        // Must run before the lookup calls below, because the blocked-name arrays are filled from
        // NativeBridge.lookup results.
        NativeBridge.init(AnalyticsHelper.class, 22111, 22137);
        blockedPrefixes = new String[]{NativeBridge.lookup(17401), NativeBridge.lookup(17402), NativeBridge.lookup(17403)};
        blockedNames = new String[]{NativeBridge.lookup(17404)};
    }

    public AnalyticsHelper(AppMeasurement appMeasurement) {
        super(appMeasurement);
    }

    /**
     * Only values that are Parcelable arrays count; strings, numbers and single bundles add
     * nothing. Example: keys holding arrays of 2 and 3 items plus a string give 5. A null wrapper
     * gives 0.
     */
    public static long countParcelableItems(BundleWrapper bundleWrapper) {
        Parcelable[] parcelableArr;
        long j = 0;
        if (bundleWrapper == null) {
            return 0L;
        }
        Iterator<String> it = bundleWrapper.iterator();
        while (it.hasNext()) {
            Object obj = bundleWrapper.get(it.next());
            if ((obj instanceof Parcelable[]) && (parcelableArr = (Parcelable[]) obj) != null) {
                j += (long) parcelableArr.length;
            }
        }
        return j;
    }

    /**
     * Reads the array as big-endian and keeps at most its last 8 bytes. Example: {0x01, 0x02}
     * gives 0x0102 = 258, and for a 10-byte array the first two bytes are ignored. An empty array
     * fails the checkArgument.
     */
    public static long bytesToLong(byte[] bArr) {
        Preconditions.checkNotNull(bArr);
        Preconditions.checkArgument(bArr.length > 0);
        long j = 0;
        int i = 0;
        // Walks from the last byte backwards and stops once 8 bytes have been used, so the value
        // fits in a long.
        for (int length = bArr.length - 1; length >= 0 && length >= bArr.length - 8; length--) {
            // Masking with 255L stops sign extension, so byte -1 adds 255 at its position instead
            // of filling the high bits with ones.
            j += (bArr[length] & 255L) << i;
            i += 8;
        }
        return j;
    }

    /**
     * Looks up the service by class name str inside the context's own package. A missing
     * PackageManager, a missing ServiceInfo or an unknown component all give false instead of an
     * exception.
     */
    public static boolean isServiceEnabled(Context context, String str) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, str), 0);
            if (serviceInfo == null) {
                return false;
            }
            return serviceInfo.enabled;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Re-creates bundles one level down: a bundle stored directly under a key, a bundle element of
     * a Parcelable array and a bundle element of a List are each replaced by a new Bundle. Bundles
     * nested inside those are not copied again. Null input gives an empty bundle.
     */
    public static Bundle deepCopyBundle(Bundle bundle) {
        if (bundle == null) {
            return new Bundle();
        }
        Bundle bundle2 = new Bundle(bundle);
        for (String str : bundle2.keySet()) {
            Object obj = bundle2.get(str);
            if (obj instanceof Bundle) {
                bundle2.putBundle(str, new Bundle((Bundle) obj));
            } else {
                int i = 0;
                if (obj instanceof Parcelable[]) {
                    Parcelable[] parcelableArr = (Parcelable[]) obj;
                    while (i < parcelableArr.length) {
                        if (parcelableArr[i] instanceof Bundle) {
                            parcelableArr[i] = new Bundle((Bundle) parcelableArr[i]);
                        }
                        i++;
                    }
                } else if (obj instanceof List) {
                    List<Bundle> list = (List) obj;
                    while (i < list.size()) {
                        Object obj2 = list.get(i);
                        if (obj2 instanceof Bundle) {
                            list.set(i, new Bundle((Bundle) obj2));
                        }
                        i++;
                    }
                }
            }
        }
        return bundle2;
    }

    /**
     * The configured value either equals one looked-up string, and then every str is accepted, or
     * is split on a looked-up separator and str must be one of the pieces. With a null str, only
     * the first case can return true.
     */
    public static boolean isInAllowlist(String str) {
        String value = ConfigRegistry.clientId.get(null);
        return value.equals(NativeBridge.lookup(17405)) || Arrays.asList(value.split(NativeBridge.lookup(17406))).contains(str);
    }

    /**
     * Each property contributes a single entry: a string value wins over a long, and a long over a
     * double. A property whose three values are all null is left out. A null list gives an empty
     * bundle.
     */
    public static Bundle toBundle(List<UserPropertyParcel> list) {
        Bundle bundle = new Bundle();
        if (list == null) {
            return bundle;
        }
        for (UserPropertyParcel userProperty : list) {
            String str = userProperty.stringValue;
            if (str != null) {
                bundle.putString(userProperty.name, str);
            } else {
                Long l = userProperty.longValue;
                if (l != null) {
                    bundle.putLong(userProperty.name, (long) l);
                } else {
                    Double d = userProperty.doubleValue;
                    if (d != null) {
                        bundle.putDouble(userProperty.name, d);
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Null and empty names never count as having the prefix.
     */
    public static boolean hasReservedPrefix(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith(NativeBridge.lookup(17407));
    }

    /**
     * Lengths are counted in code points, so a surrogate pair counts as one. Example: i = 3 and
     * "abcdef" give "abc" plus the looked-up suffix when z is true, and null when z is false. The
     * suffix makes the result longer than i.
     */
    public static String truncate(String str, int i, boolean z) {
        if (str == null) {
            return null;
        }
        if (str.codePointCount(0, str.length()) <= i) {
            return str;
        }
        if (!z) {
            return null;
        }
        return str.substring(0, str.offsetByCodePoints(0, i)) + NativeBridge.lookup(17408);
    }

    /**
     * A name passes unless it starts with an underscore, except for one looked-up name that passes
     * even though it does. An empty string fails checkNotEmpty.
     */
    public static boolean isNotReservedName(String str) {
        Preconditions.checkNotEmpty(str);
        return str.charAt(0) != '_' || str.equals(NativeBridge.lookup(17409));
    }

    /**
     * Only the first error a bundle receives is kept. setErrorCodeIfUnset returns false once a
     * non-zero code is present, and later calls then leave the recorded name and length alone. The
     * name is cut to 40 code points with a suffix. A length is stored only for text values, and it
     * is the char length.
     */
    public static void recordParamError(Bundle bundle, int i, String str, String str2, Object obj) {
        if (setErrorCodeIfUnset(bundle, i)) {
            bundle.putString(NativeBridge.lookup(17410), truncate(str, 40, true));
            if (obj != null) {
                Preconditions.checkNotNull(bundle);
                if ((obj instanceof String) || (obj instanceof CharSequence)) {
                    bundle.putLong(NativeBridge.lookup(17411), (long) String.valueOf(obj).length());
                }
            }
        }
    }

    /**
     * Exact match against blockedNames; null never matches an entry.
     */
    public static boolean isNotExcluded(String str) {
        for (String str2 : blockedNames) {
            if (str2.equals(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Four looked-up names get their own limits: 2048 for one, 256 for another and 100 for two
     * more. Every other name, including null, gets 36.
     */
    public static int maxParamLength(String str) {
        if (!NativeBridge.lookup(17412).equals(str)) {
            if (NativeBridge.lookup(17413).equals(str)) {
                return 256;
            }
            if (NativeBridge.lookup(17414).equals(str)) {
                return 100;
            }
            if (NativeBridge.lookup(17415).equals(str)) {
                return 100;
            }
            return 36;
        }
        return 2048;
    }

    /**
     * String.matches needs the whole string to match the looked-up pattern, not just a part of it.
     */
    public static boolean isValidIdentifier(String str) {
        Preconditions.checkNotNull(str);
        return str.matches(NativeBridge.lookup(17416));
    }

    /**
     * Tries the looked-up algorithm twice and returns null only when both attempts throw
     * NoSuchAlgorithmException; getSignatureHash treats null as a failure.
     */
    public static MessageDigest getMessageDigest() {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest instance = MessageDigest.getInstance(NativeBridge.lookup(17417));
                if (instance != null) {
                    return instance;
                }
            } catch (NoSuchAlgorithmException unused) {
            }
        }
        return null;
    }

    public static void putAttributionParams(ScreenInfo eventRecord2, Bundle bundle, boolean z) {
        String lookup = NativeBridge.lookup(17418);
        String lookup2 = NativeBridge.lookup(17419);
        String lookup3 = NativeBridge.lookup(17420);
        // Trace of the early return. A null bundle always returns. A record with no z keeps any
        // screen-class value already in the bundle. A null record with no z changes nothing. Only
        // two cases fall through: a non-null record (unless that kept-value case applies), or a
        // null record with z set.
        if ((bundle == null || eventRecord2 == null || (bundle.containsKey(lookup3) && !z)) && (bundle == null || eventRecord2 != null || !z)) {
            return;
        }
        // With z set and no record, the three attribution keys are cleared so no stale values from
        // an earlier screen remain.
        if (bundle != null && eventRecord2 == null && z) {
            bundle.remove(lookup2);
            bundle.remove(lookup3);
            bundle.remove(lookup);
            return;
        }
        // A null name or class removes the key instead of leaving an older value beside the new
        // id.
        String str = eventRecord2.screenName;
        if (str != null) {
            bundle.putString(lookup2, str);
        } else {
            bundle.remove(lookup2);
        }
        String str2 = eventRecord2.screenClass;
        if (str2 != null) {
            bundle.putString(lookup3, str2);
        } else {
            bundle.remove(lookup3);
        }
        // The id is written every time a record is applied, even when both strings are null.
        bundle.putLong(lookup, eventRecord2.id);
    }

    /**
     * Shortcut for the parameterised version with a null origin.
     */
    public static void dispatchEvent(EventListener eventListener, int errorCode, String paramName, String paramValue, int length) {
        dispatchEventWithParams(eventListener, null, errorCode, paramName, paramValue, length);
    }

    /**
     * The bundle is fresh, so the error code is always set. The name/value pair is added only when
     * both are non-empty. length is written only for codes 2, 6 and 7.
     */
    public static void dispatchEventWithParams(EventListener eventListener, String origin, int errorCode, String paramName, String paramValue, int length) {
        Bundle bundle = new Bundle();
        setErrorCodeIfUnset(bundle, errorCode);
        if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
            bundle.putString(paramName, paramValue);
        }
        if (errorCode == 6 || errorCode == 7 || errorCode == 2) {
            bundle.putLong(NativeBridge.lookup(17421), length);
        }
        // The listener receives the origin as given, a looked-up event name, and the bundle
        // holding the error details.
        eventListener.onEvent(origin, NativeBridge.lookup(17422), bundle);
    }

    /**
     * Checks whether one looked-up receiver class inside the context's own package is enabled; a
     * missing PackageManager or an unknown component gives false.
     */
    public static boolean isReceiverEnabled(Context context) {
        Preconditions.checkNotNull(context);
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            ActivityInfo receiverInfo = packageManager.getReceiverInfo(new ComponentName(context, NativeBridge.lookup(17423)), 0);
            if (receiverInfo == null) {
                return false;
            }
            return receiverInfo.enabled;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public static boolean isServiceEnabledOnDevice(Context context, boolean z) {
        Preconditions.checkNotNull(context);
        // The service class checked depends on whether the device runs API level 24 or higher.
        return isServiceEnabled(context, Build.VERSION.SDK_INT >= 24 ? NativeBridge.lookup(17424) : NativeBridge.lookup(17425));
    }

    /**
     * A missing extra makes getStringExtra return null, and equals then fails for all three
     * looked-up values, so the result is false.
     */
    public static boolean isInstallReferrerIntent(Intent intent) {
        String stringExtra = intent.getStringExtra(NativeBridge.lookup(17426));
        return NativeBridge.lookup(17427).equals(stringExtra) || NativeBridge.lookup(17428).equals(stringExtra) || NativeBridge.lookup(17429).equals(stringExtra);
    }

    /**
     * Keeps the first i keys in sorted order and removes the rest, counting every key, underscore
     * names included. Example: keys c, a, b with i = 2 remove c and return true. When the bundle
     * already has at most i keys, nothing changes and the result is false.
     */
    public static boolean trimBundle(Bundle bundle, int i) {
        if (bundle.size() <= i) {
            return false;
        }
        TreeSet treeSet = new TreeSet(bundle.keySet());
        int i2 = 0;
        Iterator it = treeSet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            i2++;
            if (i2 > i) {
                bundle.remove(str);
            }
        }
        return true;
    }

    /**
     * Only ArrayList counts as a list here; other List types are treated as plain values.
     */
    public static boolean isBundleContainer(Object obj) {
        return (obj instanceof Parcelable[]) || (obj instanceof ArrayList) || (obj instanceof Bundle);
    }

    /**
     * Compares str with str2 first, and falls back to str3 and str4 when one or both are empty.
     * Examples: ("a", "a", x, y) gives false; ("", "", "", "z") gives true; ("", "", "z", "")
     * gives false; ("a", "", "z", "z") gives false.
     */
    public static boolean valuesDiffer(String str, String str2, String str3, String str4) {
        boolean isEmpty = TextUtils.isEmpty(str);
        boolean isEmpty2 = TextUtils.isEmpty(str2);
        if (!isEmpty && !isEmpty2) {
            Preconditions.checkNotNull(str);
            return !str.equals(str2);
        }
        if (isEmpty && isEmpty2) {
            // Both primaries empty: if either fallback is empty, only a non-empty str4 counts as a
            // change; otherwise the two fallbacks are compared.
            return (TextUtils.isEmpty(str3) || TextUtils.isEmpty(str4)) ? !TextUtils.isEmpty(str4) : !str3.equals(str4);
        }
        if (!isEmpty && isEmpty2) {
            // Only str set: a change needs a non-empty str4 that is not the same as str3.
            return !TextUtils.isEmpty(str4) && (TextUtils.isEmpty(str3) || !str3.equals(str4));
        }
        // Only str2 set: a change unless str3 is non-empty and equal to str4.
        return TextUtils.isEmpty(str3) || !str3.equals(str4);
    }

    /**
     * Objects.equals lets a null name match a null entry. A null array fails checkNotNull.
     */
    public static boolean containsEntry(String str, String[] strArr) {
        Preconditions.checkNotNull(strArr);
        for (String str2 : strArr) {
            if (Objects.equals(str, str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The parcel is recycled in finally, so it goes back to the pool even when writeToParcel
     * throws. A null input gives null without taking a parcel.
     */
    public static byte[] parcelableToBytes(Parcelable parcelable) {
        if (parcelable == null) {
            return null;
        }
        Parcel obtain = Parcel.obtain();
        try {
            parcelable.writeToParcel(obtain, 0);
            return obtain.marshall();
        } finally {
            obtain.recycle();
        }
    }

    /**
     * One bundle per ConditionalPropertyParcel; a null list gives an empty list. The property value must
     * be non-null, or checkNotNull throws. Event names and params are written only when present,
     * and the timeout, timestamp and time to live always are.
     */
    public static ArrayList<Bundle> eventsToBundles(List<ConditionalPropertyParcel> list) {
        if (list == null) {
            return new ArrayList<>(0);
        }
        ArrayList<Bundle> arrayList = new ArrayList<>(list.size());
        for (ConditionalPropertyParcel conditionalProperty : list) {
            Bundle bundle = new Bundle();
            bundle.putString(NativeBridge.lookup(17430), conditionalProperty.appId);
            bundle.putString(NativeBridge.lookup(17431), conditionalProperty.origin);
            bundle.putLong(NativeBridge.lookup(17432), conditionalProperty.creationTimestamp);
            bundle.putString(NativeBridge.lookup(17433), conditionalProperty.property.name);
            BundleUtils.putBundleValue(bundle, Preconditions.checkNotNull(conditionalProperty.property.getValue()));
            bundle.putBoolean(NativeBridge.lookup(17434), conditionalProperty.active);
            String str = conditionalProperty.triggerEventName;
            if (str != null) {
                bundle.putString(NativeBridge.lookup(17435), str);
            }
            EventParcel eventParcel = conditionalProperty.timedOutEvent;
            if (eventParcel != null) {
                bundle.putString(NativeBridge.lookup(17436), eventParcel.name);
                BundleWrapper bundleWrapper = conditionalProperty.timedOutEvent.params;
                if (bundleWrapper != null) {
                    bundle.putBundle(NativeBridge.lookup(17437), bundleWrapper.copyBundle());
                }
            }
            bundle.putLong(NativeBridge.lookup(17438), conditionalProperty.triggerTimeout);
            EventParcel eventParcel2 = conditionalProperty.triggeredEvent;
            if (eventParcel2 != null) {
                bundle.putString(NativeBridge.lookup(17439), eventParcel2.name);
                BundleWrapper bundleWrapper2 = conditionalProperty.triggeredEvent.params;
                if (bundleWrapper2 != null) {
                    bundle.putBundle(NativeBridge.lookup(17440), bundleWrapper2.copyBundle());
                }
            }
            bundle.putLong(NativeBridge.lookup(17441), conditionalProperty.property.timestamp);
            bundle.putLong(NativeBridge.lookup(17442), conditionalProperty.timeToLive);
            EventParcel eventParcel3 = conditionalProperty.expiredEvent;
            if (eventParcel3 != null) {
                bundle.putString(NativeBridge.lookup(17443), eventParcel3.name);
                BundleWrapper bundleWrapper3 = conditionalProperty.expiredEvent.params;
                if (bundleWrapper3 != null) {
                    bundle.putBundle(NativeBridge.lookup(17444), bundleWrapper3.copyBundle());
                }
            }
            arrayList.add(bundle);
        }
        return arrayList;
    }

    /**
     * A missing key reads as 0 through getLong, so 0 means no error yet. Returns true only when it
     * writes the code. Writing code 0 leaves the bundle still looking unset.
     */
    public static boolean setErrorCodeIfUnset(Bundle bundle, int i) {
        if (bundle == null) {
            return false;
        }
        String lookup = NativeBridge.lookup(17445);
        if (bundle.getLong(lookup) != 0) {
            return false;
        }
        bundle.putLong(lookup, (long) i);
        return true;
    }

    /**
     * A single Bundle is wrapped in a one-element array. Arrays and ArrayLists are copied into
     * Bundle[]. Both copies throw ArrayStoreException if an element is not a Bundle. Any other
     * type gives null.
     */
    public static Bundle[] toBundleArray(Object obj) {
        if (obj instanceof Bundle) {
            return new Bundle[]{(Bundle) obj};
        }
        if (obj instanceof Parcelable[]) {
            Parcelable[] parcelableArr = (Parcelable[]) obj;
            return (Bundle[]) Arrays.copyOf(parcelableArr, parcelableArr.length, Bundle[].class);
        }
        if (!(obj instanceof ArrayList)) {
            return null;
        }
        ArrayList arrayList = (ArrayList) obj;
        return (Bundle[]) arrayList.toArray(new Bundle[arrayList.size()]);
    }

    /**
     * Adds j2 times 60,000 to j and divides by 86,400,000 with integer division, so the result is
     * the number of whole days. Example: j = 0 and j2 = 1440 give 1; j2 = 1439 gives 0.
     */
    public static long minutesToDays(long j, long j2) {
        return (j + (j2 * 60000)) / 86400000;
    }

    /**
     * Returns 0 below API 30, or when the extension version for 30 is 3 or less. Otherwise it
     * returns the extension version for id 1000000.
     */
    public static int getSdkExtensionVersion() {
        if (Build.VERSION.SDK_INT < 30 || SdkExtensions.getExtensionVersion(30) <= 3) {
            return 0;
        }
        return SdkExtensions.getExtensionVersion(1000000);
    }

    /**
     * One looked-up name is cut and given a suffix when too long; any other name gives null once
     * it is over maxParamLength. Arrays are never accepted here because z2 is false.
     */
    public final Object sanitizeParamValue(String str, Object obj) {
        int maxParamLength = maxParamLength(str);
        return NativeBridge.lookup(17446).equals(str) ? coerceValue(maxParamLength, obj, true, false) : coerceValue(maxParamLength, obj, false, false);
    }

    /**
     * Returns null for a null or non-hierarchical URI, and when none of the nine primary
     * parameters is present. The extra parameters read further down never create a bundle on their
     * own. withQuery gates the queryKey parameter, and withCampaign gates the campaignKey parameter.
     */
    public final Bundle extractUriParams(Uri uri, boolean withQuery, boolean withCampaign) {
        if (uri == null) {
            return null;
        }
        boolean isHierarchical;
        // isHierarchical can throw UnsupportedOperationException. That is logged as a warning and
        // the URI is treated as having no parameters.
        try {
            isHierarchical = uri.isHierarchical();
        } catch (UnsupportedOperationException e) {
            getLogger().getWarnLogger().log(uriParseErrorMessage, e);
            return null;
        }
        String queryParameter;
        String queryParameter2;
        String queryParameter3;
        String queryParameter4;
        String queryParameter5;
        String queryParameter6;
        String queryParameter7;
        String queryParameter8;
        String queryParameter9;
        // For an opaque URI all nine primaries stay null, so the empty check below returns null
        // before any further getQueryParameter call.
        if (isHierarchical) {
            try {
                queryParameter = uri.getQueryParameter(idKey);
                queryParameter2 = uri.getQueryParameter(contentKey);
                queryParameter3 = uri.getQueryParameter(adClickKey);
                queryParameter4 = uri.getQueryParameter(tokenKey);
                if (withCampaign) {
                    queryParameter5 = uri.getQueryParameter(campaignKey);
                } else {
                    queryParameter5 = null;
                }
                queryParameter6 = uri.getQueryParameter(gclidKey);
                queryParameter7 = uri.getQueryParameter(signatureKey);
                queryParameter8 = uri.getQueryParameter(mediumKey);
                if (withQuery) {
                    queryParameter9 = uri.getQueryParameter(queryKey);
                } else {
                    queryParameter9 = null;
                }
            } catch (UnsupportedOperationException e) {
                getLogger().getWarnLogger().log(uriParseErrorMessage, e);
                return null;
            }
        } else {
            queryParameter = null;
            queryParameter2 = null;
            queryParameter3 = null;
            queryParameter4 = null;
            queryParameter5 = null;
            queryParameter6 = null;
            queryParameter7 = null;
            queryParameter8 = null;
            queryParameter9 = null;
        }
        if (TextUtils.isEmpty(queryParameter) && TextUtils.isEmpty(queryParameter2) && TextUtils.isEmpty(queryParameter3) && TextUtils.isEmpty(queryParameter4) && ((!withCampaign || TextUtils.isEmpty(queryParameter5)) && TextUtils.isEmpty(queryParameter6) && TextUtils.isEmpty(queryParameter7) && TextUtils.isEmpty(queryParameter8) && (!withQuery || TextUtils.isEmpty(queryParameter9)))) {
            return null;
        }
        // Several parameters are stored under a different key than the one read: the idKey value
        // goes to termKey, contentKey to altKey2, adClickKey to hashKey and gclidKey to
        // clickIdKey.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(queryParameter)) {
            bundle.putString(termKey, queryParameter);
        }
        if (!TextUtils.isEmpty(queryParameter2)) {
            bundle.putString(altKey2, queryParameter2);
        }
        if (!TextUtils.isEmpty(queryParameter3)) {
            bundle.putString(hashKey, queryParameter3);
        }
        if (!TextUtils.isEmpty(queryParameter4)) {
            bundle.putString(tokenKey, queryParameter4);
        }
        if (withCampaign && !TextUtils.isEmpty(queryParameter5)) {
            bundle.putString(campaignKey, queryParameter5);
        }
        // Reached only for a hierarchical URI, which is why these extra reads sit outside the try.
        // They add to the bundle but never decide whether it is returned.
        String queryParameter10 = uri.getQueryParameter(altKey4);
        if (!TextUtils.isEmpty(queryParameter10)) {
            bundle.putString(campaignExtraKey, queryParameter10);
        }
        String queryParameter11 = uri.getQueryParameter(gbraidKey);
        if (!TextUtils.isEmpty(queryParameter11)) {
            bundle.putString(dclidKey, queryParameter11);
        }
        String queryParameter12 = uri.getQueryParameter(altKey);
        if (!TextUtils.isEmpty(queryParameter12)) {
            bundle.putString(altKey, queryParameter12);
        }
        String queryParameter13 = uri.getQueryParameter(nameKey);
        if (!TextUtils.isEmpty(queryParameter13)) {
            bundle.putString(nameKey, queryParameter13);
        }
        String queryParameter14 = uri.getQueryParameter(altKey3);
        if (!TextUtils.isEmpty(queryParameter14)) {
            bundle.putString(altKey3, queryParameter14);
        }
        if (!TextUtils.isEmpty(queryParameter6)) {
            bundle.putString(clickIdKey, queryParameter6);
        }
        if (!TextUtils.isEmpty(queryParameter7)) {
            bundle.putString(signatureKey, queryParameter7);
        }
        String queryParameter15 = uri.getQueryParameter(wbraidKey);
        if (!TextUtils.isEmpty(queryParameter15)) {
            bundle.putString(sourceExtraKey, queryParameter15);
        }
        String queryParameter16 = uri.getQueryParameter(sourceKey);
        if (!TextUtils.isEmpty(queryParameter16)) {
            bundle.putString(sourceValueKey, queryParameter16);
        }
        String queryParameter17 = uri.getQueryParameter(adIdKey);
        if (!TextUtils.isEmpty(queryParameter17)) {
            bundle.putString(dimensionKey, queryParameter17);
        }
        if (!TextUtils.isEmpty(queryParameter8)) {
            bundle.putString(mediumKey, queryParameter8);
        }
        if (withQuery && !TextUtils.isEmpty(queryParameter9)) {
            bundle.putString(queryKey, queryParameter9);
        }
        return bundle;
    }

    // Like validateIdentifierFormat, but the first code point must be a letter.
    public final boolean isValidEventNameStrict(String str, String str2) {
        if (str2 == null) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17447), str);
            return false;
        }
        if (str2.length() == 0) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17448), str);
            return false;
        }
        // The loop advances by Character.charCount, so a surrogate pair is read as one code point
        // and never split.
        int codePointAt = str2.codePointAt(0);
        if (!Character.isLetter(codePointAt)) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17449), str, str2);
            return false;
        }
        int length = str2.length();
        int charCount = Character.charCount(codePointAt);
        while (charCount < length) {
            int codePointAt2 = str2.codePointAt(charCount);
            // Code point 95 is the underscore, which is accepted after the first position together
            // with letters and digits.
            if (codePointAt2 != 95 && !Character.isLetterOrDigit(codePointAt2)) {
                getLogger().getInfoLogger().log(NativeBridge.lookup(17450), str, str2);
                return false;
            }
            charCount += Character.charCount(codePointAt2);
        }
        return true;
    }

    /**
     * Returns a filtered copy of bundle, or null when bundle is null. Each key goes through name
     * validation, then value sanitising, then the count limit. A failing key is removed and its
     * error recorded in the copy. Keys listed in list skip name checks. z skips the event-name
     * check but not the user-property-name check.
     */
    public final Bundle validateParamsBundle(String str, String str2, Bundle bundle, List<String> list, boolean z) {
        boolean containsEntry = containsEntry(str2, EventNames.bundleParamEvents);
        Bundle bundle2;
        if (bundle != null) {
            bundle2 = new Bundle(bundle);
            int paramCountLimit = getConfig().getMaxBatchSize();
            // Walks a sorted snapshot of the original keys, so removing keys from bundle2 cannot
            // disturb the loop. Alphabetical order decides which parameters are over the limit.
            // Example: limit 2 and keys b, a, c keep a and b and drop c.
            Iterator it = new TreeSet(bundle.keySet()).iterator();
            int i2 = 0;
            while (it.hasNext()) {
                String str4 = (String) it.next();
                int i;
                if (list == null || !list.contains(str4)) {
                    int validateEventName = z ? 0 : validateEventName(str4);
                    i = validateEventName != 0 ? validateEventName : validateUserPropertyName(str4);
                } else {
                    i = 0;
                }
                if (i != 0) {
                    // Code 3 passes the name as the value so its length is recorded; code 14
                    // passes null, so no length is stored.
                    recordParamError(bundle2, i, str4, str4, i == 3 ? str4 : null);
                    bundle2.remove(str4);
                } else {
                    int result = sanitizeBundleParam(str, str2, str4, bundle.get(str4), bundle2, list, z, containsEntry);
                    // Code 17 means a container was cut to 200 items. The error is recorded, but
                    // the key is kept and still counts toward the limit.
                    if (result == 17) {
                        recordParamError(bundle2, result, str4, str4, Boolean.FALSE);
                    } else if (result != 0 && !NativeBridge.lookup(17451).equals(str4)) {
                        recordParamError(bundle2, result, result == 21 ? str2 : str4, str4, bundle.get(str4));
                        bundle2.remove(str4);
                        continue;
                    }
                    // Only names that pass isNotReservedName count toward paramCountLimit. Every
                    // name past the limit is removed, with code 5 set if no earlier error is
                    // present.
                    if (isNotReservedName(str4)) {
                        i2++;
                        if (i2 > paramCountLimit) {
                            getLogger().getInfoLogger().log(NativeBridge.lookup(17452) + paramCountLimit + NativeBridge.lookup(17453), getFormatter().sanitizeEventName(str2), getFormatter().bundleToString(bundle));
                            setErrorCodeIfUnset(bundle2, 5);
                            bundle2.remove(str4);
                        }
                    }
                }
            }
        } else {
            bundle2 = null;
        }
        return bundle2;
    }

    /**
     * Only a zero result from the helper's checkPermission returns true; any other result is
     * logged at notice level and gives false.
     */
    public final boolean isPackageAllowed(String str) {
        ensureInitialized();
        if (PackageManagerHelper.forContext(getContext()).checkPermission(str) == 0) {
            return true;
        }
        getLogger().getNoticeLogger().log(NativeBridge.lookup(17454), str);
        return false;
    }

    /**
     * An empty or null id never matches, so the configured primary id is only compared against
     * real values.
     */
    public final boolean isPrimaryAppId(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return getConfig().getPrimaryAppId().equals(str);
    }

    /**
     * An empty name gives null. A name failing validateEventNameReserved is logged and throws
     * IllegalArgumentException. The caller's bundle is copied, str3 is added under a looked-up
     * key, and that key is exempted from validation through the one-item list. z then runs
     * sanitizeBundleValues on the result.
     */
    public final EventParcel createEventParcel(String str, String str2, Bundle bundle, String str3, long j, boolean z, boolean z2) {
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        if (validateEventNameReserved(str2) != 0) {
            Logger errorLogger = getLogger().getErrorLogger();
            String describedName = getFormatter().sanitizeEventName(str2);
            errorLogger.log(NativeBridge.lookup(17456), describedName);
            throw new IllegalArgumentException();
        }
        Bundle bundle2 = bundle != null ? new Bundle(bundle) : new Bundle();
        String lookup = NativeBridge.lookup(17455);
        bundle2.putString(lookup, str3);
        // z is passed as true, so the parameter names are checked only as user-property names, not
        // as event names.
        Bundle validated = validateParamsBundle(str, str2, bundle2, ListHelper.of(lookup), true);
        if (z) {
            validated = sanitizeBundleValues(validated);
        }
        Preconditions.checkNotNull(validated);
        return new EventParcel(str2, new BundleWrapper(validated), str3, j);
    }

    public final int getServiceVersion() {
        if (this.serviceVersion == null) {
            // Example: an APK version of 231100999 is cached as 231100, which
            // isServiceVersionAtLeast compares against thresholds that are also divided by 1000.
            this.serviceVersion = Integer.valueOf(PlayServices.getInstance().getApkVersion(getContext()) / 1000);
        }
        return this.serviceVersion.intValue();
    }

    /**
     * Whole-number types become Long and Float becomes Double. Boolean becomes 1 or 0. Text is cut
     * to i code points, with a suffix when z is set and null otherwise. Any other type gives null.
     * Example: Integer 5 gives 5L and true gives 1L.
     */
    public final Object coerceValue(int i, Object obj, boolean z, boolean z2) {
        if (obj == null) {
            return null;
        }
        if ((obj instanceof Long) || (obj instanceof Double)) {
            return obj;
        }
        if (obj instanceof Integer) {
            return (long) ((Integer) obj).intValue();
        }
        if (obj instanceof Byte) {
            return (long) ((Byte) obj).byteValue();
        }
        if (obj instanceof Short) {
            return (long) ((Short) obj).shortValue();
        }
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue() ? 1L : 0L;
        }
        if (obj instanceof Float) {
            return ((Float) obj).doubleValue();
        }
        if ((obj instanceof String) || (obj instanceof Character) || (obj instanceof CharSequence)) {
            return truncate(String.valueOf(obj), i, z);
        }
        // Arrays are accepted only when z2 is set. A single Bundle is not an array and so gives
        // null.
        if (!z2 || (!(obj instanceof Bundle[]) && !(obj instanceof Parcelable[]))) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // Elements that are not bundles, and bundles that sanitise to empty, are dropped, so the
        // array returned can be shorter than the input.
        for (Parcelable parcelable : (Parcelable[]) obj) {
            if (parcelable instanceof Bundle) {
                Bundle sanitized = sanitizeBundleValues((Bundle) parcelable);
                if (sanitized != null && !sanitized.isEmpty()) {
                    arrayList.add(sanitized);
                }
            }
        }
        return arrayList.toArray(new Bundle[arrayList.size()]);
    }

    /**
     * Returns a bit mask of reasons and 1 when there are none. The three platform checks exclusive
     * of each other: 4 below API 30, 8 for extension level under 4, 16 when the extension version
     * is below the configured item count. 2 is added when the package check fails. Example: API 29
     * and a failed package check give 6. A package outside the allowlist gives 0.
     */
    public final long getDisabledReasons() {
        ensureInitialized();
        long j = 0;
        if (!isInAllowlist(getAppInfo().getPackageName())) {
            return 0L;
        }
        if (Build.VERSION.SDK_INT < 30) {
            j = 4;
        } else if (SdkExtensions.getExtensionVersion(30) < 4) {
            j = 8;
        } else if (getSdkExtensionVersion() < ConfigRegistry.itemCount.get(null).intValue()) {
            j = 16;
        }
        if (!isPackageAllowed(NativeBridge.lookup(17457))) {
            j |= 2;
        }
        // The ad-id check, which can block for up to ten seconds, runs only when no other reason
        // was found.
        if (j == 0 && !isAdIdEnabled()) {
            j |= 64;
        }
        return j == 0 ? 1L : j;
    }

    public final URL buildUrl(long j, String str, String str2, long j2, String str3) {
        try {
            Preconditions.checkNotEmpty(str2);
            Preconditions.checkNotEmpty(str);
            // The inner format takes j and the cached service version. The outer one takes that
            // result, str2, str and j2 in that order.
            String format = String.format(NativeBridge.lookup(17458), String.format(NativeBridge.lookup(17459), Long.valueOf(j), Integer.valueOf(getServiceVersion())), str2, str, Long.valueOf(j2));
            if (str.equals(getConfig().getSecondaryAppId())) {
                format = format + NativeBridge.lookup(17460);
            }
            // Extra query text is appended, with a looked-up separator placed in front unless it
            // already starts with an ampersand.
            if (!str3.isEmpty()) {
                if (str3.charAt(0) != '&') {
                    format = format + NativeBridge.lookup(17461);
                }
                format = format + str3;
            }
            return new URL(format);
        } catch (MalformedURLException | IllegalArgumentException e) {
            getLogger().getErrorLogger().log(NativeBridge.lookup(17462), e.getMessage());
            return null;
        }
    }

    public final boolean canResolveUri(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        PackageManager packageManager = getContext().getPackageManager();
        // Builds an intent with a looked-up action and the parsed URI; the result is true when at
        // least one activity can handle it.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(new Intent(NativeBridge.lookup(17463), Uri.parse(str)), 0);
        return queryIntentActivities != null && !queryIntentActivities.isEmpty();
    }

    /**
     * Adds j to the long stored under a looked-up key; a missing key reads as 0. A value already
     * present is logged as a warning but still added. Example: stored 3 and j = 5 give 8.
     */
    public final void accumulateCounter(Bundle bundle, long j) {
        String lookup = NativeBridge.lookup(17464);
        long j2 = bundle.getLong(lookup);
        if (j2 != 0) {
            getLogger().getWarnLogger().log(NativeBridge.lookup(17465), Long.valueOf(j2));
        }
        bundle.putLong(lookup, j + j2);
    }

    /**
     * Keys already in bundle keep their values. Copied values go through putTypedValue, so types
     * it does not support are logged and left out.
     */
    public final void copyMissingParams(Bundle bundle, Bundle bundle2) {
        if (bundle2 == null) {
            return;
        }
        for (String str : bundle2.keySet()) {
            if (!bundle.containsKey(str)) {
                getAnalyticsHelper().putTypedValue(bundle, str, bundle2.get(str));
            }
        }
    }

    /**
     * Returns 3 when the format check or the 40 code point length check fails, and 14 when the
     * name starts with a blocked prefix; no block list is passed, so only prefixes are checked.
     */
    public final int validateUserPropertyName(String str) {
        String lookup = NativeBridge.lookup(17466);
        if (!validateIdentifierFormat(lookup, str)) {
            return 3;
        }
        if (!validateAgainstBlocks(lookup, null, str)) {
            return 14;
        }
        return !validateParamLength(lookup, 40, str) ? 3 : 0;
    }

    /**
     * Only Long, String, Double and Bundle[] are stored. Any other value, Integer and Boolean
     * included, is logged with its class name when the key is non-null and is otherwise dropped. A
     * null bundle makes this a no-op.
     */
    public final void putTypedValue(Bundle bundle, String str, Object obj) {
        if (bundle == null) {
            return;
        }
        if (obj instanceof Long) {
            bundle.putLong(str, ((Long) obj).longValue());
            return;
        }
        if (obj instanceof String) {
            bundle.putString(str, String.valueOf(obj));
            return;
        }
        if (obj instanceof Double) {
            bundle.putDouble(str, ((Double) obj).doubleValue());
            return;
        }
        if (obj instanceof Bundle[]) {
            bundle.putParcelableArray(str, (Bundle[]) obj);
            return;
        }
        if (str != null) {
            String simpleName = obj != null ? obj.getClass().getSimpleName() : null;
            Logger warnSampledLogger = getLogger().getWarnSampledLogger();
            String formatName = getFormatter().sanitizeEventName(str);
            warnSampledLogger.log(NativeBridge.lookup(17467), formatName, simpleName);
        }
    }

    /**
     * Same codes as validateUserPropertyName, but the format check is the strict one that needs a
     * letter first.
     */
    public final int validateEventName(String str) {
        String lookup = NativeBridge.lookup(17468);
        if (!isValidEventNameStrict(lookup, str)) {
            return 3;
        }
        if (!validateAgainstBlocks(lookup, null, str)) {
            return 14;
        }
        return !validateParamLength(lookup, 40, str) ? 3 : 0;
    }

    /**
     * Each send method wraps one value in a new bundle under a looked-up key. A RemoteException
     * from the callback is logged as a warning and not rethrown.
     */
    public final void sendIntResult(BundleCallback bundleCallback, int i) {
        Bundle bundle = new Bundle();
        bundle.putInt(NativeBridge.lookup(17469), i);
        try {
            bundleCallback.deliverBundle(bundle);
        } catch (RemoteException e) {
            getLogger().getWarnLogger().log(NativeBridge.lookup(17470), e);
        }
    }

    public final void sendLongResult(BundleCallback bundleCallback, long j) {
        Bundle bundle = new Bundle();
        bundle.putLong(NativeBridge.lookup(17471), j);
        try {
            bundleCallback.deliverBundle(bundle);
        } catch (RemoteException e) {
            getLogger().getWarnLogger().log(NativeBridge.lookup(17472), e);
        }
    }

    /**
     * While nonce is 0, each call returns a fresh Random value seeded from nanoTime XOR the clock,
     * plus the incremented randomCounter. Once seeded, it returns the nonce and then increments
     * it.
     */
    public final long nextRandomId() {
        if (nonce.get() == 0) {
            synchronized (nonce) {
                return new Random(System.nanoTime() ^ getClock().now()).nextLong() + ((long) (++randomCounter));
            }
        }
        synchronized (nonce) {
            // Turning -1 into 1 keeps the counter from ever reaching 0, which would send later
            // calls back to the random branch. Example: nonce -2 returns -2, and the next call
            // sets 1, returns 1 and leaves 2.
            nonce.compareAndSet(-1L, 1L);
            return nonce.getAndIncrement();
        }
    }

    public final void sendBundleResult(BundleCallback bundleCallback, Bundle bundle) {
        try {
            bundleCallback.deliverBundle(bundle);
        } catch (RemoteException e) {
            getLogger().getWarnLogger().log(NativeBridge.lookup(17473), e);
        }
    }

    public final AdIdHelper getAdIdHelper() {
        if (this.adIdHelper == null) {
            this.adIdHelper = AdIdHelper.create(getContext());
        }
        return this.adIdHelper;
    }

    public final void sendStringResult(BundleCallback bundleCallback, String str) {
        Bundle bundle = new Bundle();
        bundle.putString(NativeBridge.lookup(17474), str);
        try {
            bundleCallback.deliverBundle(bundle);
        } catch (RemoteException e) {
            getLogger().getWarnLogger().log(NativeBridge.lookup(17475), e);
        }
    }

    public final void sendBundleListResult(BundleCallback bundleCallback, ArrayList<Bundle> arrayList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(NativeBridge.lookup(17476), arrayList);
        try {
            bundleCallback.deliverBundle(bundle);
        } catch (RemoteException e) {
            getLogger().getWarnLogger().log(NativeBridge.lookup(17477), e);
        }
    }

    public final String generateSessionToken() {
        byte[] bArr = new byte[16];
        getSecureRandom().nextBytes(bArr);
        Locale locale = Locale.US;
        // Signum 1 reads the 16 random bytes as a non-negative number before it is formatted with
        // the looked-up pattern.
        BigInteger bigInteger = new BigInteger(1, bArr);
        return String.format(locale, NativeBridge.lookup(17478), bigInteger);
    }

    public final void sendBooleanResult(BundleCallback bundleCallback, boolean z) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NativeBridge.lookup(17479), z);
        try {
            bundleCallback.deliverBundle(bundle);
        } catch (RemoteException e) {
            getLogger().getWarnLogger().log(NativeBridge.lookup(17480), e);
        }
    }

    public final void sendByteArrayResult(BundleCallback bundleCallback, byte[] bArr) {
        Bundle bundle = new Bundle();
        bundle.putByteArray(NativeBridge.lookup(17481), bArr);
        try {
            bundleCallback.deliverBundle(bundle);
        } catch (RemoteException e) {
            getLogger().getWarnLogger().log(NativeBridge.lookup(17482), e);
        }
    }

    public final SecureRandom getSecureRandom() {
        ensureInitialized();
        if (this.secureRandom == null) {
            this.secureRandom = new SecureRandom();
        }
        return this.secureRandom;
    }

    /**
     * Works on the event's own params in sorted key order. Only names passing isNotReservedName
     * count. Every name past i is removed with code 5. Example: i = 2 and keys _x, a, b, c remove
     * only c, because _x is not counted.
     */
    public final void trimEventParams(EventData eventData, int i) {
        TreeSet treeSet = new TreeSet(eventData.params.keySet());
        int i2 = 0;
        Iterator it = treeSet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (isNotReservedName(str)) {
                i2++;
                if (i2 > i) {
                    getLogger().getInfoLogger().log(NativeBridge.lookup(17483) + i + NativeBridge.lookup(17484), getFormatter().sanitizeEventName(eventData.name), getFormatter().bundleToString(eventData.params));
                    setErrorCodeIfUnset(eventData.params, 5);
                    eventData.params.remove(str);
                }
            }
        }
    }

    public final boolean isMeasurementEnabled() {
        ensureInitialized();
        // getDisabledReasons returns 1 only when it finds no reason, so any other value, including
        // 0 for a package outside the allowlist, means disabled.
        return getDisabledReasons() == 1;
    }

    public final boolean isClassAvailable() {
        try {
            // The context's class loader decides; a ClassNotFoundException gives false.
            getContext().getClassLoader().loadClass(NativeBridge.lookup(17485));
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Waits up to 10,000 ms for the helper's status. Only a status of 1 counts as enabled, and a
     * timeout, interruption or failure counts as disabled. A null helper returns false without
     * caching, so a later call tries again.
     */
    public final boolean isAdIdEnabled() {
        Integer num;
        if (this.adTrackingEnabled == null) {
            AdIdHelper adIdHelper = getAdIdHelper();
            if (adIdHelper == null) {
                return false;
            }
            Future<Integer> future = adIdHelper.fetchStatus();
            try {
                num = future.get(10000, TimeUnit.MILLISECONDS);
            } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException e) {
                getLogger().getWarnLogger().log(NativeBridge.lookup(17486), e);
                num = null;
            }
            this.adTrackingEnabled = Boolean.valueOf(num != null && num.intValue() == 1);
            getLogger().getVerboseLogger().log(NativeBridge.lookup(17487), num);
        }
        return this.adTrackingEnabled.booleanValue();
    }

    /**
     * Edits the bundle in place, with the same name checks as validateParamsBundle. A value that
     * is itself a container is rejected with code 22, so nested bundles cannot hold further
     * bundles. Keys in ParamNames.limitExempt and reserved names are not counted toward the limit.
     */
    public final void sanitizeEventParams(String str, String str2, String str3, Bundle bundle, List<String> list, boolean z) {
        int i;
        if (bundle == null) {
            return;
        }
        int maxEventParams = getConfig().getMaxBatchCount();
        Iterator it = new TreeSet(bundle.keySet()).iterator();
        int i2 = 0;
        while (it.hasNext()) {
            String str4 = (String) it.next();
            if (list == null || !list.contains(str4)) {
                int validateEventName = z ? 0 : validateEventName(str4);
                i = validateEventName != 0 ? validateEventName : validateUserPropertyName(str4);
            } else {
                i = 0;
            }
            if (i != 0) {
                recordParamError(bundle, i, str4, str4, i == 3 ? str4 : null);
                bundle.remove(str4);
            } else {
                int result;
                if (isBundleContainer(bundle.get(str4))) {
                    getLogger().getWarnSampledLogger().log(NativeBridge.lookup(17488), str2, str3, str4);
                    result = 22;
                } else {
                    // z2 is false and containers were handled above, so here the result is only 0
                    // or 4.
                    result = sanitizeBundleParam(str, str2, str4, bundle.get(str4), bundle, list, z, false);
                }
                // The looked-up key is kept and counted even when its value failed.
                if (result == 0 || NativeBridge.lookup(17489).equals(str4)) {
                    if (isNotReservedName(str4) && !containsEntry(str4, ParamNames.limitExempt)) {
                        i2++;
                        // When the service is below the required version, every counted parameter
                        // is removed with code 23, not just those past the limit.
                        if (!isServiceVersionAtLeast(231100000, true)) {
                            Logger infoLogger = getLogger().getInfoLogger();
                            String formatEventName = getFormatter().sanitizeEventName(str2);
                            String formatParams = getFormatter().bundleToString(bundle);
                            String lookup = NativeBridge.lookup(17490);
                            infoLogger.log(lookup, formatEventName, formatParams);
                            setErrorCodeIfUnset(bundle, 23);
                            bundle.remove(str4);
                        } else if (i2 > maxEventParams) {
                            if (ExperimentFlags3.isActive() && getConfig().isFlagEnabled(ConfigRegistry.paramLimitFeature)) {
                                getLogger().getInfoLogger().log(NativeBridge.lookup(17491) + maxEventParams + NativeBridge.lookup(17492), getFormatter().sanitizeEventName(str2), getFormatter().bundleToString(bundle));
                                setErrorCodeIfUnset(bundle, 28);
                                bundle.remove(str4);
                            } else {
                                Logger infoLogger2 = getLogger().getInfoLogger();
                                String formatEventName2 = getFormatter().sanitizeEventName(str2);
                                String formatParams2 = getFormatter().bundleToString(bundle);
                                String lookup2 = NativeBridge.lookup(17493);
                                infoLogger2.log(lookup2, formatEventName2, formatParams2);
                                setErrorCodeIfUnset(bundle, 23);
                                bundle.remove(str4);
                            }
                        }
                    }
                } else {
                    recordParamError(bundle, result, str4, str4, bundle.get(str4));
                    bundle.remove(str4);
                }
            }
        }
    }

    /**
     * Each element is cast to Bundle, so a non-bundle element throws ClassCastException. Counting
     * starts again for every bundle, and parameters past i are removed with code 28 when z is set
     * and 23 otherwise.
     */
    public final void trimParcelableItems(Parcelable[] parcelableArr, int i, boolean z) {
        Preconditions.checkNotNull(parcelableArr);
        for (Parcelable parcelable : parcelableArr) {
            int i2 = 0;
            Bundle bundle = (Bundle) parcelable;
            Iterator it = new TreeSet(bundle.keySet()).iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (isNotReservedName(str) && !containsEntry(str, ParamNames.limitExempt)) {
                    i2++;
                    if (i2 > i) {
                        Logger infoLogger = getLogger().getInfoLogger();
                        int i3 = 23;
                        if (z) {
                            infoLogger.log(NativeBridge.lookup(17494) + i + NativeBridge.lookup(17495), getFormatter().sanitizeEventName(str), getFormatter().bundleToString(bundle));
                            i3 = 28;
                        } else {
                            infoLogger.log(NativeBridge.lookup(17496), getFormatter().sanitizeEventName(str), getFormatter().bundleToString(bundle));
                        }
                        setErrorCodeIfUnset(bundle, i3);
                        bundle.remove(str);
                    }
                }
            }
        }
    }

    /**
     * True when the cached version is at least i / 1000, or when the remote flag is explicitly
     * false. A null flag leaves only the version test. Example: i = 231100000 compares against
     * 231100.
     */
    public final boolean isServiceVersionAtLeast(int i, boolean z) {
        Boolean flag = getServiceClient().getRemoteServiceFlag();
        return getServiceVersion() >= i / 1000 || !(flag == null || flag.booleanValue());
    }

    public final boolean storeDouble(String str, double d) {
        try {
            SharedPreferences.Editor edit = getContext().getSharedPreferences(NativeBridge.lookup(17497), 0).edit();
            edit.putString(NativeBridge.lookup(17498), str);
            // SharedPreferences has no double type, so the raw bits are stored as a long; reading
            // them back with Double.longBitsToDouble gives the exact value.
            edit.putLong(NativeBridge.lookup(17499), Double.doubleToRawLongBits(d));
            // commit writes synchronously and reports success. A RuntimeException from the
            // preferences is logged and gives false.
            return edit.commit();
        } catch (RuntimeException e) {
            getLogger().getErrorLogger().log(NativeBridge.lookup(17500), e);
            return false;
        }
    }

    public final boolean validateParamLength(String str, int i, String str2) {
        if (str2 == null) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17501), str);
            return false;
        }
        // The limit is in code points, so a surrogate pair counts as one toward i.
        if (str2.codePointCount(0, str2.length()) > i) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17502), str, Integer.valueOf(i), str2);
            return false;
        }
        return true;
    }

    /**
     * With a non-empty str, the result is whether it is a valid identifier, and an invalid one is
     * logged only when the app id is empty. With an empty str, str2 must be non-empty and valid.
     * An empty str2 is logged only when the app id is empty, and an invalid one is always logged.
     */
    public final boolean validateOrigin(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            if (!isValidIdentifier(str)) {
                if (!app.isAppIdEmpty()) {
                    return false;
                }
                getLogger().getInfoLogger().log(NativeBridge.lookup(17503), AppLogger.formatForLog(str));
                return false;
            }
        } else if (TextUtils.isEmpty(str2)) {
            if (!app.isAppIdEmpty()) {
                return false;
            }
            getLogger().getInfoLogger().log(NativeBridge.lookup(17505));
            return false;
        } else if (!isValidIdentifier(str2)) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17504), AppLogger.formatForLog(str2));
            return false;
        }
        return true;
    }

    /**
     * Null and every numeric or Boolean type pass. Text passes when it has at most i code points.
     * Any other type, bundles and arrays included, fails. The logged length is the char count.
     */
    public final boolean validateValueLength(String str, String str2, int i, Object obj) {
        if (obj == null) {
            return true;
        }
        if ((obj instanceof Long) || (obj instanceof Float) || (obj instanceof Integer) || (obj instanceof Byte) || (obj instanceof Short) || (obj instanceof Boolean) || (obj instanceof Double)) {
            return true;
        }
        if (!(obj instanceof String) && !(obj instanceof Character) && !(obj instanceof CharSequence)) {
            return false;
        }
        String valueOf = String.valueOf(obj);
        if (valueOf.codePointCount(0, valueOf.length()) > i) {
            getLogger().getWarnSampledLogger().log(NativeBridge.lookup(17506), str, str2, Integer.valueOf(valueOf.length()));
            return false;
        }
        return true;
    }

    public final boolean validateAgainstBlocks(String str, String[] strArr, String str2) {
        return validateAgainst(str, strArr, null, str2);
    }

    /**
     * Prefix blocking comes first and cannot be overridden. A name in strArr is then rejected
     * unless strArr2 also contains it. Example: a name in both the reserved and the allowed list
     * passes.
     */
    public final boolean validateAgainst(String str, String[] strArr, String[] strArr2, String str2) {
        if (str2 == null) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17507), str);
            return false;
        }
        Preconditions.checkNotNull(str2);
        String[] strArr3 = blockedPrefixes;
        int length = strArr3.length;
        boolean z = false;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            if (str2.startsWith(strArr3[i])) {
                z = true;
                break;
            }
            i++;
        }
        if (z) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17508), str, str2);
            return false;
        }
        if (strArr != null && containsEntry(str2, strArr) && (strArr2 == null || !containsEntry(str2, strArr2))) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17509), str, str2);
            return false;
        }
        return true;
    }

    /**
     * Uses codes 6 and 15, checks the reserved user-property list, and has a shorter limit of 24
     * code points.
     */
    public final int validateConditionalPropertyName(String str) {
        String lookup = NativeBridge.lookup(17510);
        if (!validateIdentifierFormat(lookup, str)) {
            return 6;
        }
        if (!validateAgainstBlocks(lookup, UserPropertyNames.reserved, str)) {
            return 15;
        }
        return !validateParamLength(lookup, 24, str) ? 6 : 0;
    }

    /**
     * Builds a new bundle. Values that coerceParamValue turns into null are logged and left out,
     * and the rest go through putTypedValue. A null input gives an empty bundle.
     */
    public final Bundle sanitizeBundleValues(Bundle bundle) {
        Bundle bundle2 = new Bundle();
        if (bundle != null) {
            for (String str : bundle.keySet()) {
                Object coerceParamValue = coerceParamValue(str, bundle.get(str));
                if (coerceParamValue == null) {
                    Logger warnSampledLogger = getLogger().getWarnSampledLogger();
                    String formatName = getFormatter().sanitizeEventName(str);
                    warnSampledLogger.log(NativeBridge.lookup(17511), formatName);
                } else {
                    putTypedValue(bundle2, str, coerceParamValue);
                }
            }
        }
        return bundle2;
    }

    @Override
    public final boolean onInitialize() {
        return true;
    }

    /**
     * One looked-up key gets the high limit and is cut with a suffix. Keys with the reserved
     * prefix also get the high limit but become null when too long. All others get the normal
     * limit. Arrays of bundles are accepted for all three.
     */
    public final Object coerceParamValue(String str, Object obj) {
        String lookup = NativeBridge.lookup(17512);
        if (lookup.equals(str)) {
            return coerceValue(getConfig().getMaxHighParams(getAppInfo().getPackageName()), obj, true, true);
        }
        return coerceValue(hasReservedPrefix(str) ? getConfig().getMaxHighParams(getAppInfo().getPackageName()) : getConfig().getMaxParams(getAppInfo().getPackageName()), obj, false, true);
    }

    @Override
    public final void initRandomNonce() {
        // A zero draw is retried once. A second zero is logged and stored anyway, which leaves
        // nextRandomId on its random fallback.
        ensureInitialized();
        SecureRandom secureRandom = new SecureRandom();
        long nextLong = secureRandom.nextLong();
        if (nextLong == 0) {
            nextLong = secureRandom.nextLong();
            if (nextLong == 0) {
                getLogger().getWarnLogger().log(NativeBridge.lookup(17513));
            }
        }
        nonce.set(nextLong);
    }

    public final int getPlayServicesStatus(int i) {
        // Asks PlayServices.checkGooglePlay about the context with the fixed minimum version
        // 12451000.
        return PlayServices.getInstance().checkGooglePlay(getContext(), 12451000);
    }

    /**
     * Reads the first signing certificate of package str and compares its subject with a looked-up
     * principal. False only when the subject differs. Missing package info or signatures, an
     * unknown package and a certificate parse error all give true.
     */
    public final boolean isSignatureMatching(Context context, String str) {
        X500Principal x500Principal = new X500Principal(NativeBridge.lookup(17514));
        try {
            PackageInfo packageInfo = PackageManagerHelper.forContext(context).getPackageInfo(str, 64);
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                Signature signature = packageInfo.signatures[0];
                X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance(NativeBridge.lookup(17515)).generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                return x509Certificate.getSubjectX500Principal().equals(x500Principal);
            }
        } catch (PackageManager.NameNotFoundException e) {
            getLogger().getErrorLogger().log(NativeBridge.lookup(17516), e);
        } catch (CertificateException e2) {
            getLogger().getErrorLogger().log(NativeBridge.lookup(17517), e2);
        }
        return true;
    }

    /**
     * Returns 2 when the format or the 40 code point length check fails. Returns 13 when the name
     * is blocked by prefix, or is reserved and not in the allowed list.
     */
    public final int validateEventNameReserved(String str) {
        String lookup = NativeBridge.lookup(17518);
        if (!validateIdentifierFormat(lookup, str)) {
            return 2;
        }
        if (!validateAgainst(lookup, EventNames.reserved, EventNames.allowed, str)) {
            return 13;
        }
        return !validateParamLength(lookup, 40, str) ? 2 : 0;
    }

    /**
     * Both branches use maxParamLength(str) and differ only in the logged label. A value that is
     * too long or of an unsupported type gives 7.
     */
    public final int validateUserPropertyValue(String str, Object obj) {
        int maxParamLength;
        String lookup;
        if (NativeBridge.lookup(17519).equals(str)) {
            maxParamLength = maxParamLength(str);
            lookup = NativeBridge.lookup(17520);
        } else {
            maxParamLength = maxParamLength(str);
            lookup = NativeBridge.lookup(17521);
        }
        return !validateValueLength(lookup, str, maxParamLength, obj) ? 7 : 0;
    }

    public final boolean validateIdentifierFormat(String str, String str2) {
        if (str2 == null) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17522), str);
            return false;
        }
        if (str2.length() == 0) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17523), str);
            return false;
        }
        int codePointAt2 = str2.codePointAt(0);
        // Unlike isValidEventNameStrict, the first code point may also be an underscore.
        if (!Character.isLetter(codePointAt2) && codePointAt2 != 95) {
            getLogger().getInfoLogger().log(NativeBridge.lookup(17524), str, str2);
            return false;
        }
        int length = str2.length();
        int charCount = Character.charCount(codePointAt2);
        while (charCount < length) {
            int codePointAt3 = str2.codePointAt(charCount);
            if (codePointAt3 != 95 && !Character.isLetterOrDigit(codePointAt3)) {
                getLogger().getInfoLogger().log(NativeBridge.lookup(17525), str, str2);
                return false;
            }
            charCount += Character.charCount(codePointAt3);
        }
        return true;
    }

    /**
     * Codes: 21 when containers are not allowed, 20 for a key outside ParamNames.bundleParams, 25
     * when the service cannot take bundle parameters, 17 after cutting to 200 items, 4 for an
     * invalid value, 0 when valid. Example: 250 bundles store the first 200 back into bundle,
     * giving 17 once the elements check out.
     */
    public final int sanitizeBundleParam(String str, String str2, String str3, Object obj, Bundle bundle, List<String> list, boolean z, boolean z2) {
        ensureInitialized();
        boolean isBundleContainer = isBundleContainer(obj);
        String lookup = NativeBridge.lookup(17526);
        int result;
        if (isBundleContainer) {
            if (!z2) {
                return 21;
            }
            if (!containsEntry(str3, ParamNames.bundleParams)) {
                return 20;
            }
            if (!getServiceClient().supportsBundleParams()) {
                return 25;
            }
            boolean isArray = obj instanceof Parcelable[];
            boolean withinLimit = true;
            if (isArray || (obj instanceof ArrayList)) {
                int length = isArray ? ((Parcelable[]) obj).length : ((ArrayList) obj).size();
                if (length > 200) {
                    getLogger().getWarnSampledLogger().log(NativeBridge.lookup(17527), lookup, str3, Integer.valueOf(length));
                    withinLimit = false;
                }
            }
            if (!withinLimit) {
                if (isArray) {
                    Parcelable[] parcelableArr = (Parcelable[]) obj;
                    if (parcelableArr.length > 200) {
                        bundle.putParcelableArray(str3, Arrays.copyOf(parcelableArr, 200));
                    }
                } else if (obj instanceof ArrayList) {
                    ArrayList arrayList = (ArrayList) obj;
                    if (arrayList.size() > 200) {
                        bundle.putParcelableArrayList(str3, new ArrayList<>(arrayList.subList(0, 200)));
                    }
                }
                result = 17;
            } else {
                result = 0;
            }
        } else {
            result = 0;
        }
        // The high limit applies when either the event name or the parameter name has the reserved
        // prefix.
        if (validateValueLength(lookup, str3, (!hasReservedPrefix(str2) && !hasReservedPrefix(str3)) ? getConfig().getMaxParams(getAppInfo().getPackageName()) : getConfig().getMaxHighParams(getAppInfo().getPackageName()), obj)) {
            return result;
        }
        // Containers always fail validateValueLength, so with z2 set they reach this branch and
        // are judged by their elements. Non-container values that fail give 4.
        if (z2) {
            // Nested bundles are validated recursively; any non-bundle element rejects the value.
            boolean nestedValid = false;
            if (obj instanceof Bundle) {
                sanitizeEventParams(str, str2, str3, (Bundle) obj, list, z);
                nestedValid = true;
            } else if (obj instanceof Parcelable[]) {
                nestedValid = true;
                for (Parcelable parcelable : (Parcelable[]) obj) {
                    if (!(parcelable instanceof Bundle)) {
                        Logger warnSampledLogger = getLogger().getWarnSampledLogger();
                        warnSampledLogger.log(NativeBridge.lookup(17528), parcelable.getClass(), str3);
                        nestedValid = false;
                        break;
                    }
                    sanitizeEventParams(str, str2, str3, (Bundle) parcelable, list, z);
                }
            } else if (obj instanceof ArrayList) {
                ArrayList arrayList2 = (ArrayList) obj;
                int size = arrayList2.size();
                nestedValid = true;
                for (int i = 0; i < size; i++) {
                    Object next = arrayList2.get(i);
                    if (!(next instanceof Bundle)) {
                        Logger warnSampledLogger2 = getLogger().getWarnSampledLogger();
                        Object type = next != null ? next.getClass() : "null";
                        warnSampledLogger2.log(NativeBridge.lookup(17529), type, str3);
                        nestedValid = false;
                        break;
                    }
                    sanitizeEventParams(str, str2, str3, (Bundle) next, list, z);
                }
            }
            if (nestedValid) {
                return result;
            }
        }
        return 4;
    }

    /**
     * Returns -1 when no digest is available, or when the signature list is empty. When
     * isSignatureMatching is false, it hashes the first signature of this app's own package and
     * keeps the digest's last 8 bytes as a long. A matching signature, a null PackageManager or an
     * unknown package give 0.
     */
    public final long getSignatureHash(Context context, String str) {
        ensureInitialized();
        Preconditions.checkNotNull(context);
        Preconditions.checkNotEmpty(str);
        PackageManager packageManager2 = context.getPackageManager();
        MessageDigest digest = getMessageDigest();
        if (digest == null) {
            getLogger().getErrorLogger().log(NativeBridge.lookup(17530));
            return -1L;
        }
        try {
            if (packageManager2 != null && !isSignatureMatching(context, str)) {
                Signature[] signatureArr = PackageManagerHelper.forContext(context).getPackageInfo(getContext().getPackageName(), 64).signatures;
                if (signatureArr != null && signatureArr.length > 0) {
                    return bytesToLong(digest.digest(signatureArr[0].toByteArray()));
                }
                getLogger().getWarnLogger().log(NativeBridge.lookup(17531));
                return -1L;
            }
        } catch (PackageManager.NameNotFoundException e) {
            getLogger().getErrorLogger().log(NativeBridge.lookup(17532), e);
        }
        return 0L;
    }

    /**
     * A missing PackageManager, null ApplicationInfo or unknown package all give 0; the unknown
     * package is logged at debug level.
     */
    public final long getTargetSdkVersion(String str) {
        if (getContext().getPackageManager() == null) {
            return 0;
        }
        try {
            ApplicationInfo applicationInfo = PackageManagerHelper.forContext(getContext()).getApplicationInfo(str, 0);
            if (applicationInfo != null) {
                return (long) applicationInfo.targetSdkVersion;
            }
            return 0;
        } catch (PackageManager.NameNotFoundException unused) {
            getLogger().getDebugLogger().log(NativeBridge.lookup(17533), str);
            return 0;
        }
    }

    /** Adds delta to the long under key; a missing or non-long value counts as 0. */
    public final void increment(Bundle bundle, String key, long delta) {
        Object value = bundle.get(key);
        // Example: a stored Long 3 with delta 2 gives 5, while a stored Integer 3 counts as 0 and
        // gives 2.
        bundle.putLong(key, (value instanceof Long ? (Long) value : 0L) + delta);
    }
}

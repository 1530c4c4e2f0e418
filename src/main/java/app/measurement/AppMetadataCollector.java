/*
 * Collects the app's own metadata and turns it into an AppMetadataRecord. collectMetadata reads
 * the package manager, string resources and config once, and stores the package name, installer,
 * version, label, ids, cohort list and tracking mode in fields. buildMetadata then reads those
 * fields through getters that call checkInitialized, so it depends on collectMetadata having run
 * first. It also adds consent, ad settings and config flags, and it caches values it creates
 * lazily (install time, instance id, fallback id) on the object for later calls.
 */
package app.measurement;

import app.net.NativeBridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.proto.ReflectedIdGate;
import app.proto.ClientInfoGate;
import app.proto.AdSettingsGate;
import app.proto.MessagingFlags;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * collectMetadata gathers package, version, installer and id values once. buildMetadata combines
 * them with config and consent values into an AppMetadataRecord.
 */
public final class AppMetadataCollector extends BaseComponent {
    /**
     * Set by collectMetadata from a config string array. It stays null when the array is absent,
     * is empty, or has any item that fails validation.
     */
    public List<String> cohortList;

    public String gmpAppId;

    public String installerPackageName;

    public int trackingMode;

    /**
     * Wall-clock millis when adIdFallback was last generated. 0 means never, and in that case
     * buildMetadata skips the age check.
     */
    public long adIdFallbackTime = 0L;

    /**
     * Random id from refreshAdIdFallback. It is null when ID_STORAGE consent was not granted.
     */
    public String adIdFallback;

    /**
     * Chosen in collectMetadata: an empty string, the app-id override, or a second string
     * resource.
     */
    public String adIdValue;

    public String appName;

    public String appVersionName;

    /**
     * Integer.MIN_VALUE when the package info could not be read.
     */
    public int appVersionCode;

    /**
     * Created on the first buildMetadata call and reused by later calls.
     */
    public String appInstanceId;

    /**
     * While this is non-null, buildMetadata does not replace adIdFallback because of its age.
     */
    public String debugInfo;

    /**
     * 0 means not yet computed. collectMetadata resets it to 0 and buildMetadata fills it on
     * demand.
     */
    public long firstInstallTime;

    public String packageName;

    public long creationTime;

    public AppMetadataCollector(AppMeasurement app, long creationTime) {
        super(app);
        this.debugInfo = null;
        this.creationTime = creationTime;
    }

    @Override
    public final boolean isCollectionEnabled() {
        return true;
    }

    /**
     * Calls checkThread first, so it must run where that check passes, and it needs a prior
     * collectMetadata. The steps that create or refresh firstInstallTime, appInstanceId and
     * adIdFallback write back to this object, so repeated calls reuse those values. The appId
     * argument goes straight into the record.
     */
    public final AppMetadataRecord buildMetadata(String appId) {
        this.checkThread();
        ConsentSettings consentSettings = this.getAppContext().getConsentSettings();
        String nonPersonalizedAdsSettings;
        int dailySampleRate;
        // The ad settings string and the consent sample rate are taken only when both the gate and
        // the config flag are on. Otherwise an empty string and 100 are used.
        if (AdSettingsGate.isOpen() && this.getConfig().isEnabled(ConfigRegistry.AD_SETTINGS_FLAG)) {
            nonPersonalizedAdsSettings = this.getAppContext().getAdSettings().asString();
            dailySampleRate = consentSettings.getSampleRate();
        } else {
            nonPersonalizedAdsSettings = "";
            dailySampleRate = 100;
        }

        String packageName = this.getPackageName();
        String gmpAppId = this.getGmpAppId();
        this.checkInitialized();
        String versionName = this.appVersionName;
        long versionCode = this.getAppVersionCode();
        this.checkInitialized();
        p3.p_2.j(this.installerPackageName);
        String installer = this.installerPackageName;
        this.checkInitialized();
        this.checkThread();
        // The 0 set by collectMetadata makes the first call afterwards recompute this value
        // through the network helper. Later calls reuse the cached value.
        if (this.firstInstallTime == 0L) {
            this.firstInstallTime = app.getNetworkHelper().getSignatureHash(this.getContext(),
                    this.getContext().getPackageName());
        }

        long installTime = this.firstInstallTime;
        boolean appEnabled = app.isEnabled();
        boolean notRestricted = !this.getAppContext().restricted;
        this.checkThread();
        String reflectedId;
        // The reflective lookup runs only for an enabled app, and fetchReflectedId may still
        // return null.
        if (!app.isEnabled()) {
            reflectedId = null;
        } else {
            reflectedId = this.fetchReflectedId();
        }

        AppMeasurement eventApp = app;
        long savedTime = eventApp.getSettingsHelper().savedTime.get();
        long startTime;
        // A saved time of 0 means none is stored, so the app start time is used. Otherwise the
        // earlier of the two wins: a start of 5000 and a saved time of 3000 give 3000.
        if (savedTime == 0L) {
            startTime = eventApp.startTime;
        } else {
            startTime = Math.min(eventApp.startTime, savedTime);
        }

        int trackingMode = this.getTrackingMode();
        boolean defaultEnabled = this.getConfig().isDefaultEnabled();
        AppContext appContext = this.getAppContext();
        appContext.checkThread();
        boolean preferenceFlag = appContext.getSharedPreferences().getBoolean(NativeBridge.____7(15274), false);
        String adIdValue = this.getAdIdValue();
        Boolean setting = this.getConfig().getBooleanSetting(NativeBridge.____7(15275));
        // Inverts the setting but keeps null, so an absent setting stays null rather than becoming
        // true. true gives false and false gives true.
        Boolean invertedSetting = setting == null ? null : Boolean.valueOf(!setting.booleanValue());
        long creationTime = this.creationTime;
        List<String> cohortList = this.cohortList;
        String settingsString = consentSettings.getSettingsString();
        if (this.appInstanceId == null) {
            this.appInstanceId = this.getCodec().generateSessionToken();
        }

        String appInstanceId = this.appInstanceId;
        String fallbackId;
        // The fallback id is included only when the messaging gate and its config flag are both
        // on.
        if (MessagingFlags.isEnabled() && this.getConfig().isEnabled(ConfigRegistry.FALLBACK_ID_FLAG)) {
            this.checkThread();
            // An existing id older than 86400000 ms (24 hours) is replaced unless debugInfo is
            // set. For example, an id generated at 1000 and checked at 86401001 has age 86400001
            // and is refreshed.
            if (this.adIdFallbackTime != 0L) {
                long age = this.getClock().currentTimeMillis() - this.adIdFallbackTime;
                if (this.adIdFallback != null && age > 86400000L && this.debugInfo == null) {
                    this.refreshAdIdFallback();
                }
            }

            // Covers the first call, and also a previous refresh that gave null for lack of
            // consent. A null id is therefore retried on every call that reaches here.
            if (this.adIdFallback == null) {
                this.refreshAdIdFallback();
            }

            fallbackId = this.adIdFallback;
        } else {
            fallbackId = null;
        }

        Boolean secondSetting = this.getConfig().getBooleanSetting(NativeBridge.____7(15276));
        // A null setting counts as false.
        boolean secondSettingEnabled = secondSetting == null ? false : secondSetting.booleanValue();

        long packageValue = this.getCodec().getTargetSdkVersion(this.getPackageName());
        int clientVersion;
        // clientVersion and disabledReasons each repeat the same gate-and-flag check, and both are
        // 0 when it is off.
        if (ClientInfoGate.isOpen() && this.getConfig().isEnabled(ConfigRegistry.CLIENT_INFO_FLAG)) {
            this.getCodec();
            clientVersion = AnalyticsHelper.getSdkExtensionVersion();
        } else {
            clientVersion = 0;
        }

        long disabledReasons = ClientInfoGate.isOpen() && this.getConfig().isEnabled(ConfigRegistry.CLIENT_INFO_FLAG)
                ? this.getCodec().getDisabledReasons()
                : 0L;

        // The arguments are positional, and several neighbours share a type (long, boolean,
        // String). A swapped pair would still compile, so each value must stay in the slot the
        // AppMetadataRecord constructor expects.
        return new AppMetadataRecord(
                packageName,
                gmpAppId,
                versionName,
                versionCode,
                installer,
                82001L,
                installTime,
                appId,
                appEnabled,
                notRestricted,
                reflectedId,
                0L,
                startTime,
                trackingMode,
                defaultEnabled,
                preferenceFlag,
                adIdValue,
                invertedSetting,
                creationTime,
                cohortList,
                null,
                settingsString,
                appInstanceId,
                fallbackId,
                secondSettingEnabled,
                packageValue,
                dailySampleRate,
                nonPersonalizedAdsSettings,
                clientVersion,
                disabledReasons
        );
    }

    /**
     * Each getter here calls checkInitialized before returning the value that collectMetadata
     * stored.
     */
    public final int getTrackingMode() {
        this.checkInitialized();
        return this.trackingMode;
    }

    public final int getAppVersionCode() {
        this.checkInitialized();
        return this.appVersionCode;
    }

    public final String getAdIdValue() {
        this.checkInitialized();
        return this.adIdValue;
    }

    public final String getPackageName() {
        this.checkInitialized();
        p3.p_2.j(this.packageName);
        return this.packageName;
    }

    /**
     * Unlike the other getters, it also calls checkThread.
     */
    public final String getGmpAppId() {
        this.checkThread();
        this.checkInitialized();
        p3.p_2.j(this.gmpAppId);
        return this.gmpAppId;
    }

    /**
     * Returns the field directly, without checkInitialized. The value is null before
     * collectMetadata or when the list was rejected.
     */
    public final List<String> getCohortList() {
        return this.cohortList;
    }

    /**
     * Stamps adIdFallbackTime with the current time even when the new id is null, so the 24-hour
     * age check in buildMetadata measures from this call.
     */
    public final void refreshAdIdFallback() {
        this.checkThread();
        String generatedId;
        if (!this.getAppContext().getConsentSettings().isGranted(ConsentSettings.Setting.ID_STORAGE)) {
            this.getLogger().getDebugLogger().log(NativeBridge.____7(15277));
            generatedId = null;
        } else {
            // The 16 random bytes from the codec's SecureRandom are read as a non-negative 128-bit
            // integer (signum 1). They are formatted with Locale.US, so the digits do not depend
            // on the device locale.
            byte[] randomBytes = new byte[16];
            this.getCodec().getSecureRandom().nextBytes(randomBytes);
            generatedId = String.format(
                    Locale.US,
                    NativeBridge.____7(15278),
                    new BigInteger(1, randomBytes)
            );
        }

        Logger logger = this.getLogger().getDebugLogger();
        // Logs only whether an id was produced, passing a fixed string instead of the id itself.
        logger.log(String.format(NativeBridge.____7(15280),
                generatedId == null ? "null" : NativeBridge.____7(15279)));
        this.adIdFallback = generatedId;
        this.adIdFallbackTime = this.getClock().currentTimeMillis();
    }

    /**
     * Loads a class by name, calls a static factory with the Context, then calls an instance
     * method. Any missing class, null result or reflection failure returns null. It is skipped
     * only when both ReflectedIdGate.isOpen() and the flag are true.
     */
    public final String fetchReflectedId() {
        Logger logger;
        String message;
        if (!ReflectedIdGate.isOpen() || !this.getConfig().isEnabled(ConfigRegistry.REFLECTION_DISABLED_FLAG)) {
            Class<?> loadedClass;
            try {
                // A missing class returns null without logging, while the later reflection
                // failures are logged.
                loadedClass = this.getContext().getClassLoader().loadClass(NativeBridge.____7(15282));
            } catch (ClassNotFoundException e) {
                return null;
            }
            if (loadedClass == null) {
                return null;
            }

            Object instance;
            try {
                // The static factory is invoked with a null receiver and the Context. Any
                // exception here is logged through the sampled warn logger and returns
                // immediately.
                instance = loadedClass.getDeclaredMethod(NativeBridge.____7(15283), Context.class)
                        .invoke(null, this.getContext());
            } catch (Exception e) {
                logger = this.getLogger().getWarnSampledLogger();
                message = NativeBridge.____7(15286);
                logger.log(message);
                return null;
            }

            if (instance == null) {
                return null;
            }

            try {
                // A result that is not a String throws ClassCastException inside this try and is
                // logged like any other reflection failure.
                return (String) loadedClass.getDeclaredMethod(NativeBridge.____7(15284)).invoke(instance);
            } catch (Exception e) {
                logger = this.getLogger().getWarnSanitizedLogger();
                message = NativeBridge.____7(15285);
            }
        } else {
            logger = this.getLogger().getVerboseLogger();
            message = NativeBridge.____7(15281);
        }

        // Reached from the failed getter call and from the skipped branch, each with its own
        // logger and message.
        logger.log(message);
        return null;
    }

    /**
     * Returns true only when a previous non-null value differs from the new one, and the new value
     * is stored in every case. null then "a" returns false; "a" then "b" returns true.
     */
    public final boolean updateDebugInfo(String value) {
        boolean hasDifference = debugInfo != null && !debugInfo.equals(value);
        this.debugInfo = value;
        return hasDifference;
    }

    @Override
    public final void collectMetadata() {
        String packageName = this.getContext().getPackageName();
        PackageManager packageManager = this.getContext().getPackageManager();
        String unknownValue = NativeBridge.____7(15287);
        String versionName = unknownValue;
        String appLabel = unknownValue;
        String installer = NativeBridge.____7(15288);
        int versionCode = Integer.MIN_VALUE;
        if (packageManager != null) {
            try {
                // Android's getInstallerPackageName throws IllegalArgumentException for a package
                // that is not installed. The default installer string is then kept.
                installer = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
                this.getLogger().getErrorLogger()
                        .logWithArg(NativeBridge.____7(15290), AppLogger.wrapSensitive(packageName));
            }
            // A null installer and one specific installer value are each replaced, the latter by
            // an empty string.
            if (installer == null) {
                installer = NativeBridge.____7(15291);
            } else if (NativeBridge.____7(15292).equals(installer)) {
                installer = "";
            }

            try {
                // Flags 0 asks for the basic PackageInfo. The label is used only when non-empty;
                // otherwise unknownValue stays.
                PackageInfo packageInfo = packageManager.getPackageInfo(this.getContext().getPackageName(), 0);
                if (packageInfo != null) {
                    CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    if (!TextUtils.isEmpty(label)) {
                        appLabel = label.toString();
                    }
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                this.getLogger().getErrorLogger()
                        .logWithArgs(NativeBridge.____7(15293), AppLogger.wrapSensitive(packageName), appLabel);
            }
        } else {
            this.getLogger().getErrorLogger()
                    .logWithArg(NativeBridge.____7(15289), AppLogger.wrapSensitive(packageName));
        }

        // All fields are written together after the lookups, whatever succeeded.
        this.packageName = packageName;
        this.installerPackageName = installer;
        this.appVersionName = versionName;
        this.appVersionCode = versionCode;
        this.appName = appLabel;
        this.firstInstallTime = 0L;

        // The override becomes adIdValue only when it is non-empty and the app id equals one
        // specific string.
        boolean useConfiguredId = !TextUtils.isEmpty(app.getAppIdOverride())
                && NativeBridge.____7(15294).equals(app.getAppId());

        // Each enable state from 0 to 8 picks a logger level and a message. Any other value logs
        // twice: once at info, then through the sampled error logger.
        int status = app.getEnableState();
        AppLogger appLogger = this.getLogger();
        Logger statusLogger;
        String statusMessage;
        switch (status) {
            case 0:
                statusLogger = appLogger.getVerboseLogger();
                statusMessage = NativeBridge.____7(15305);
                break;
            case 1:
                statusLogger = appLogger.getInfoLogger();
                statusMessage = NativeBridge.____7(15304);
                break;
            case 2:
                statusLogger = appLogger.getVerboseLogger();
                statusMessage = NativeBridge.____7(15303);
                break;
            case 3:
                statusLogger = appLogger.getInfoLogger();
                statusMessage = NativeBridge.____7(15302);
                break;
            case 4:
                statusLogger = appLogger.getInfoLogger();
                statusMessage = NativeBridge.____7(15301);
                break;
            case 5:
                statusLogger = appLogger.getVerboseLogger();
                statusMessage = NativeBridge.____7(15300);
                break;
            case 6:
                statusLogger = appLogger.getWarnSanitizedLogger();
                statusMessage = NativeBridge.____7(15299);
                break;
            case 7:
                statusLogger = appLogger.getInfoLogger();
                statusMessage = NativeBridge.____7(15298);
                break;
            case 8:
                statusLogger = appLogger.getInfoLogger();
                statusMessage = NativeBridge.____7(15297);
                break;
            default:
                appLogger.getInfoLogger().log(NativeBridge.____7(15295));
                statusLogger = this.getLogger().getErrorSampledLogger();
                statusMessage = NativeBridge.____7(15296);
                break;
        }
        statusLogger.log(statusMessage);
        // The app ids below are logged only for state 0.
        boolean logAppIds = status == 0;

        // Both ids are reset first, so a failed resource lookup leaves empty values rather than
        // values from an earlier call.
        this.gmpAppId = "";
        this.adIdValue = "";
        if (useConfiguredId) {
            this.adIdValue = app.getAppIdOverride();
        }

        try {
            Context context = this.getContext();
            String resourcePackage = app.getAppInstanceId();
            String resourceKey = NativeBridge.____7(15306);
            String resourceValue = new ResourceLookup(context, resourcePackage).getStringResource(resourceKey);
            this.gmpAppId = !TextUtils.isEmpty(resourceValue) ? resourceValue : "";
            // When the first resource is found, adIdValue is replaced by a second resource from
            // the same package, discarding any override. When it is absent, adIdValue keeps the
            // override or the empty string.
            if (!TextUtils.isEmpty(resourceValue)) {
                this.adIdValue = new ResourceLookup(this.getContext(), app.getAppInstanceId())
                        .getStringResource(NativeBridge.____7(15307));
            }

            if (logAppIds) {
                // Logs gmpAppId, or adIdValue when gmpAppId is empty.
                this.getLogger().getVerboseLogger().logWithArgs(NativeBridge.____7(15308), this.packageName,
                        TextUtils.isEmpty(this.gmpAppId) ? this.adIdValue : this.gmpAppId);
            }
        } catch (IllegalStateException e) {
            this.getLogger().getErrorLogger()
                    .logWithArgs(NativeBridge.____7(15309), AppLogger.wrapSensitive(packageName), e);
        }

        // Cleared first. A null array leaves listValid true, so cohortList is set to that null.
        this.cohortList = null;
        List<String> list = this.getConfig().getStringArrayResource(NativeBridge.____7(15310));
        boolean listValid = true;
        if (list != null) {
            if (list.isEmpty()) {
                this.getLogger().getWarnSanitizedLogger().log(NativeBridge.____7(15311));
                listValid = false;
            } else {
                // One invalid item rejects the whole list. With two items where the second fails
                // validation, cohortList stays null.
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    String item = iterator.next();
                    if (!this.getCodec().validateIdentifierFormat(NativeBridge.____7(15312), item)) {
                        listValid = false;
                        break;
                    }
                }
            }
        }

        if (listValid) {
            this.cohortList = list;
        }

        // trackingMode is 1 when v3.a_2.a returns true for the context and 0 otherwise. It is also
        // 0 when there is no package manager.
        if (packageManager != null) {
            this.trackingMode = v3.a_2.a(this.getContext()) ? 1 : 0;
            return;
        }
        this.trackingMode = 0;
    }
}

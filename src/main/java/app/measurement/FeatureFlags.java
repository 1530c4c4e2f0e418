/*
 * Resolves configuration values from three sources: per-app string overrides from a replaceable
 * PropertyLookup, the defaults each ConfigEntry resolves to, and booleans or resource ids in the
 * app's manifest metadata. The numeric getters consult an override only when an app id is given.
 * They parse the override and pass it through the entry's resolve, falling back to resolve(null)
 * when it is missing, empty or unparsable. The main-process answer and one metadata flag are
 * cached in nullable Boolean fields, so each is computed once.
 */
package app.measurement;

import app.net.NativeBridge;
import app.proto.ExperimentFlags3;
import app.proto.SearchFlags;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * Centralized access to flags and config settings.
 */
public final class FeatureFlags extends ConfigComponent {

  // Provides externally set flags via setProvider()
  public PropertyLookup dynamicProvider = NoOpLookup.INSTANCE;

  // Cached boolean to indicate whether running on the main process
  public Boolean cachedIsMainProcess;

  // Cached metadata boolean used by isDataCollectionEnabled()
  public Boolean cachedDebugEnabled;

  public FeatureFlags(AppMeasurement app) {
    super(app);
  }

  public static long getDefaultLongFlagF() {
    return ConfigRegistry.maxAgeMs.resolve(null);
  }

  /**
   * Clamped to 25..100; for example, an override of 300 yields 100 and one of 10 yields 25.
   */
  public final int getMaxSampleSize(String app) {
    return getClampedIntFlag(app, ConfigRegistry.pageBatch, 25, 100);
  }

  /**
   * Clamped to 500..2000 by the same rule.
   */
  public final int getMaxEventCount(String app) {
    return getClampedIntFlag(app, ConfigRegistry.maxItems, 500, 2000);
  }

  public final int getIntConfig(String key) {
    return getIntFlag(key, ConfigRegistry.maxRetries);
  }

  public final boolean getBooleanFlag(String key, ConfigEntry<Boolean> config) {
    return readBooleanFlag(key, config);
  }

  public final long getLongConfig(String key) {
    return getLongFlag(key, ConfigRegistry.fetchTimeoutMs);
  }

  public final boolean isFlagEnabled(String flag) {
    return readBooleanFlag(flag, ConfigRegistry.featureFlagM);
  }

  // Boolean flags that have been property-configured
  public final boolean isConfiguredTrue(String flag) {
    String propertyFlagValue = dynamicProvider.lookup(flag, NativeBridge.____7(13392));
    // True only for an exact match; a null lookup result gives false, because equals is called on
    // the constant.
    return NativeBridge.____7(13393).equals(propertyFlagValue);
  }

  public final boolean isConfiguredEnabled(String flag) {
    String propertyFlagValue = dynamicProvider.lookup(flag, NativeBridge.____7(13394));
    return NativeBridge.____7(13395).equals(propertyFlagValue);
  }

  public static long getDefaultLongFlagK() {
    return ConfigRegistry.monthIntervalMs.resolve(null);
  }

  public final int getMaxBatchSize() {
    if (getParcelCodec().isServiceVersionAtLeast(201500000, true)) {
      return 100;
    }
    return 25;
  }

  // Reads an int flag and clamps it to [floor, ceil].
  public final int getClampedIntFlag(String flag, ConfigEntry<Integer> config, int floor, int ceil) {
    // min is applied before max. For example, a flag value of 0 with floor 25 and ceil 100 gives
    // min(0,100)=0, then max(0,25)=25.
    return Math.max(Math.min(getIntFlag(flag, config), ceil), floor);
  }

  public final int getMaxBatchCount() {
    // Returns 35 only when the experiment switch, flagI0 and a service version of at least
    // 231100000 all hold; otherwise 0.
    if (ExperimentFlags3.isEnabled() && getFeatureFlags().readBooleanFlag(null, ConfigRegistry.flagI0)
        && getParcelCodec().isServiceVersionAtLeast(231100000, true)) {
      return 35;
    } else {
      return 0;
    }
  }

  public final int getMaxBundleSize(String app) {
    // Depends only on SearchFlags and flagB1: 500 when both are on, otherwise 100.
    if (SearchFlags.isEnabled()
        && getFeatureFlags().readBooleanFlag(null, ConfigRegistry.flagB1)) {
      return 500;
    } else {
      return 100;
    }
  }

  public final int getMaxPayloadSize(String app) {
    // Never below 256: the 100 default yields 256, while 500 yields 500.
    return Math.max(getMaxBundleSize(app), 256);
  }

  // Generalized getters for dynamic values
  public final int getIntFlag(String app, ConfigEntry<Integer> config) {
    // A null app skips the override and yields the entry's default. An unparsable override such as
    // "abc" throws NumberFormatException and also ends at resolve(null).
    if (app != null) {
      String propertyFlagValue = dynamicProvider.lookup(app, config.getKey());
      if (!TextUtils.isEmpty(propertyFlagValue)) {
        try {
          int value = Integer.parseInt(propertyFlagValue);
          return config.resolve(value);
        } catch (NumberFormatException e) {
          // Fall through to the default value.
        }
      }
    }
    return config.resolve(null);
  }

  public final long getLongFlag(String app, ConfigEntry<Long> config) {
    // Same fallback rules as getIntFlag, but parsed with Long.parseLong.
    if (app != null) {
      String propertyFlagValue = dynamicProvider.lookup(app, config.getKey());
      if (!TextUtils.isEmpty(propertyFlagValue)) {
        try {
          long value = Long.parseLong(propertyFlagValue);
          return config.resolve(value);
        } catch (NumberFormatException e) {
          // Fall through to the default value.
        }
      }
    }
    return config.resolve(null);
  }

  public final double getDoubleFlag(String app, ConfigEntry<Double> config) {
    if (app != null) {
      String propertyFlagValue = dynamicProvider.lookup(app, config.getKey());
      if (!TextUtils.isEmpty(propertyFlagValue)) {
        try {
          double value = Double.parseDouble(propertyFlagValue);
          return config.resolve(value);
        } catch (NumberFormatException e) {
          // Fall through to the default value.
        }
      }
    }
    return config.resolve(null);
  }

  public final String getFlagValue(String app, ConfigEntry<String> config) {
    // Unlike the numeric getters, the looked-up string goes to resolve unchecked, empty or not.
    return config.resolve(app == null ? null : dynamicProvider.lookup(app, config.getKey()));
  }

  public final boolean getDefaultBooleanFlag(ConfigEntry<Boolean> config) {
    return readBooleanFlag(null, config);
  }

  /**
   * Sets the source of externally provided flag values.
   */
  public final void setProvider(PropertyLookup provider) {
    // Until this is called, every override lookup goes to NoOpLookup.
    dynamicProvider = provider;
  }

  public final boolean readBooleanFlag(String app, ConfigEntry<Boolean> config) {
    // The parameter app is reused to hold the looked-up value. A missing or empty value resolves
    // to the default; otherwise the value is compared with one fixed string, and any other text
    // resolves as false.
    if (app == null || TextUtils.isEmpty(app = dynamicProvider.lookup(app, config.getKey()))) {
      return config.resolve(null);
    }
    return config.resolve(NativeBridge.____7(13388).equals(app));
  }

  // Meta-data getters
  public final Boolean getBundleBoolean(String action) {
    p3.p_2.f(action);
    Bundle bundle = getAppMetaData();
    // Missing metadata is logged and returns null, just like an absent key, so callers cannot tell
    // the two apart.
    if (bundle == null) {
      getLogger().error().log(NativeBridge.____7(13389));
      return null;
    }
    if (!bundle.containsKey(action)) {
      return null;
    }
    return bundle.getBoolean(action);
  }

  // Assorted featured
  public final boolean isDataCollectionEnabled() {
    // Read from metadata once; an absent key is stored as false, so later calls skip the package
    // manager.
    if (cachedDebugEnabled == null) {
      cachedDebugEnabled = getBundleBoolean(NativeBridge.____7(13401));
      if (cachedDebugEnabled == null) {
        // Default to false if the flag isn't set.
        cachedDebugEnabled = false;
      }
    }
    // True when the metadata flag is set or when the app is not in developer mode.
    return cachedDebugEnabled || !app.isDeveloperMode();
  }

  public final boolean isMainProcess() {
    if (cachedIsMainProcess == null) {
      // Double-checked so the lookup runs only once.
      synchronized (this) {
        if (cachedIsMainProcess == null) {
          ApplicationInfo appInfo = getContext().getApplicationInfo();
          String pkgName = t3.m_2.a();
          // A missing application info leaves the field null; the block below then assumes the
          // main process and logs an error.
          if (appInfo != null) {
            String appName = appInfo.processName;
            cachedIsMainProcess = appName != null && appName.equals(pkgName);
          }

          if (cachedIsMainProcess == null) {
            cachedIsMainProcess = true;
            getLogger().error().log(NativeBridge.____7(13402));
          }
        }
      }
    }

    return cachedIsMainProcess;
  }

  public final Bundle getAppMetaData() {
    try {
      // A null package manager is logged, and the method returns no metadata.
      if (getContext().getPackageManager() == null) {
        getLogger().error().log(NativeBridge.____7(13403));
        return null;
      }

      ApplicationInfo applicationInfo = v3.c_2.a(getContext()).c(getContext().getPackageName(), 128);
      if (applicationInfo == null) {
        getLogger().error().log(NativeBridge.____7(13404));
        return null;
      }
      return applicationInfo.metaData;
    } catch (PackageManager.NameNotFoundException e) {
      getLogger().error().log(NativeBridge.____7(13405), e);
    }
    return null;
  }

  // Reads a value through a reflectively resolved static getter; returns defaultValue on failure.
  public final String getSystemProperty(String key, String defaultValue) {
    try {
      Class<?> clazz = Class.forName(NativeBridge.____7(13406));
      Method method = clazz.getMethod(NativeBridge.____7(13407), String.class, String.class);
      // invoke gets a null receiver, which works only for a static target; each reflective failure
      // is logged with its own message and the default is returned.
      String value = (String) method.invoke(null, key, defaultValue);
      p3.p_2.j(value);
      return value;
    } catch (ClassNotFoundException e) {
      getLogger().error().log(NativeBridge.____7(13411), e);
    } catch (NoSuchMethodException e) {
      getLogger().error().log(NativeBridge.____7(13410), e);
    } catch (IllegalAccessException e) {
      getLogger().error().log(NativeBridge.____7(13409), e);
    } catch (InvocationTargetException e) {
      getLogger().error().log(NativeBridge.____7(13408), e);
    }
    return defaultValue;
  }

  public final boolean isFeatureOneEnabled() {
    Boolean value = getBundleBoolean(NativeBridge.____7(13398));
    // Missing metadata or an absent key counts as enabled.
    return value == null || value;
  }

  public final boolean isFeatureTwoEnabled() {
    Boolean value = getBundleBoolean(NativeBridge.____7(13399));
    return value == null || value;
  }

  public final boolean isMetadataFlagSet() {
    Boolean value = getBundleBoolean(NativeBridge.____7(13400));
    // Unlike the two methods above, an absent value counts as disabled here.
    return value != null && value;
  }

  public final String getStringFlag(String app) {
    return getFlagValue(app, ConfigRegistry.environmentName);
  }

  public final String getStringConfigN() {
    // Returns an empty string when the reflective read fails.
    return getSystemProperty(NativeBridge.____7(13396), "");
  }

  public final String getStringConfigO() {
    return getSystemProperty(NativeBridge.____7(13397), "");
  }

  public final List<String> getStringArrayResource(String key) {
    p3.p_2.f(key);
    Bundle metadata = getAppMetaData();
    Integer arrayResId = null;
    if (metadata == null) {
      getLogger().error().log(NativeBridge.____7(13390));
    } else if (metadata.containsKey(key)) {
      // The metadata value is read as a string-array resource id; missing metadata or an absent
      // key returns null without touching resources.
      arrayResId = metadata.getInt(key);
    }
    if (arrayResId == null) {
      return null;
    }
    try {
      String[] array = getContext().getResources().getStringArray(arrayResId);
      if (array == null) {
        return null;
      }
      // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or remove
      // entries.
      return Arrays.asList(array);
    } catch (Resources.NotFoundException e) {
      getLogger().error().log(NativeBridge.____7(13391), e);
    }
    return null;
  }


  // The callers read the flags above under these names too.
  public final boolean isEnabled(ConfigEntry<Boolean> config) {
    return getDefaultBooleanFlag(config);
  }

  public final boolean isFlagEnabled(ConfigEntry<Boolean> config) {
    return getDefaultBooleanFlag(config);
  }

  public final boolean isEnabled(String app, ConfigEntry<Boolean> config) {
    return readBooleanFlag(app, config);
  }

  public final boolean isFlagEnabled(String app, ConfigEntry<Boolean> config) {
    return readBooleanFlag(app, config);
  }

  public final long getLong(String app, ConfigEntry<Long> config) {
    return getLongFlag(app, config);
  }

  public final double getValue(String app, ConfigEntry<Double> config) {
    return getDoubleFlag(app, config);
  }

  public final boolean isScreenReportingEnabled() {
    return isFeatureTwoEnabled();
  }

  public final boolean isDefaultEnabled() {
    return isFeatureTwoEnabled();
  }

  public final boolean isTestEnvironment() {
    return isMetadataFlagSet();
  }

  public final Boolean getBooleanSetting(String key) {
    return getBundleBoolean(key);
  }

  /**
   * The name-length and parameter limits share the 100 or 500 result of getMaxBundleSize.
   */
  public final int getMaxNameLength(String app) {
    return getMaxBundleSize(app);
  }

  public final int getMaxParams(String app) {
    return getMaxBundleSize(app);
  }

  public final int getMaxHighParams(String app) {
    return getMaxPayloadSize(app);
  }

  public final String getPrimaryAppId() {
    return getStringConfigN();
  }

  public final String getSecondaryAppId() {
    return getStringConfigO();
  }
}

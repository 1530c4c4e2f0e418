/*
 * Watches activity lifecycle callbacks so that screen state and resume and pause times reach the
 * measurement core, and so that a link in the launching intent gets processed later.
 * onActivityCreated takes a hierarchical URI from the intent's data, or parses one from a string
 * extra, and posts a DeepLinkTask to the task runner with that URI, an origin and one query
 * parameter. handleDeepLink must run on the worker thread; it builds parameter bundles from the
 * query and the full URI, then logs events and sets a user property. The created, resumed, paused,
 * save-state and destroyed callbacks are all forwarded to the screen tracker, and resume and pause
 * also post timestamped tasks to the event processor.
 */
package app.measurement;

import app.net.NativeBridge;
import app.proto.NetworkFlags;
import app.proto.NotificationFlags;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  // Filled in by the native initializer in the static block below.
  public static final String _____98 = null;
  public static final String ________79 = null;
  public static final String ________80 = null;
  public static final String ________81 = null;
  public static final String _______82 = null;
  public static final String _____99 = null;
  public static final String _______83 = null;
  public static final String ________82 = null;
  public static final String _____100 = null;
  public static final String ________83 = null;
  public static final String _____101 = null;
  public static final String ________84 = null;
  public static final String _______84 = null;
  public static final String ______89 = null;
  public static final String ______90 = null;
  public static final String ______91 = null;
  public static final String ______92 = null;
  public static final String _____102 = null;
  public static final String _____103 = null;
  public static final String _____104 = null;
  public static final String _____105 = null;
  public static final String _____106 = null;
  public static final String _______85 = null;
  public static final String _______86 = null;
  /**
   * Shared provider through which every callback reaches the logger, task runner, screen tracker,
   * event processor and feature flags.
   */
  public final AppProvider utils;

  static {
    // Runs once when the class loads, before any instance or static method here is used.
    NativeBridge.____13(ActivityTracker.class, 20902, 20925);
  }

  public ActivityTracker(AppProvider utils) {
    this.utils = utils;
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    try {
      utils.getLogger().verbose().log(NativeBridge.____7(9016));
      Intent intent = activity.getIntent();
      if (intent != null) {
        Uri data = intent.getData();
        // A missing or opaque URI has no query parameters to read, so the code falls back to a
        // link string in the extras; a missing or empty string leaves data null, and nothing is
        // posted.
        if (data == null || !data.isHierarchical()) {
          Bundle extraBundle = intent.getExtras();
          if (extraBundle != null) {
            String value = extraBundle.getString(NativeBridge.____7(9017));
            if (!TextUtils.isEmpty(value)) {
              data = Uri.parse(value);
            } else {
              data = null;
            }
          } else {
            data = null;
          }
        }
        // Checked again because a URI parsed from the extra may itself be opaque.
        if (data != null && data.isHierarchical()) {
          utils.getParcelCodec();
          boolean isInstallReferrerIntent = AnalyticsHelper.isInstallReferrerIntent(intent);
          String origin = isInstallReferrerIntent ? NativeBridge.____7(9018) : NativeBridge.____7(9019);
          String queryParameter = data.getQueryParameter(NativeBridge.____7(9020));
          // A null saved state means the activity is new rather than restored; handleDeepLink
          // processes the full URI only in that case.
          boolean firstLaunch = savedInstanceState == null;
          // The link is processed later by the posted task, not inside this lifecycle callback.
          utils.getTaskRunner().post(new DeepLinkTask(this,
                  firstLaunch,
                  data,
                  origin,
                  queryParameter));
        }
      }
    } catch (RuntimeException e) {
      // Runtime failures while reading the intent are logged rather than thrown out of the host
      // activity's creation.
      utils.getLogger().error().log(NativeBridge.____7(9021), e);
    } finally {
      // Placed in finally so the screen tracker restores its state even when link handling throws.
      utils.getScreenTracker().restoreScreenState(activity, savedInstanceState);
    }
  }

  @Override
  public final void onActivityStarted(Activity activity) {}

  @Override
  public final void onActivityResumed(Activity activity) {
    SessionManager eventProcessor = utils.getEventProcessor();
    // The time is read here, on the callback thread, so the queued task records when the resume
    // happened rather than when the task runs.
    long timestamp = eventProcessor.getClock().currentTimeMillis();
    eventProcessor.getTaskRunner().post(new TimestampTask(eventProcessor, timestamp));
    utils.getScreenTracker().onActivityResumed(activity);
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    // The screen tracker is told first; the pause time is then captured now and carried by the
    // posted task, as on resume.
    utils.getScreenTracker().onActivityPaused(activity);
    SessionManager eventProcessor = utils.getEventProcessor();
    long currentTime = eventProcessor.getClock().currentTimeMillis();
    eventProcessor.getTaskRunner().post(new ActivityPauseTask(eventProcessor, currentTime));
  }

  @Override
  public final void onActivityStopped(Activity activity) {}

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    utils.getScreenTracker().saveScreenState(activity, outState);
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    utils.getScreenTracker().onActivityDestroyed(activity);
  }

  /**
   * Asserts the worker thread first. The query yields a bundle only if it contains one of the
   * marker strings. On a new launch the full URI yields a second bundle, which is tagged and may
   * borrow the ________79 value from the query bundle. ConfigRegistry.flagL0 then decides whether
   * the query bundle is logged and how the user property is set.
   */
  public static void handleDeepLink(ActivityTracker tracker,
      boolean firstLaunch,
      Uri fullUri,
      String origin,
      String query) {
    tracker.utils.assertOnWorkerThread();
    try {
      Bundle deepLinkBundle = null;
      AnalyticsHelper parcelCodec = tracker.utils.getParcelCodec();
      // Each optional marker check applies only when both its platform switch and its default
      // config flag are on.
      boolean flagE0 = NetworkFlags.isEnabled()
              && tracker.utils.getFeatureFlags().getDefaultBooleanFlag(ConfigRegistry.flagE0);
      boolean flagZ0 = NotificationFlags.isEnabled()
              && tracker.utils.getFeatureFlags().getDefaultBooleanFlag(ConfigRegistry.flagZ0);
      boolean isEmpty = TextUtils.isEmpty(query);
      if (!isEmpty) {
        if (query.contains(________79)
                || (flagZ0 && query.contains(________84))
                || query.contains(______92)
                || query.contains(________80)
                || query.contains(_____101)
                || query.contains(_____102)
                || query.contains(________83)
                || query.contains(_____106)
                || (flagE0 && query.contains(_______86))) {
          // ______89 is prepended so that extractUriParams receives the bare query as part of a
          // parsable URI.
          deepLinkBundle = parcelCodec.extractUriParams(Uri.parse(______89 + query), flagE0, flagZ0);
          if (deepLinkBundle != null) {
            deepLinkBundle.putString(_______85, _______83);
          }
        } else {
          parcelCodec.getLogger().debug().log(________81);
        }
      }
      // The full URI is examined only when no saved state exists, so a recreated activity does not
      // log it again.
      if (firstLaunch) {
        parcelCodec = tracker.utils.getParcelCodec();
        boolean appLinkFlagE0;
        boolean appLinkFlagZ0;
        if (NetworkFlags.isEnabled() && tracker.utils.getFeatureFlags().getDefaultBooleanFlag(ConfigRegistry.flagE0)) {
          appLinkFlagE0 = true;
        } else {
          appLinkFlagE0 = false;
        }
        if (NotificationFlags.isEnabled() && tracker.utils.getFeatureFlags().getDefaultBooleanFlag(ConfigRegistry.flagZ0)) {
          appLinkFlagZ0 = true;
        } else {
          appLinkFlagZ0 = false;
        }
        Bundle appLinkBundle = parcelCodec.extractUriParams(fullUri, appLinkFlagE0, appLinkFlagZ0);
        if (appLinkBundle != null) {
          appLinkBundle.putString(_______85, ______90);
          if (!appLinkBundle.containsKey(________79)) {
            if (deepLinkBundle != null && deepLinkBundle.containsKey(________79)) {
              // Filled only when the URI bundle lacks ________79 and the query bundle has it; that
              // value is formatted with the _____98 pattern into _______82.
              appLinkBundle.putString(_______82, String.format(_____98, deepLinkBundle.getString(________79)));
            }
          }
          tracker.utils.logEventNow(origin, _____104, appLinkBundle);
          tracker.utils.utils.onEvent(origin, appLinkBundle);
        }
      }
      // Everything below deals with the query alone, so a null or empty query ends the method
      // here.
      if (TextUtils.isEmpty(query)) {
        return;
      }
      tracker.utils.getLogger().debug().log(_____103, query);
      // With flagL0 on, the query bundle is logged as an event and the property is cleared with
      // null. With it off, no event is logged, and the raw query is stored only if it holds
      // ________79 plus one of the other markers.
      boolean firstLaunchEnabled = tracker.utils.getFeatureFlags().getDefaultBooleanFlag(ConfigRegistry.flagL0);
      if (firstLaunchEnabled) {
        if (deepLinkBundle != null) {
          tracker.utils.logEventNow(origin, _____104, deepLinkBundle);
          tracker.utils.utils.onEvent(origin, deepLinkBundle);
        } else {
          tracker.utils.getLogger().debug().log(________82, query);
        }
        tracker.utils.setUserProperty(_____99, _____105, null, true);
      } else {
        boolean matches = query.contains(________79)
                && (query.contains(______92)
                || query.contains(________80)
                || query.contains(_____101)
                || query.contains(_____100)
                || query.contains(_______84));
        if (matches) {
          if (!TextUtils.isEmpty(query)) {
            tracker.utils.setUserProperty(_____99, _____105, query, true);
          }
        } else {
          tracker.utils.getLogger().debug().log(________81);
        }
      }
    } catch (RuntimeException e) {
      // Runtime failures while building or logging are logged and swallowed, so the worker task
      // ends normally.
      tracker.utils.getLogger().error().log(______91, e);
    }
  }

}

/*
 * Tracks which screen the user is on, from activity lifecycle callbacks and explicit screen calls,
 * and reports screen-view events. The callbacks update the volatile currentScreen and
 * previousScreen on the calling thread and post tasks to the scheduler, each with an
 * elapsedRealtime read at the moment of the change. sendScreenView, which calls checkThread, logs
 * the event, adds engagement time and records lastScreenInfo. activityScreens keeps one ScreenInfo
 * per activity, saved into and restored from Bundles. lock guards resumed, resumedActivity and
 * screenTrackingPending, which setScreenFromEvent reads.
 */
package app.measurement;

import app.net.NativeBridge;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ScreenViewTracker extends BaseComponent {
    public static final String SCREEN_CLASS_KEY = null;
    public static final String SCREEN_CLASS_LENGTH_MESSAGE = null;
    public static final String SCREEN_NAME_KEY = null;
    public static final String SCREEN_NAME_LENGTH_MESSAGE = null;
    public static final String SCREEN_VIEW_LOG_MESSAGE = null;
    public static final String NOT_RESUMED_MESSAGE = null;
    public static final String ACTIVITY_SCREEN_FALLBACK = null;
    public static final String DUPLICATE_SCREEN_MESSAGE = null;
    public static final String DEFAULT_SCREEN_NAME = null;

    /**
     * The last screen passed through sendScreenView. getCurrentScreen reads it, and sendScreenView
     * uses it to end engagement for the previous screen.
     */
    public ScreenInfo lastScreenInfo;
    /**
     * Written from the callback thread without the lock, hence volatile. currentScreen is null
     * between a pause and the next resume, and in that gap previousScreen supplies the previous
     * screen.
     */
    public volatile ScreenInfo previousScreen;
    public volatile ScreenInfo currentScreen;
    public Activity resumedActivity;
    public final Map<Activity, ScreenInfo> activityScreens;
    /**
     * The last screen with manual set that sendScreenView recorded.
     */
    public ScreenInfo lastPreviousScreen;
    /**
     * Set on pause. The first setScreenFromEvent after that compares with currentScreen for a
     * duplicate and clears the flag.
     */
    public volatile boolean screenTrackingPending;
    /**
     * The screen set by setScreenFromEvent. While it is set, getOrCreateScreenInfo returns it in
     * place of the activity's own screen.
     */
    public volatile ScreenInfo pendingScreen;
    public boolean resumed;
    public final Object lock;


    public ScreenViewTracker(AppMeasurement app) {
        super(app);
        lock = new Object();
        activityScreens = new ConcurrentHashMap<>();
    }

    static {
        NativeBridge.____13(
                ScreenViewTracker.class,
                21637,
                21645
        );
    }

    public static ScreenInfo getLastPreviousScreen(ScreenViewTracker tracker) {
        return tracker.lastPreviousScreen;
    }

    /**
     * Removes two keys from the caller's params, changing that bundle, before validation. It then
     * sends with reportEngagement true.
     */
    public static void sendScreenViewWithParams(ScreenViewTracker tracker, Bundle params, ScreenInfo screen,
                                                ScreenInfo previous, long time) {
        if (params != null) {
            params.remove(NativeBridge.____7(14464));
            params.remove(NativeBridge.____7(14465));
        }
        tracker.sendScreenView(screen, previous, time, true,
                tracker.getCodec().validateParamsBundle(null, NativeBridge.____7(14466), params, null, false));
    }

    public static void clearLastPreviousScreen(ScreenViewTracker tracker, ScreenInfo screen) {
        tracker.lastPreviousScreen = null;
    }

    public static void dispatchScreenView(ScreenViewTracker tracker, ScreenInfo screen, ScreenInfo previous,
                                          long time, boolean reportEngagement, Bundle params) {
        tracker.sendScreenView(screen, previous, time, reportEngagement, null);
    }

    public static void dispatchScreenTime(ScreenViewTracker tracker, ScreenInfo screen, boolean reportEngagement,
                                          long time) {
        tracker.updateScreenTime(screen, false, time);
    }

    @Override
    public final boolean isCollectionEnabled() {
        return false;
    }

    /**
     * With includeLastManual, the last manual screen is returned while no screen has been sent
     * yet.
     */
    public final ScreenInfo getCurrentScreen(boolean includeLastManual) {
        checkInitialized();
        checkThread();
        if (!includeLastManual) {
            return this.lastScreenInfo;
        }
        ScreenInfo screen = this.lastScreenInfo;
        if (screen != null) {
            return screen;
        }
        return lastPreviousScreen;
    }

    /**
     * getCanonicalName returns null for anonymous and local classes, which then get the fallback.
     * Otherwise the last segment after the split is cut to the configured maximum: with a limit of
     * 100, a 120-character segment keeps its first 100 characters.
     */
    public final String getScreenName(Class<?> type, String fallback) {
        String canonicalName = type.getCanonicalName();
        if (canonicalName == null) {
            return fallback;
        }
        String[] parts = canonicalName.split(NativeBridge.____7(14467));
        String simpleName;
        if (parts.length > 0) {
            simpleName = parts[parts.length - 1];
        } else {
            simpleName = "";
        }
        return simpleName.length() > getConfig().getMaxNameLength(null)
                ? simpleName.substring(0, getConfig().getMaxNameLength(null))
                : simpleName;
    }

    /**
     * resumedActivity is cleared under the lock even when screen reporting is off. The map entry
     * is removed only when reporting is on.
     */
    public final void onActivityDestroyed(Activity activity) {
        synchronized (lock) {
            if (activity == resumedActivity) {
                resumedActivity = null;
            }
        }
        if (!getConfig().isScreenReportingEnabled()) {
            return;
        }
        activityScreens.remove(activity);
    }

    /**
     * Rebuilds the activity's ScreenInfo from a nested bundle. Bundle.getLong yields 0 for a
     * missing id.
     */
    public final void restoreScreenState(Activity activity, Bundle savedState) {
        if (!getConfig().isScreenReportingEnabled()) {
            return;
        }
        if (savedState == null) {
            return;
        }
        Bundle screenState = savedState.getBundle(NativeBridge.____7(14468));
        if (screenState == null) {
            return;
        }
        ScreenInfo screen = new ScreenInfo(screenState.getString(NativeBridge.____7(14469)),
                screenState.getString(NativeBridge.____7(14470)), screenState.getLong(NativeBridge.____7(14471)));
        activityScreens.put(activity, screen);
    }

    /**
     * previous is currentScreen, or previousScreen when currentScreen is null after a pause. A
     * missing class is filled from the activity's class name and stays null without an activity.
     * The elapsed time is read before posting, so the task carries the moment of the change.
     */
    public final void setCurrentScreenInfo(Activity activity, ScreenInfo info, boolean reportEngagement) {
        ScreenInfo screen = info;
        ScreenInfo previous = currentScreen == null ? previousScreen : currentScreen;
        if (info.screenClass == null) {
            String className = activity != null
                    ? getScreenName(activity.getClass(), NativeBridge.____7(14472))
                    : null;
            screen = new ScreenInfo(info.screenName, className, info.id, info.manual, info.timestamp);
        }
        previousScreen = currentScreen;
        currentScreen = screen;
        long time = getClock().elapsedRealtime();
        getScheduler().post(new DispatchRunnable(this, screen, previous, time, reportEngagement));
    }

    /**
     * Each check below only logs a warning and returns. The rejected cases are: reporting off, no
     * current screen, no stored screen for the activity, the same name and class as now, or a name
     * or class of length 0 or above the configured maximum. A null name is allowed, and a null
     * class is filled from the activity.
     */
    @Deprecated
    public final void setScreenName(Activity activity, String screenName, String screenClass) {
        if (!getConfig().isScreenReportingEnabled()) {
            getLogger().getWarnSanitizedLogger().log(NativeBridge.____7(14473));
            return;
        }
        ScreenInfo current = this.currentScreen;
        if (current == null) {
            getLogger().getWarnSanitizedLogger().log(NativeBridge.____7(14474));
            return;
        }
        if (activityScreens.get(activity) == null) {
            getLogger().getWarnSanitizedLogger().log(NativeBridge.____7(14475));
            return;
        }
        if (screenClass == null) {
            screenClass = getScreenName(activity.getClass(), NativeBridge.____7(14476));
        }
        boolean sameClass = Objects.equals(current.screenClass, screenClass);
        boolean sameName = Objects.equals(current.screenName, screenName);
        if (sameClass && sameName) {
            getLogger().getWarnSanitizedLogger().log(NativeBridge.____7(14477));
            return;
        }
        if (screenName != null
                && (screenName.length() <= 0 || screenName.length() > getConfig().getMaxNameLength(null))) {
            getLogger().getWarnSanitizedLogger().logWithArg(NativeBridge.____7(14478), screenName.length());
            return;
        }
        if (screenClass != null
                && (screenClass.length() <= 0 || screenClass.length() > getConfig().getMaxNameLength(null))) {
            getLogger().getWarnSanitizedLogger().logWithArg(NativeBridge.____7(14479), screenClass.length());
            return;
        }
        getLogger().getVerboseLogger().logWithArgs(NativeBridge.____7(14480),
                screenName == null ? "null" : screenName, screenClass);
        // The new screen gets a fresh random id and replaces the activity's map entry, so
        // getOrCreateScreenInfo returns it on later resumes.
        ScreenInfo screen = new ScreenInfo(screenName, screenClass, getCodec().nextRandomId());
        activityScreens.put(activity, screen);
        setCurrentScreenInfo(activity, screen, true);
    }

    public final void setScreenFromEvent(Bundle params, long timestamp) {
        String screenName;
        String screenClass;
        synchronized (this.lock) {
            // Screen events are ignored unless an activity is resumed.
            if (!resumed) {
                getLogger().getWarnSanitizedLogger().log(NOT_RESUMED_MESSAGE);
                return;
            }
            screenClass = null;
            if (params != null) {
                screenName = params.getString(SCREEN_NAME_KEY);
                if (screenName != null
                        && (screenName.length() <= 0 || screenName.length() > getConfig().getMaxNameLength(null))) {
                    getLogger().getWarnSanitizedLogger().logWithArg(SCREEN_NAME_LENGTH_MESSAGE, screenName.length());
                    return;
                }
                screenClass = params.getString(SCREEN_CLASS_KEY);
                if (screenClass != null
                        && (screenClass.length() <= 0 || screenClass.length() > getConfig().getMaxNameLength(null))) {
                    getLogger().getWarnSanitizedLogger().logWithArg(SCREEN_CLASS_LENGTH_MESSAGE, screenClass.length());
                    return;
                }
            } else {
                screenName = null;
            }
            // The class falls back to the resumed activity's class name, then to
            // DEFAULT_SCREEN_NAME.
            if (screenClass == null) {
                Activity activity = this.resumedActivity;
                if (activity != null) {
                    screenClass = getScreenName(activity.getClass(), ACTIVITY_SCREEN_FALLBACK);
                } else {
                    screenClass = DEFAULT_SCREEN_NAME;
                }
            }
            ScreenInfo current = this.currentScreen;
            // Only the first event after a pause is compared with currentScreen, because the flag
            // is cleared here. Later events with the same name and class are sent.
            if (screenTrackingPending && current != null) {
                screenTrackingPending = false;
                boolean sameClass = Objects.equals(current.screenClass, screenClass);
                boolean sameName = Objects.equals(current.screenName, screenName);
                if (sameClass && sameName) {
                    getLogger().getWarnSanitizedLogger().log(DUPLICATE_SCREEN_MESSAGE);
                    return;
                }
            }
        }
        getLogger().getVerboseLogger().logWithArgs(SCREEN_VIEW_LOG_MESSAGE,
                screenName == null ? "null" : screenName, screenClass == null ? "null" : screenClass);
        // Runs outside the lock. previous is chosen the same way as in setCurrentScreenInfo.
        ScreenInfo previous;
        if (this.currentScreen == null) {
            previous = this.previousScreen;
        } else {
            previous = this.currentScreen;
        }
        // Event screens are manual and carry the caller's timestamp. sendScreenView uses that
        // timestamp as the event time when it is non-zero.
        ScreenInfo screen = new ScreenInfo(screenName, screenClass, getCodec().nextRandomId(), true,
                timestamp);
        this.currentScreen = screen;
        this.previousScreen = previous;
        // Makes getOrCreateScreenInfo return this screen on the next pause or resume.
        pendingScreen = screen;
        long time = getClock().elapsedRealtime();
        getScheduler().post(new ScreenFromEventTask(this, params, screen, previous, time));
    }

    public final void sendScreenView(
            ScreenInfo screen,
            ScreenInfo previous,
            long time,
            boolean reportEngagement,
            Bundle params
    ) {
        checkThread();
        // false only when previous has the same id, class and name. In that case no event is
        // logged, but lastScreenInfo and the service report still update.
        boolean screenChanged = !(previous != null
                && previous.id == screen.id
                && Objects.equals(previous.screenClass, screen.screenClass)
                && Objects.equals(previous.screenName, screen.screenName));
        // Engagement for the old screen is reported only when requested and when a screen was
        // already sent.
        boolean endPrevious = reportEngagement && this.lastScreenInfo != null;
        if (screenChanged) {
            // Copies params so the added keys do not change the caller's bundle.
            Bundle eventParams = params != null ? new Bundle(params) : new Bundle();
            AnalyticsHelper.putAttributionParams(screen, eventParams, true);
            if (previous != null) {
                String previousName = previous.screenName;
                if (previousName != null) {
                    eventParams.putString(NativeBridge.____7(14481), previousName);
                }
                String previousClass = previous.screenClass;
                if (previousClass != null) {
                    eventParams.putString(NativeBridge.____7(14482), previousClass);
                }
                long previousId = previous.id;
                // The previous id is always added; the previous name and class only when non-null.
                eventParams.putLong(NativeBridge.____7(14483), previousId);
            }
            if (endPrevious) {
                long duration = getEngagementTracker().elapsedTracker.elapsedSince(time);
                // Only a positive elapsed duration is added to the params.
                if (duration > 0L) {
                    getCodec().accumulateCounter(eventParams, duration);
                }
            }
            if (!getConfig().isScreenReportingEnabled()) {
                // Marks the event when screen reporting is off.
                eventParams.putLong(NativeBridge.____7(14484), 1L);
            }
            String type = screen.manual ? NativeBridge.____7(14485) : NativeBridge.____7(14486);
            long now = getClock().currentTimeMillis();
            long eventTime;
            // Manual screens with a non-zero timestamp use that timestamp. Automatic screens, and
            // manual ones with 0, use the current wall-clock time.
            if (!screen.manual || (eventTime = screen.timestamp) == 0L) {
                eventTime = now;
            }
            getEventLogger().logEvent(type, NativeBridge.____7(14487), eventTime, eventParams);
        }
        // Must run before lastScreenInfo is replaced below, so the time is credited to the old
        // screen.
        if (endPrevious) {
            updateScreenTime(this.lastScreenInfo, true, time);
        }
        this.lastScreenInfo = screen;
        if (screen.manual) {
            lastPreviousScreen = screen;
        }
        getServiceConnection().reportScreen(screen);
    }

    public final void updateScreenTime(
            ScreenInfo screen,
            boolean reportEngagement,
            long time
    ) {
        // Flushes pending timings before recording engagement. needsEngagement is cleared only
        // when recordEngagement returns true, so a screen whose engagement was not recorded keeps
        // the flag.
        getSessionTracker().flushTimings(getClock().elapsedRealtime());
        boolean pending = screen != null && screen.needsEngagement;
        if (getEngagementTracker().recordEngagement(pending, reportEngagement, time) && screen != null) {
            screen.needsEngagement = false;
        }
    }

    public final ScreenInfo peekCurrentScreen() {
        return currentScreen;
    }

    public final void onActivityPaused(Activity activity) {
        synchronized (lock) {
            resumed = false;
            screenTrackingPending = true;
        }
        long time = getClock().elapsedRealtime();
        // With reporting off, the current screen is dropped and an expiry task is posted.
        // Otherwise it becomes previousScreen, so the next setCurrentScreenInfo reports it as
        // previous.
        if (!getConfig().isScreenReportingEnabled()) {
            currentScreen = null;
            getScheduler().post(new ExpiryRunnable(this, time));
            return;
        }
        ScreenInfo screen = getOrCreateScreenInfo(activity);
        previousScreen = currentScreen;
        currentScreen = null;
        getScheduler().post(new ResetTask(this, screen, time));
    }

    /**
     * Stores the activity's id, name and class in a nested bundle. Nothing is written when
     * reporting is off, outState is null or the activity has no screen.
     */
    public final void saveScreenState(Activity activity, Bundle outState) {
        if (!getConfig().isScreenReportingEnabled()) {
            return;
        }
        if (outState == null) {
            return;
        }
        ScreenInfo screen = activityScreens.get(activity);
        if (screen == null) {
            return;
        }
        Bundle screenState = new Bundle();
        long id = screen.id;
        screenState.putLong(NativeBridge.____7(14488), id);
        String screenName = screen.screenName;
        screenState.putString(NativeBridge.____7(14489), screenName);
        String screenClass = screen.screenClass;
        screenState.putString(NativeBridge.____7(14490), screenClass);
        outState.putBundle(NativeBridge.____7(14491), screenState);
    }

    public final void onActivityResumed(Activity activity) {
        synchronized (lock) {
            resumed = true;
            // Only a change of activity clears screenTrackingPending, so resuming the same
            // activity keeps the duplicate check in setScreenFromEvent active. For a new activity,
            // pendingScreen is also cleared when reporting is on.
            if (activity != this.resumedActivity) {
                synchronized (lock) {
                    this.resumedActivity = activity;
                    screenTrackingPending = false;
                }
                if (getConfig().isScreenReportingEnabled()) {
                    pendingScreen = null;
                    getScheduler().post(new PendingScreenResetTask(this));
                }
            }
        }
        // With reporting off, the screen set by setScreenFromEvent, if any, becomes current.
        if (!getConfig().isScreenReportingEnabled()) {
            currentScreen = pendingScreen;
            getScheduler().post(new ServiceConnectTask(this));
            return;
        }
        // reportEngagement is false here, unlike in setScreenName.
        setCurrentScreenInfo(activity, getOrCreateScreenInfo(activity), false);
        EventTimings sessionTracker = getSessionTracker();
        long time = sessionTracker.getClock().elapsedRealtime();
        sessionTracker.getScheduler().post(new DelayedInvoker(sessionTracker, time));
    }

    /**
     * On first use, creates and stores a screen with no name, the activity's class name and a
     * random id. When pendingScreen is set it is returned instead, though the map entry is still
     * created.
     */
    public final ScreenInfo getOrCreateScreenInfo(Activity activity) {
        p3.p_2.j(activity);
        ScreenInfo value = activityScreens.get(activity);
        if (value == null) {
            String className = getScreenName(activity.getClass(), NativeBridge.____7(14492));
            value = new ScreenInfo(
                    null,
                    className,
                    getCodec().nextRandomId()
            );
            activityScreens.put(
                    activity,
                    value
            );
        }
        return pendingScreen != null
                ? pendingScreen
                : value;
    }
}

package app.measurement;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sessions and engagement time. A session starts when an activity resumes after more than the
 * session timeout without activity; pausing records the engagement time and arms the session
 * timer, which marks the session as ended when it fires. Times are wall-clock for sessions and
 * elapsed real time for engagement.
 */
public final class SessionManager extends BaseComponent {

    public static final String ORIGIN = "auto";
    public static final String SESSION_START_EVENT = "session_start";
    public static final String SESSION_ID_PARAM = "session_id";
    public static final String ENGAGEMENT_EVENT = "engagement";
    public static final String ENGAGEMENT_TIME_PARAM = "engagement_time_ms";
    /** Engagement shorter than this is not reported unless the caller asks for it. */
    public static final long MIN_ENGAGEMENT_MS = 1000L;

    /** True once a session was started in this process. */
    public final AtomicBoolean startupState = new AtomicBoolean(false);
    public final EngagementClock elapsedTracker;
    public final SessionTimer sessionTimer;
    public boolean foreground;

    /** Ends the session once the timeout has passed without activity. */
    public static final class SessionTimer {
        public final SessionManager owner;
        public final DelayedTask task;
        public long sessionTime;

        public SessionTimer(SessionManager owner) {
            this.owner = owner;
            this.task = new DelayedTask(owner.app) {
                @Override
                public void onRun() {
                    owner.getTaskRunner().post(new SessionTimeoutTask(owner.getEvents(), sessionTime));
                }
            };
        }

        /** Arms the timer for the session timeout after timestamp (wall-clock ms). */
        public final void schedule(long timestamp, boolean fromEvent) {
            long timeout = owner.getConfig().getLongFlag(null, ConfigRegistry.sessionTimeoutMs);
            long delay = Math.max(0L, timestamp + timeout - owner.getClock().currentTimeMillis());
            sessionTime = timestamp + timeout;
            owner.getLogger().getVerboseLogger().log("Session timer scheduled", delay, fromEvent);
            task.schedule(delay);
        }

        public final void cancel() {
            task.cancel();
        }
    }

    public SessionManager(AppMeasurement app) {
        super(app);
        this.elapsedTracker = new EngagementClock(this);
        this.sessionTimer = new SessionTimer(this);
    }

    @Override
    public final boolean isCollectionEnabled() {
        return false;
    }

    /** An activity resumed at timestamp: start a new session when the last one expired. */
    public static void applyTimestamp(SessionManager processor, long timestamp) {
        processor.checkOnWorkerThread();
        processor.foreground = true;
        processor.sessionTimer.cancel();
        processor.elapsedTracker.reset();
        AppContext state = processor.getAppContext();
        if (state.lastSessionTime.get() == 0L || state.isSessionExpired(timestamp) || state.sessionFlag.get()) {
            processor.startSession(timestamp);
        }
        state.lastSessionTime.set(timestamp);
    }

    /** An activity paused at timestamp: report the engagement time and arm the session timer. */
    public static void applyPause(SessionManager processor, long timestamp) {
        processor.checkOnWorkerThread();
        processor.foreground = false;
        processor.recordEngagement(false, true, processor.getClock().elapsedRealtime());
        // No hourly flush in the background: the next resume arms it again.
        processor.elapsedTracker.flushTask.cancel();
        processor.getAppContext().lastSessionTime.set(timestamp);
        processor.sessionTimer.schedule(timestamp, false);
    }

    /** Starts a session at timestamp and logs its start event when collection is on. */
    public final void startSession(long timestamp) {
        checkOnWorkerThread();
        AppContext state = getAppContext();
        state.sessionFlag.set(false);
        state.sessionEngagement.set(0L);
        state.lastSessionTime.set(timestamp);
        startupState.set(true);
        if (!app.isEnabled()) {
            return;
        }
        Bundle params = new Bundle();
        params.putLong(SESSION_ID_PARAM, timestamp / 1000L);
        getEvents().logEventNow(ORIGIN, SESSION_START_EVENT, params);
    }

    /** The session timer fired: the session ended at timestamp unless activity came since. */
    public final void update(long timestamp) {
        checkOnWorkerThread();
        if (foreground) {
            return;
        }
        getAppContext().sessionFlag.set(true);
        getLogger().getVerboseLogger().log("Session ended", timestamp);
    }

    /** True when the next event must reset the session: it ended and no activity is shown. */
    public final boolean shouldResetSession() {
        checkOnWorkerThread();
        return !foreground && getAppContext().sessionFlag.get();
    }

    /**
     * Reports the engagement time since the last mark (elapsed real time ms) and adds it to the
     * session. Shorter than a second is reported only when pending. Without report nothing is
     * taken: the screen tracker's pause task asks so, and the pause task after it reports the time.
     * Returns whether the time was taken.
     */
    public final boolean recordEngagement(boolean pending, boolean report, long time) {
        checkOnWorkerThread();
        checkInitialized();
        if (!report) {
            return false;
        }
        long engaged = elapsedTracker.elapsedSince(time);
        if (!pending && engaged < MIN_ENGAGEMENT_MS) {
            getLogger().getVerboseLogger().log("Engagement time too short, not reported", engaged);
            return false;
        }
        elapsedTracker.lastTime = time;
        AppContext state = getAppContext();
        state.sessionEngagement.set(state.sessionEngagement.get() + engaged);
        if (app.isEnabled()) {
            Bundle params = new Bundle();
            params.putLong(ENGAGEMENT_TIME_PARAM, engaged);
            AnalyticsHelper.putAttributionParams(getStorageHelper().getCurrentScreen(false), params, true);
            getEvents().logEventNow(ORIGIN, ENGAGEMENT_EVENT, params);
        }
        elapsedTracker.scheduleFlush();
        return true;
    }
}

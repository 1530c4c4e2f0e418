/*
 * Implements the ServiceStub entry points by checking arguments and the caller's package, then
 * either queuing a task on the core's task runner or submitting a callable and blocking on its
 * future. checkCallerPackage binds the first package that passes BuildChecks to this instance and
 * caches the `trusted` result, so each check depends on earlier ones. validateRequest adds an
 * instance-id and version check on top of the package check. Void calls run their task inline on
 * the worker thread and post it otherwise, so they may return before the work is done.
 * dispatchEvent can run a per-package script over an event before handing the result, and any
 * events the script produced, to the core.
 */
package app.measurement;

import app.net.StringTable;

import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import app.proto.DisplayFlags;
import app.proto.ScriptException;
import app.proto.ScriptRunner;
import app.proto.Snapshot;

import app.signature.BuildChecks;
import app.signature.PackageVerifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.common.Preconditions;
import platform.UidChecks;

public final class EventDispatcher extends ServiceStub {

    /**
     * Core that supplies logging, the task runner, the database and configuration to every entry
     * point; it must be non-null at construction.
     */
    public final AnalyticsCore context;
    /**
     * Package bound to this dispatcher: null until a checkCallerPackage call whose package passes
     * BuildChecks, then fixed for the instance's lifetime, so later calls must name the same
     * package.
     */
    public String callingPackage;
    /**
     * Cached result of the sensitive-call check: null until first computed, then reused for every
     * later sensitive call on this instance, whatever uid those later calls come from.
     */
    public Boolean trusted;

    public EventDispatcher(AnalyticsCore context) {
        this(context, null);
    }

    /**
     * Starts with no package bound, so the first checkCallerPackage call that passes BuildChecks
     * decides which package this instance serves.
     */
    public EventDispatcher(AnalyticsCore context, String origin) {
        Preconditions.checkNotNull(context);
        this.context = context;
        this.callingPackage = null;
    }

    public static AnalyticsCore getContext(EventDispatcher dispatcher) {
        return dispatcher.context;
    }

    /**
     * Throws SecurityException unless the caller may act for packageName. For sensitive calls a
     * cached `trusted` value of true lets the call through for any package. Otherwise the name
     * must equal callingPackage. For example, a first call for com.a that passes BuildChecks binds
     * com.a. A later call for com.b skips BuildChecks because a package is already bound, fails
     * the equality test and throws.
     */
    public final void checkCallerPackage(String packageName, boolean isSensitive) {
        // An empty or null name is rejected before the try block, so it is logged once as an error
        // and is not logged again by the catch below.
        if (TextUtils.isEmpty(packageName)) {
            context.getLogger().getErrorLogger().error(StringTable.get(16775));
            throw new SecurityException(StringTable.get(16775));
        }

        try {
            if (isSensitive) {
                if (this.trusted == null) {
                    // On the first sensitive call callingPackage may still be null, in which case
                    // the equals test is false and the two uid checks on Binder.getCallingUid
                    // decide.
                    this.trusted = StringTable.get(16772).equals(this.callingPackage) ||
                        UidChecks.isTrustedUid(context.getContext(), Binder.getCallingUid()) ||
                        PackageVerifier.getInstance(context.getContext()).isUidTrusted(Binder.getCallingUid());
                }
                if (this.trusted) {
                    return;
                }
            }
            if (this.callingPackage == null && BuildChecks.isCallerTrusted(context.getContext(), Binder.getCallingUid(), packageName)) {
                this.callingPackage = packageName;
            }
            if (packageName.equals(this.callingPackage)) {
                return;
            }
            throw new SecurityException(String.format(StringTable.get(16773), packageName));
        } catch (SecurityException e) {
            // Every rejection thrown inside the try is logged with the package name wrapped by
            // AppLogger.wrapSensitive and then rethrown unchanged to the caller.
            context.getLogger().getErrorLogger().info(StringTable.get(16774), AppLogger.wrapSensitive(packageName));
            throw e;
        }
    }

    // Replaces an event with a renamed copy when its name and one parameter match the listed values.
    public final EventParcel sanitizeEvent(EventParcel event, AppMetadataRecord appInfo) {
        // A match needs the fixed event name, a non-empty params bundle, and one named string
        // parameter equal to either of two fixed values; a null or empty bundle never matches.
        boolean alreadyPrefixed = false;
        if (StringTable.get(16776).equals(event.name) &&
            event.params != null &&
            event.params.size() != 0) {
            String callbackId = event.params.getString(StringTable.get(16777));
            alreadyPrefixed = StringTable.get(16778).equals(callbackId) ||
                StringTable.get(16779).equals(callbackId);
        }

        if (alreadyPrefixed) {
            context.getLogger().getNoticeLogger().info(StringTable.get(16780), event.toString());
            // Only the name changes: params, origin and timestamp are passed through, while an
            // unmatched event is returned as the same instance.
            return new EventParcel(
                StringTable.get(16781),
                event.params,
                event.origin,
                event.timestamp);
        } else {
            return event;
        }
    }

    /**
     * Runs job synchronously when already on the task runner's worker thread and posts it
     * otherwise, so callers off that thread return before the work happens. A null job throws
     * before either path.
     */
    public final void runOnAppThread(Runnable job) {
        Preconditions.checkNotNull(job);
        if (context.getTaskRunner().isOnWorkerThread()) {
            job.run();
        } else {
            context.getTaskRunner().post(job);
        }
    }

    @Override
    public final void logEvent(UserPropertyParcel property, AppMetadataRecord appInfo) {
        Preconditions.checkNotNull(property);
        // Validation runs on the caller's thread before queuing, so a rejected request throws back
        // to the caller instead of failing later inside the task.
        validateRequest(appInfo, false);
        runOnAppThread(new UserAttributeTask(this, property, appInfo));
    }

    @Override
    public final void logEventAtTime(long when, String userName, String packageName, String origin) {
        runOnAppThread(new DeliverEventTask(this, packageName, origin, userName, when));
    }

    @Override
    public final void logEventWithName(EventParcel triggered, String packageName, String className) {
        Preconditions.checkNotNull(triggered);
        Preconditions.checkNotEmpty(packageName);
        // Sensitive check: a cached `trusted` value of true admits this call for any package name,
        // not only the bound one.
        checkCallerPackage(packageName, true);
        runOnAppThread(new UserEventTask(this, triggered, packageName));
    }

        @Override
    public final void setDefaultEventParams(Bundle saved, AppMetadataRecord appInfo) {
        validateRequest(appInfo, false);
        // The validated package name is read into a local before posting, so the lambda writes the
        // default params under that name.
        String packageName = appInfo.packageName;
        Preconditions.checkNotNull(packageName);
        runOnAppThread(() -> context.getDatabase().setDefaultParams(packageName, saved));
    }

        @Override
    public final void setUserProperty(ConditionalPropertyParcel prop, AppMetadataRecord info) {
        Preconditions.checkNotNull(prop);
        Preconditions.checkNotNull(prop.origin);
        validateRequest(info, false);
        // The parcel is rebuilt and its appId overwritten with the validated package, so any appId
        // the caller sent is ignored for this request.
        ConditionalPropertyParcel normalized = new ConditionalPropertyParcel(prop);
        normalized.appId = info.packageName;
        runOnAppThread(new ConditionalDispatchTask(this, normalized, info));
    }

    @Override
    public final void deleteConditionalProperty(ConditionalPropertyParcel prop) {
        Preconditions.checkNotNull(prop);
        Preconditions.checkNotNull(prop.origin);
        Preconditions.checkNotEmpty(prop.appId);
        // Here the package checked is the appId inside the parcel, with the sensitive shortcut
        // allowed, rather than an AppMetadataRecord passed through validateRequest.
        checkCallerPackage(prop.appId, true);
        ConditionalPropertyParcel normalized = new ConditionalPropertyParcel(prop);
        runOnAppThread(new ConditionalPropertyTask(this, normalized));
    }

    @Override
    public final void resetData(AppMetadataRecord info) {
        validateRequest(info, false);
        runOnAppThread(new ResetDataTask(this, info));
    }

    @Override
    public final List<UserPropertyParcel> getUserProperties(AppMetadataRecord appInfo, boolean report) {
        validateRequest(appInfo, false);
        String packageName = appInfo.packageName;
        Preconditions.checkNotNull(packageName);
        // Blocks the calling thread on future.get, with no timeout, until the worker finishes the
        // query.
        Future<List<UserAttributeRecord>> future = context.getTaskRunner().submit(new UserPropertiesTask(this, packageName));
        try {
            List<UserAttributeRecord> records = future.get();
            List<UserPropertyParcel> timed = new ArrayList<>(records.size());
            for (UserAttributeRecord record : records) {
                // Records whose name has the reserved prefix are dropped unless report is true.
                // For example, with report false, two records of which one is reserved yield a
                // one-element list.
                if (report || !AnalyticsHelper.hasReservedPrefix(record.name)) {
                    timed.add(new UserPropertyParcel(record));
                }
            }
            return timed;
        } catch (InterruptedException | ExecutionException e) {
            context.getLogger().getErrorLogger().error(StringTable.get(16793), AppLogger.wrapSensitive(appInfo.packageName), e);
            // Unlike the other queries in this class, a failure here returns null instead of an
            // empty list.
            return null;
        }
    }

    @Override
    public final void clearUserData(AppMetadataRecord info) {
        Preconditions.checkNotEmpty(info.packageName);
        // Only the package is checked, without the sensitive shortcut; validateRequest's origin
        // check on instance id and version is not applied here.
        checkCallerPackage(info.packageName, false);
        runOnAppThread(new ClearUserDataTask(this, info));
    }

    @Override
    public final List<ConditionalPropertyParcel> queryConditionalProperties(String packageName, String action, AppMetadataRecord appInfo) {
        validateRequest(appInfo, false);
        String appId = appInfo.packageName;
        Preconditions.checkNotNull(appId);
        Future<List<ConditionalPropertyParcel>> future = context.getTaskRunner().submit(new DatabaseQueryTask(this, appId, packageName, action));
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            context.getLogger().getErrorLogger().info(StringTable.get(16796), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final List<ConditionalPropertyParcel> getConditionalProperties(String packageName, String className, String action) {
        // The package is checked with the sensitive shortcut allowed, and no AppMetadataRecord
        // takes part in this query.
        checkCallerPackage(packageName, true);
        Future<List<ConditionalPropertyParcel>> future = context.getTaskRunner().submit(new QueryCallable(this, packageName, className, action));
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            context.getLogger().getErrorLogger().info(StringTable.get(16794), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final List<ValueParcelable> getTriggeredEvents(AppMetadataRecord appInfo, Bundle extras) {
        validateRequest(appInfo, false);
        Preconditions.checkNotNull(appInfo.packageName);
        Future<List<ValueParcelable>> future = context.getTaskRunner().submit(new PendingDeleteCallable(this, appInfo, extras));
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            context.getLogger().getErrorLogger().error(StringTable.get(16795), AppLogger.wrapSensitive(appInfo.packageName), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final void uploadEvent(EventParcel triggered, AppMetadataRecord appInfo) {
        Preconditions.checkNotNull(triggered);
        validateRequest(appInfo, false);
        runOnAppThread(new UploadEventTask(this, triggered, appInfo));
    }

    @Override
    public final List<UserPropertyParcel> queryUserProperties(String packageName, String className, String action, boolean report) {
        checkCallerPackage(packageName, true);
        Future<List<UserAttributeRecord>> future = context.getTaskRunner().submit(new QueryUserPropertiesTask(this, packageName, className, action));
        try {
            List<UserAttributeRecord> records = future.get();
            List<UserPropertyParcel> timed = new ArrayList<>(records.size());
            for (UserAttributeRecord record : records) {
                if (report || !AnalyticsHelper.hasReservedPrefix(record.name)) {
                    timed.add(new UserPropertyParcel(record));
                }
            }
            return timed;
        } catch (InterruptedException | ExecutionException e) {
            context.getLogger().getErrorLogger().error(StringTable.get(16782), AppLogger.wrapSensitive(packageName), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final List<UserPropertyParcel> queryUserPropertiesByName(String packageName, String className, boolean report, AppMetadataRecord appInfo) {
        validateRequest(appInfo, false);
        String appId = appInfo.packageName;
        Preconditions.checkNotNull(appId);
        Future<List<UserAttributeRecord>> future = context.getTaskRunner().submit(new ConditionalPropertyCallable(this, appId, packageName, className));
        try {
            List<UserAttributeRecord> records = future.get();
            List<UserPropertyParcel> timed = new ArrayList<>(records.size());
            for (UserAttributeRecord record : records) {
                if (report || !AnalyticsHelper.hasReservedPrefix(record.name)) {
                    timed.add(new UserPropertyParcel(record));
                }
            }
            return timed;
        } catch (InterruptedException | ExecutionException e) {
            context.getLogger().getErrorLogger().error(StringTable.get(16797), AppLogger.wrapSensitive(appInfo.packageName), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final byte[] uploadBatch(EventParcel triggered, String packageName) {
        Preconditions.checkNotEmpty(packageName);
        Preconditions.checkNotNull(triggered);
        checkCallerPackage(packageName, true);
        context.getLogger().getDebugLogger().info(StringTable.get(16789), context.getMeasurementConfig().sanitizeEventName(triggered.name));
        // Milliseconds from the clock's nanosecond counter. For example, 5,000,000,000 ns gives
        // 5000 ms, so a reply at 5,120,000,000 ns is logged as 120 ms elapsed.
        long receivedAt = context.getClock().nanoTime() / 1000000L;
        Future<byte[]> future = context.getTaskRunner().submitOrRun(new ByteArrayFetchTask(this, triggered, packageName));
        try {
            byte[] response = future.get();
            // A null result becomes an empty array, so the success path always returns non-null
            // and only the failure path below returns null.
            if (response == null) {
                context.getLogger().getErrorLogger().info(StringTable.get(16790), AppLogger.wrapSensitive(packageName));
                response = new byte[0];
            }
            long respondedAt = context.getClock().nanoTime() / 1000000L;
            context.getLogger().getDebugLogger().log(StringTable.get(16791), context.getMeasurementConfig().sanitizeEventName(triggered.name), response.length, Long.valueOf(respondedAt - receivedAt));
            return response;
        } catch (InterruptedException | ExecutionException e) {
            context.getLogger().getErrorLogger().log(
                StringTable.get(16792),
                AppLogger.wrapSensitive(packageName),
                context.getMeasurementConfig().sanitizeEventName(triggered.name),
                e
            );
            return null;
        }
    }

    public final void deliverEvent(EventParcel triggered, AppMetadataRecord appInfo) {
        // ensureInitialized runs before every hand-off, so the core is ready when an event reaches
        // it; every delivery made by dispatchEvent goes through this method.
        context.ensureInitialized();
        context.dispatchEvent(triggered, appInfo);
    }

    @Override
    public final void beginSession(AppMetadataRecord appInfo) {
        validateRequest(appInfo, false);
        runOnAppThread(new ServiceDispatchTask(this, appInfo));
    }

    // Runs right away on the app thread, otherwise queues through postAtFront instead of post.
    @Override
    public final void endSession(AppMetadataRecord appInfo) {
        // Only a non-empty package name and a non-null config are required here; no caller-package
        // check runs for this entry point.
        Preconditions.checkNotEmpty(appInfo.packageName);
        Preconditions.checkNotNull(appInfo.config);
        Runnable job = new EventUpdateTask(this, appInfo);
        Preconditions.checkNotNull(job);
        if (context.getTaskRunner().isOnWorkerThread()) {
            job.run();
            return;
        }
        context.getTaskRunner().postAtFront(job);
    }

    @Override
    public final String getAppInstanceId(AppMetadataRecord appInfo) {
        validateRequest(appInfo, false);
        // The id is produced on the caller's thread by the core, without going through the task
        // runner.
        return context.fetchAppInstanceId(appInfo);
    }

    @Override
    public final SessionInfo getSessionInfo(AppMetadataRecord appInfo) {
        validateRequest(appInfo, false);
        Preconditions.checkNotEmpty(appInfo.packageName);
        // When DisplayFlags is off, an empty SessionInfo is returned at once without touching the
        // task runner.
        if (!DisplayFlags.isEnabled()) {
            return new SessionInfo(null);
        }
        Future<SessionInfo> future = context.getTaskRunner().submitOrRun(new ServiceCallable(this, appInfo));
        try {
            // Waits at most 10000 ms (10 s); a timeout, an interrupt and a task failure all yield
            // the same empty SessionInfo.
            return future.get(10000L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | InterruptedException | ExecutionException e) {
            context.getLogger().getErrorLogger().error(StringTable.get(16798), AppLogger.wrapSensitive(appInfo.packageName), e);
            return new SessionInfo(null);
        }
    }

    /**
     * Shared precondition for the AppMetadataRecord entry points. It requires a non-empty package
     * and checks it against the bound package without the sensitive shortcut. It then has the
     * core's utilities validate the instance id and app version.
     */
    public final void validateRequest(AppMetadataRecord appInfo, boolean userInitiated) {
        Preconditions.checkNotNull(appInfo);
        Preconditions.checkNotEmpty(appInfo.packageName);
        checkCallerPackage(appInfo.packageName, false);
        context.getUtils().validateOrigin(appInfo.appInstanceId, appInfo.appVersion);
    }

    // Runs the app's event script, if one is configured, before delivering the event and any events it produced.
    public final void dispatchEvent(EventParcel payload, AppMetadataRecord appInfo) {
        // Without a valid config for the package, the event is delivered unchanged.
        if (context.getAppRegistry().hasValidConfig(appInfo.packageName)) {
            context.getLogger().getVerboseLogger().info(StringTable.get(16783), appInfo.packageName);
            AppSettingsCache registry = context.getAppRegistry();
            String packageName = appInfo.packageName;
            // An empty package name skips the cache lookup, and a missing runner falls through to
            // plain delivery.
            ScriptRunner runner = TextUtils.isEmpty(packageName) ? null : (ScriptRunner) registry.configCacheLoader.get(packageName);
            if (runner == null) {
                context.getLogger().getVerboseLogger().info(StringTable.get(16784), appInfo.packageName);
                deliverEvent(payload, appInfo);
            } else {
                boolean accepted = false;
                try {
                    // The script sees a map built from a copy of the params and a name from
                    // NameCodec.encode, which falls back to the raw name when encoding returns
                    // null.
                    Map<String, ?> params = context.getPackageHelper().bundleToMap(payload.params.copyBundle(), true);
                    String normalizedName = NameCodec.encode(payload.name);
                    if (normalizedName == null) {
                        normalizedName = payload.name;
                    }
                    accepted = runner.evaluate(new Snapshot(normalizedName, payload.timestamp, params));
                } catch (ScriptException ex) {
                    context.getLogger().getErrorLogger().error(StringTable.get(16785), appInfo.appInstanceId, payload.name);
                }

                if (accepted) {
                    EventParcel delivered = payload;
                    // When the script changed state, an event rebuilt from its variables replaces
                    // the original; otherwise the original event is delivered.
                    if (runner.hasStateChange()) {
                        context.getLogger().getVerboseLogger().info(StringTable.get(16787), payload.name);
                        delivered = context.getPackageHelper().toEventRecord(runner.getState().getVariables());
                    }
                    deliverEvent(delivered, appInfo);

                    // Events built from the runner's snapshots are delivered after the main event,
                    // one per snapshot, in the order getSnapshots returns them.
                    if (runner.hasFaults()) {
                        for (Snapshot snapshot : runner.getState().getSnapshots()) {
                            context.getLogger().getVerboseLogger().info(StringTable.get(16788), snapshot.getName());
                            deliverEvent(context.getPackageHelper().toEventRecord(snapshot), appInfo);
                        }
                    }
                } else {
                    context.getLogger().getVerboseLogger().info(StringTable.get(16786), payload.name);
                    deliverEvent(payload, appInfo);
                }
            }
        } else {
            deliverEvent(payload, appInfo);
        }
    }
}

/*
 * Runs the service core against a local UploadServer. It fetches the app's settings from the
 * server, waits until they are cached, dispatches an event so the settings' script runs, then
 * uploads one event and parses the request the server received. Every access to the core goes
 * through onWorker, which submits or runs the work on the core's task runner and waits up to 60
 * seconds. Try-with-resources closes the server. The received count is taken before the upload, so
 * the wait targets the new request.
 */
package app.examples;

import app.measurement.AnalyticsCore;
import app.measurement.AppMetadataRecord;
import app.measurement.EventDispatcher;
import app.measurement.SettingsUploadTest;
import app.measurement.UploadTarget;
import app.proto.EventMessage;
import app.proto.ScriptRunner;
import app.proto.UploadBatch;

import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import uploadserver.UploadServer;

/**
 * The service core of the started app against the local stand-in of the settings and upload
 * server: the app's settings fetched and applied, its script run on an event, one event uploaded.
 */
public final class SettingsUploadExample {

    private SettingsUploadExample() {
    }

    private static <T> T onWorker(AnalyticsCore core, Callable<T> work) throws Exception {
        // get rethrows a job's failure wrapped in ExecutionException and throws TimeoutException
        // after 60 seconds, and run passes both on.
        return core.getTaskRunner().submitOrRun(work).get(60, TimeUnit.SECONDS);
    }

    public static void run() throws Exception {
        AnalyticsCore core = AnalyticsCore.getInstance(RuntimeEnvironment.getApplication());
        AppMetadataRecord appInfo = onWorker(core, () -> core.getAppSettingsHolder().getUploadTask().buildMetadata());
        String appId = appInfo.packageName;
        System.out.println("app " + appId + ", upload URL the code reads: "
                + onWorker(core, () -> core.getFlagRegistry().resolveUploadUrl(appId).url) + " (a hidden default, no URL)");
        try (UploadServer server = new UploadServer()) {
            server.putSettings(appId, SettingsUploadTest.settingsWithScript());
            URL settingsUrl = new URL(server.url("/settings/" + appId));
            onWorker(core, () -> {
                core.fetchSettings(appId, settingsUrl);
                return null;
            });
            // The settings may land in the cache after fetchSettings returns, so the cache is
            // polled up to 200 times at 50 ms intervals, about ten seconds. If it never fills, the
            // loop just ends and the reads below run anyway.
            for (int i = 0; i < 200 && onWorker(core, () -> core.getAppRegistry().configCache.get(appId)) == null; i++) {
                Thread.sleep(50);
            }
            System.out.println("settings from " + settingsUrl + ": version "
                    + onWorker(core, () -> core.getAppRegistry().getConfig(appId).getVersion())
                    + ", script loaded " + onWorker(core, () -> core.getAppRegistry().hasValidConfig(appId)));

            ScriptRunner runner = onWorker(core, () -> {
                new EventDispatcher(core).dispatchEvent(SettingsUploadTest.event("open"), appInfo);
                // The loader is read in the same worker job right after the dispatch, so the
                // runner's state holds the renamed event and the extra snapshot printed below.
                return core.getAppRegistry().configCacheLoader.get(appId);
            });
            System.out.println("script on event open: renamed to " + runner.getState().getVariables().getName()
                    + ", extra event " + runner.getState().getSnapshots().get(0).getName());

            int before = server.received.size();
            onWorker(core, () -> {
                core.upload(appId, Collections.singletonMap(1L, SettingsUploadTest.event("level_up")),
                        new UploadTarget(server.url("/upload")));
                return null;
            });
            // Waits up to 10 000 ms for at least one request beyond the earlier count, then takes
            // the last received request as the upload.
            server.await(before + 1, 10_000L);
            UploadServer.Request upload = server.received.get(server.received.size() - 1);
            // The body is parsed as an UploadBatch, and only the events of its first upload entry
            // are printed.
            for (EventMessage event : UploadBatch.parseFrom(upload.body).getUploadEventList().get(0).getEventList()) {
                System.out.println("server received " + upload.method + " " + upload.path + ": event " + event.getName()
                        + " with " + event.getParamsCount() + " param(s)");
            }
        }
    }
}

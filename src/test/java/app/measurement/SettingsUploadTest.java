/*
 * Exercises AnalyticsCore's upload, settings fetch and script run against a local UploadServer.
 * Every call into the core goes through onWorker, which submits the work to the core's task runner
 * and blocks up to a minute for its result. For that reason, pendingUploads, settingsFetches and
 * the app registry's caches are read only on that worker. waitFor polls a condition on the worker,
 * for asynchronous effects such as a server reply being handled. settingsWithScript and event are
 * public static so the same payloads can be built elsewhere.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.net.____3;
import app.proto.EventMessage;
import app.proto.ScriptEngineTest;
import app.proto.ScriptRunner;
import app.proto.UploadBatch;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uploadserver.UploadServer;

/** The service core's settings, script and upload, on the engine MainApplication started. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUploadTest {
    /**
     * A fresh server is created for each test and closed in tearDown; core and appInfo come from
     * AnalyticsCore.getInstance on the running application.
     */
    private UploadServer server;
    private AnalyticsCore core;
    private AppMetadataRecord appInfo;

    @Before
    public void setUp() throws Exception {
        server = new UploadServer();
        core = AnalyticsCore.getInstance(RuntimeEnvironment.getApplication());
        // buildMetadata runs on the worker like every other core call here. appInfo supplies the
        // package name used as the app id in the upload and script tests.
        appInfo = onWorker(() -> core.app.getUploadTask().buildMetadata());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private <T> T onWorker(Callable<T> work) throws Exception {
        // The Future is awaited for up to 60 seconds. A timeout fails the test with a
        // TimeoutException, and an exception thrown inside the work comes back wrapped in an
        // ExecutionException.
        return core.getTaskRunner().submitOrRun(work).get(60, TimeUnit.SECONDS);
    }

    /** Waits up to a minute for the worker to see the condition. */
    private boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 600 checks with 100 ms sleeps, so about 60 seconds plus the time of each worker
        // call. The final call gives the result whether the loop ended early or ran out.
        for (int i = 0; i < 600 && !onWorker(condition); i++) {
            Thread.sleep(100);
        }
        return onWorker(condition);
    }

    /**
     * The server's settings with version 7 (field 1) and a script (field 3) that renames each event
     * and reports one extra event. Written on the wire by hand: ConfigMessage itself can't be
     * serialized, since its ProfileMessage field has a hidden message info.
     */
    public static byte[] settingsWithScript() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Writes the tag for field 1 followed by 7 as a varint; the settings test later reads this
        // value back through getVersion.
        out.writeInt64(1, 7L);
        // writeMessage writes field 3 as length-delimited, putting the program's serialized size
        // before its bytes.
        out.writeMessage(3, ScriptEngineTest.program(____3.____7(7956), ScriptEngineTest.renamingHandler(0)));
        // CodedOutputStream buffers its output; without flush, the ByteArrayOutputStream could
        // lack the tail of the data.
        out.flush();
        return bytes.toByteArray();
    }

    public static EventParcel event(String name) {
        Bundle params = new Bundle();
        params.putLong("level", 3L);
        // The event carries a single long param, level=3, which the upload test looks for in the
        // parsed batch.
        return new EventParcel(name, new BundleWrapper(params), "app", 1000L);
    }

    @Test
    public void anEventIsUploadedToTheServerInOneGzipBatch() throws Exception {
        onWorker(() -> {
            // The events map is keyed by a row id, here 5, with the event as its value; the target
            // points at the local server.
            core.upload(appInfo.packageName, Collections.singletonMap(5L, event("level_up")), new UploadTarget(server.url("/upload")));
            return null;
        });
        assertTrue(server.await(1, 60000));
        UploadServer.Request request = server.received.get(0);
        assertEquals("POST", request.method);
        // The first event of the first upload entry is the one that was sent, and it must keep its
        // name and its long param.
        EventMessage sent = UploadBatch.parseFrom(request.body).getUploadEventList().get(0).getEventList().get(0);
        assertEquals("level_up", sent.getName());
        assertEquals("level", sent.getParamsList().get(0).getName());
        assertEquals(3L, sent.getParamsList().get(0).getLongValue());
        // The 204 answer reaches onUploadResult, which clears the upload in flight.
        assertTrue(waitFor(() -> core.pendingUploads.isEmpty()));
    }

    @Test
    public void settingsAreFetchedFromTheServerAndApplied() throws Exception {
        String appId = "app.fetching.settings";
        // The app id in the path lets the server look up the settings stored for that id with
        // putSettings.
        URL url = new URL(server.url("/settings/" + appId));
        // Without settings the server answers 404: nothing is applied, and the request is over.
        onWorker(() -> {
            core.fetchSettings(appId, url);
            return null;
        });
        assertTrue(server.await(1, 60000));
        // An empty settingsFetches means the 404 request has ended, and configCache must still
        // have no entry for the id.
        assertTrue(waitFor(() -> core.settingsFetches.isEmpty()));
        assertNull(onWorker(() -> core.appRegistry.configCache.get(appId)));

        // Once settings are stored, the same URL answers with them, and the second fetch is
        // expected to fill both caches.
        server.putSettings(appId, settingsWithScript());
        onWorker(() -> {
            core.fetchSettings(appId, url);
            return null;
        });
        assertTrue(waitFor(() -> core.appRegistry.configCache.get(appId) != null));
        // This is the version 7 that settingsWithScript wrote as field 1.
        assertEquals(7L, onWorker(() -> core.appRegistry.configCache.get(appId).getVersion()).longValue());
        assertNotNull(onWorker(() -> core.appRegistry.configCacheLoader.get(appId)));
    }

    @Test
    public void theAppsScriptRunsOnAnEvent() throws Exception {
        String appId = appInfo.packageName;
        ScriptRunner runner = onWorker(() -> {
            // updateAppConfig applies the bytes directly without the network. dispatchEvent runs
            // in the same worker task, so the runner has seen the event before the lambda returns
            // it.
            core.appRegistry.updateAppConfig(appId, settingsWithScript(), "test", null);
            new EventDispatcher(core).dispatchEvent(event("open"), appInfo);
            return core.appRegistry.configCacheLoader.get(appId);
        });
        // renamingHandler(0) is expected to set the variables' name to "renamed" and to add an
        // "extra" snapshot.
        assertTrue(runner.hasStateChange());
        assertEquals("renamed", runner.getState().getVariables().getName());
        assertEquals("extra", runner.getState().getSnapshots().get(0).getName());
    }
}

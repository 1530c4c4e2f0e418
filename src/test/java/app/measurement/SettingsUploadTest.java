package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.net.____3;
import app.proto.ConfigMessage;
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
    private UploadServer server;
    private AnalyticsCore core;
    private AppMetadataRecord appInfo;

    @Before
    public void setUp() throws Exception {
        server = new UploadServer();
        core = AnalyticsCore.getInstance(RuntimeEnvironment.getApplication());
        appInfo = onWorker(() -> core.app.getUploadTask().buildMetadata());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private <T> T onWorker(Callable<T> work) throws Exception {
        return core.getTaskRunner().submit(work).get(10, TimeUnit.SECONDS);
    }

    /**
     * The server's settings with version 7 (field 1) and a script (field 3) that renames each event
     * and reports one extra event. Written on the wire by hand: ConfigMessage itself can't be
     * serialized, since its ProfileMessage field has a hidden message info.
     */
    static byte[] settingsWithScript() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt64(1, 7L);
        out.writeMessage(3, ScriptEngineTest.program(____3.____7(7956), ScriptEngineTest.renamingHandler(0)));
        out.flush();
        return bytes.toByteArray();
    }

    static EventParcel event(String name) {
        Bundle params = new Bundle();
        params.putLong("level", 3L);
        return new EventParcel(name, new BundleWrapper(params), "app", 1000L);
    }

    @Test
    public void anEventIsUploadedToTheServerInOneGzipBatch() throws Exception {
        onWorker(() -> {
            core.upload(appInfo.packageName, Collections.singletonMap(5L, event("level_up")), new UploadTarget(server.url("/upload")));
            return null;
        });
        assertTrue(server.await(1, 10000));
        UploadServer.Request request = server.received.get(0);
        assertEquals("POST", request.method);
        EventMessage sent = UploadBatch.parseFrom(request.body).getUploadEventList().get(0).getEventList().get(0);
        assertEquals("level_up", sent.getName());
        assertEquals("level", sent.getParamsList().get(0).getName());
        assertEquals(3L, sent.getParamsList().get(0).getLongValue());
        // The 204 answer reaches onUploadResult, which clears the upload in flight.
        for (int i = 0; i < 100 && onWorker(() -> core.pendingUploads.containsKey(appInfo.packageName)); i++) {
            Thread.sleep(20);
        }
        assertTrue(onWorker(() -> core.pendingUploads.isEmpty()));
    }

    @Test
    public void settingsAreFetchedFromTheServerAndApplied() throws Exception {
        String appId = appInfo.packageName;
        server.putSettings(appId, settingsWithScript());
        onWorker(() -> {
            core.fetchSettings(appId, new URL(server.url("/settings/" + appId)));
            return null;
        });
        assertTrue(server.await(1, 10000));
        ConfigMessage applied = null;
        for (int i = 0; i < 100 && (applied = onWorker(() -> core.appRegistry.configCache.get(appId))) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(applied);
        assertEquals(7L, applied.getVersion());
        assertNotNull(onWorker(() -> core.appRegistry.configCacheLoader.get(appId)));
    }

    @Test
    public void theAppsScriptRunsOnAnEvent() throws Exception {
        String appId = appInfo.packageName;
        ScriptRunner runner = onWorker(() -> {
            core.appRegistry.updateAppConfig(appId, settingsWithScript(), "test", null);
            new EventDispatcher(core).dispatchEvent(event("open"), appInfo);
            return core.appRegistry.configCacheLoader.get(appId);
        });
        assertTrue(runner.hasStateChange());
        assertEquals("renamed", runner.getState().getVariables().getName());
        assertEquals("extra", runner.getState().getSnapshots().get(0).getName());
    }
}

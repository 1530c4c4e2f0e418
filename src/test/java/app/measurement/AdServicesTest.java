package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import app.net.NativeBridge;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The advertising id, the trigger-registration queue and the deferred deep link of the started app. */
@RunWith(RobolectricTestRunner.class)
public class AdServicesTest {

    private static <T> T onWorker(AppMeasurement engine, Callable<T> job) throws Exception {
        Future<T> result = engine.getTaskRunner().submit(job);
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void adIdTriggersAndDeepLinkRunOnTheStandIns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppMeasurement engine = AppMeasurement.getInstance(app, null, null);
        AnalyticsCore core = AnalyticsCore.getInstance(app);

        identity.IdClient.setProvider(new identity.IdClient.Info("ad-id-1", true));
        Pair<String, Boolean> id = onWorker(engine, () -> core.startupTimer.lookupAppId(app.getPackageName()));
        assertEquals("ad-id-1", id.first);
        assertTrue(id.second);
        identity.IdClient.setProvider(new identity.IdClient.Info("ad-id-2", false));
        assertEquals("cached until it expires", "ad-id-1",
                onWorker(engine, () -> core.startupTimer.lookupAppId(app.getPackageName())).first);

        // The queue as the engine loads it (off the worker and main threads), then one trigger.
        Thread load = new Thread(engine.getEventManager()::loadQueuedUploads);
        load.start();
        load.join(15_000L);
        Uri trigger = Uri.parse("https://example.test/trigger?id=7");
        onWorker(engine, () -> {
            engine.getEventManager().getUploadQueue().add(new ValueParcelable(trigger.toString(), 100L, 7));
            engine.getEventManager().uploadNextQueued();
            return null;
        });
        assertEquals(trigger, l1.AdIdHelper.registeredTriggers.get(0));
        assertTrue(onWorker(engine, () -> engine.getEventManager().getUploadQueue().isEmpty()));

        // The deep link asks with the stored ad id; its URL is built from hidden formats
        // (AnalyticsHelper:984), which give no URL, so it ends there.
        ShadowLog.setLoggable(engine.getLogger().getTag(), Log.VERBOSE);
        assertFalse(onWorker(engine, engine::uploadData));
        String noUrl = NativeBridge.____7(17462);
        assertTrue(ShadowLog.getLogsForTag(engine.getLogger().getTag()).stream().anyMatch(item -> item.msg.contains(noUrl)));
    }
}

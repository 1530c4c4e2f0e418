/*
 * Checks that the analytics core singleton sets itself up on its worker thread. A latch task is
 * posted to the worker and awaited so the earlier start-up has run. The test then checks the
 * component counters, the database and the event store, and that getInstance returns the same
 * core.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCoreTest {
    @Test
    public void coreStartsItsComponentsOnTheWorker() throws Exception {
        AnalyticsCore core = AnalyticsCore.getInstance(RuntimeEnvironment.getApplication());
        CountDownLatch started = new CountDownLatch(1);
        core.getTaskRunner().post(started::countDown);
        assertTrue(started.await(60, TimeUnit.SECONDS));

        assertTrue(core.initialized);
        // Every counted component must have finished its set-up, so a component that never
        // completed shows here as a shortfall.
        assertEquals(core.componentCount, core.initializedCount);
        assertTrue(core.getDatabase().isInitialized());
        assertTrue(core.getEventStore().isInitialized());
        assertSame(core, AnalyticsCore.getInstance(RuntimeEnvironment.getApplication()));
    }
}

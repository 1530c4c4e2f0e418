package app.measurement;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sessions: a resume starts one, a pause and the fired session timer end it. */
@RunWith(RobolectricTestRunner.class)
public class EventProcessorTest {

    @Test
    public void resumeStartsSessionAndTimerAfterPauseEndsIt() {
        AppMeasurement engine = AppMeasurement.getInstance(RuntimeEnvironment.getApplication(), null, null);
        AtomicReference<boolean[]> result = new AtomicReference<>();
        engine.getTaskRunner().runAndWait(result, 10_000L, "test", () -> {
            synchronized (result) {
                try {
                    EventProcessor processor = engine.getSessionManager();
                    AppContext state = engine.getSettingsHelper();
                    long now = engine.getClock().currentTimeMillis();
                    EventProcessor.applyTimestamp(processor, now);
                    boolean started = processor.startupState.get() && !state.sessionFlag.get()
                            && state.lastSessionTime.get() == now;
                    processor.update(now + 1);
                    boolean keptWhileShown = !processor.shouldResetSession();
                    EventProcessor.applyPause(processor, now + 2);
                    processor.update(now + 3);
                    result.set(new boolean[] {started, keptWhileShown, processor.shouldResetSession(),
                            state.isSessionExpired(now + 2 + 3_600_001L)});
                } finally {
                    result.notify();
                }
            }
        });
        assertNotNull(result.get());
        assertTrue("a resume starts a session", result.get()[0]);
        assertTrue("the timer doesn't end a shown session", result.get()[1]);
        assertTrue("the timer ends the session after a pause", result.get()[2]);
        assertTrue("an hour without activity expires it", result.get()[3]);
    }
}

/*
 * Drives the Kotlin coroutine helpers from Java with hand-made continuations. runCoroutine starts
 * a block without a dispatcher and delivers its value or failure to a completion.
 * runUninterceptedOrReturn runs a block inside a ScopeCoroutine; it returns the block's value
 * directly, rethrows its failure, or returns the suspension marker while children are still
 * running. startCoroutine sends the start through the context's dispatcher. Each Completion turns
 * the resume into a CompletableFuture, so a test can wait for it or check that it never happened.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.ThreadContextElementKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.junit.Test;

public class CoroutineHelpersTest {
    /**
     * The marker a block returns to say it has suspended; a completion is not resumed when the
     * marker comes back.
     */
    private static final Object SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    /** A completion that keeps the outcome it is resumed with. */
    private static final class Completion implements Continuation<Object> {
        final CoroutineContext context;
        final CompletableFuture<Object> outcome = new CompletableFuture<>();

        Completion(CoroutineContext context) { this.context = context; }

        @Override public CoroutineContext getContext() { return context; }

        /**
         * resumeWith gets the raw Result value: the plain value on success and a Result.Failure on
         * failure.
         */
        @Override public void resumeWith(Object result) { outcome.complete(result); }

        /**
         * The 5-second limit turns a completion that is never resumed into a TimeoutException
         * instead of a hang.
         */
        Object await() throws Exception { return outcome.get(5, TimeUnit.SECONDS); }
    }

    @Test
    public void runCoroutineResumesCompletionWithTheValueOrTheFailure() throws Exception {
        ThreadLocal<String> local = new ThreadLocal<>();
        // asContextElement sets the thread-local to "inside" while the block runs and restores the
        // previous value afterwards, which the null check below confirms.
        Completion completion = new Completion(ThreadContextElementKt.asContextElement(local, "inside"));
        CoroutineRunnerKt.runCoroutine((receiver, cont) -> receiver + " " + local.get(), "ran", completion);
        assertEquals("ran inside", completion.await());
        assertNull(local.get());

        IllegalStateException boom = new IllegalStateException("boom");
        Completion failed = new Completion(EmptyCoroutineContext.INSTANCE);
        CoroutineRunnerKt.runCoroutine((receiver, cont) -> { throw boom; }, null, failed);
        // The failure reaches the completion as the very exception thrown, wrapped in
        // Result.Failure, and is not thrown to the caller.
        assertSame(boom, ((Result.Failure) failed.await()).exception);

        Completion suspended = new Completion(EmptyCoroutineContext.INSTANCE);
        CoroutineRunnerKt.runCoroutine((receiver, cont) -> SUSPENDED, null, suspended);
        // A block that returns the marker leaves its completion unresumed.
        assertFalse(suspended.outcome.isDone());
    }

    @Test
    public void scopedBlockReturnsItsValueThrowsItsFailureOrWaitsForChildren() throws Exception {
        Completion caller = new Completion(EmptyCoroutineContext.INSTANCE);
        // A plain value comes back as the call's return value, without resuming the caller
        // continuation.
        assertEquals("value", CoroutineRunnerKt.runUninterceptedOrReturn(new ScopeCoroutine<>(caller.context, caller), "value", (receiver, cont) -> receiver));

        IllegalStateException boom = new IllegalStateException("boom");
        ScopeCoroutine<Object> failing = new ScopeCoroutine<>(caller.context, caller);
        assertSame(boom, assertThrows(IllegalStateException.class,
                () -> CoroutineRunnerKt.runUninterceptedOrReturn(failing, null, (receiver, cont) -> { throw boom; })));
        assertSame(SUSPENDED, CoroutineRunnerKt.runUninterceptedOrReturn(new ScopeCoroutine<>(caller.context, caller), null, (receiver, cont) -> SUSPENDED));
        // None of these three outcomes resumes the caller: the value, the failure and the marker
        // all come back through the call itself.
        assertFalse(caller.outcome.isDone());

        // A child still running: the caller gets the marker and is resumed once the child is done.
        ScopeCoroutine<Object> scope = new ScopeCoroutine<>(caller.context, caller);
        // A JobImpl made with the scope as its parent becomes the scope's child, so the scope
        // cannot finish while the child is active.
        JobImpl child = new JobImpl(scope);
        assertSame(SUSPENDED, CoroutineRunnerKt.runUninterceptedOrReturn(scope, "later", (receiver, cont) -> receiver));
        child.complete();
        // Completing the child lets the scope finish, and the caller is then resumed with the
        // block's value.
        assertEquals("later", caller.await());
    }

    @Test
    public void startCoroutineRunsTheBlockThroughItsDispatcher() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Captures the executor's single thread so the block's thread can be compared with it.
            Thread worker = executor.submit(Thread::currentThread).get();
            // Wraps the executor as a dispatcher, which then serves directly as the completion's
            // context.
            CoroutineDispatcher dispatcher = ExecutorsKt.from(executor);
            AtomicReference<Thread> ranOn = new AtomicReference<>();
            Completion completion = new Completion(dispatcher);
            CoroutineStarterKt.startCoroutine((receiver, cont) -> { ranOn.set(Thread.currentThread()); return receiver; }, "started", completion, null);
            assertEquals("started", completion.await());
            assertSame(worker, ranOn.get());

            Completion created = new Completion(dispatcher);
            // createCoroutineUnintercepted builds the coroutine without running it; resumeWithUnit
            // is what starts it.
            CoroutineStarterKt.resumeWithUnit(IntrinsicsKt.createCoroutineUnintercepted((receiver, cont) -> "resumed", null, created), created);
            assertEquals("resumed", created.await());
        } finally {
            // In finally, so the executor thread ends even when an assertion fails.
            executor.shutdown();
        }

        // A dispatcher that fails: the completion gets the failure, and the caller sees it thrown.
        IllegalStateException boom = new IllegalStateException("boom");
        Completion failed = new Completion(new CoroutineDispatcher() {
            // A dispatcher whose dispatch throws, so the block is never run.
            @Override public void dispatch(CoroutineContext context, Runnable block) { throw boom; }
        });
        assertSame(boom, assertThrows(IllegalStateException.class,
                () -> CoroutineStarterKt.startCoroutine((receiver, cont) -> "never", null, failed, null)));
        // The same exception reaches both the caller of startCoroutine and the completion.
        assertSame(boom, ((Result.Failure) failed.await()).exception);
    }
}

/*
 * Starts four coroutines with the helpers and prints how each one ends. runCoroutine yields a
 * value and a thrown exception, a scoped block returns its value straight back, and a block
 * dispatched on the default dispatcher yields a value. Completion records each resume in a
 * CompletableFuture. The first two are read with getNow, which gives null for a completion not yet
 * resumed, while the dispatched one is awaited for up to 5 seconds.
 */
package app.examples;

import app.coroutine.CoroutineRunnerKt;
import app.coroutine.CoroutineStarterKt;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.ScopeCoroutine;

/** Starts coroutines undispatched, as a scoped block, and through the default dispatcher. */
public final class CoroutineExample {
    /**
     * Keeps the result a coroutine is resumed with, either as a plain value or as a
     * Result.Failure.
     */
    private static final class Completion implements Continuation<Object> {
        final CoroutineContext context;
        final CompletableFuture<Object> outcome = new CompletableFuture<>();

        Completion(CoroutineContext context) { this.context = context; }

        @Override public CoroutineContext getContext() { return context; }

        @Override public void resumeWith(Object result) { outcome.complete(result); }
    }

    public static void run() {
        Completion value = new Completion(EmptyCoroutineContext.INSTANCE);
        CoroutineRunnerKt.runCoroutine((receiver, cont) -> receiver + " on " + Thread.currentThread().getName(), "undispatched", value);
        System.out.println("coroutine: " + value.outcome.getNow(null));
        Completion failure = new Completion(EmptyCoroutineContext.INSTANCE);
        CoroutineRunnerKt.runCoroutine((receiver, cont) -> { throw new IllegalStateException("failed"); }, null, failure);
        // The failure prints as the Result.Failure that wraps the exception.
        System.out.println("coroutine: a throwing block resumes its completion with " + failure.outcome.getNow(null));
        Completion caller = new Completion(EmptyCoroutineContext.INSTANCE);
        // The scope's own completion is never resumed; 42 comes back as the return value.
        Object scoped = CoroutineRunnerKt.runUninterceptedOrReturn(new ScopeCoroutine<>(caller.context, caller), 42, (receiver, cont) -> receiver);
        System.out.println("coroutine: scoped block returned " + scoped);
        Completion dispatched = new Completion(Dispatchers.getDefault());
        CoroutineStarterKt.startCoroutine((receiver, cont) -> receiver + " on " + Thread.currentThread().getName(), "dispatched", dispatched, null);
        try {
            // The thread name printed belongs to one of the default dispatcher's pool threads; a
            // timeout or a failure is printed instead.
            System.out.println("coroutine: " + dispatched.outcome.get(5, TimeUnit.SECONDS));
        } catch (Exception e) {
            System.out.println("coroutine: dispatched start failed: " + e);
        }
    }
}

package app.coroutine;

import continuation.Resumable;

import core.NoValue;
import core.Outcome;
import core.Outcomes;

import function.OneArgFunction;
import function.TwoArgFunction;

import intrinsics.CoroutineFactory;

import scope.Dispatch;

public final class CoroutineStarterKt {
    /**
     * Bit 4 of mask marks onCancellation as left out, so null is passed instead.
     */
    public static void startCoroutine$default(TwoArgFunction block, Object receiver, Resumable completion, OneArgFunction onCancellation, int mask, Object marker) {
        startCoroutine(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    public static final <R, T> void startCoroutine(TwoArgFunction<? super R, ? super Resumable<? super T>, ? extends Object> block, R receiver, Resumable<? super T> completion, OneArgFunction<? super Throwable, NoValue> onCancellation) {
        try {
            // Creating, intercepting or dispatching may throw; the catch delivers that to
            // completion rather than losing it.
            Resumable intercepted = CoroutineFactory.intercept(CoroutineFactory.create(block, receiver, completion));
            Outcome.Factory factory = Outcome.FACTORY;
            Dispatch.resumeCancellable(intercepted, Outcome.wrap(NoValue.INSTANCE), onCancellation);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    public static final void resumeWithFailure(Resumable<?> completion, Throwable th) {
        try {
            Outcome.Factory factory = Outcome.FACTORY;
            // After completion receives the failure, the throwable is rethrown unchecked, so this
            // method never returns normally.
            completion.resumeWith(Outcome.wrap(Outcomes.failure(th)));
            throw th;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resumes completion with NoValue through its interceptor; failures go to failureTarget, not
     * to completion.
     */
    public static final void resumeWithUnit(Resumable<? super NoValue> completion, Resumable<?> failureTarget) {
        try {
            Resumable intercepted = CoroutineFactory.intercept(completion);
            Outcome.Factory factory = Outcome.FACTORY;
            // Mask 2 leaves the cancellation handler at its default.
            Dispatch.resumeCancellable$default(intercepted, Outcome.wrap(NoValue.INSTANCE), null, 2, null);
        } catch (Throwable e) {
            resumeWithFailure(failureTarget, e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Starts a suspending block with a receiver through its context's dispatcher, and resumes an
 * existing continuation with Unit the same way. A failure while creating, intercepting or
 * dispatching is passed to a continuation as a failed Result and then rethrown to the caller.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineStarterKt {
    public static void startCoroutine$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        // The bit with value 4 in mask marks onCancellation as omitted, so it becomes null; e.g.
        // mask 4 gives null and mask 0 passes the argument on. marker is unused.
        startCoroutine(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    public static final <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            // The coroutine is created without starting, then wrapped by the context's interceptor
            // so its first step runs through the dispatcher.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            // Resuming with Unit starts the body; onCancellation goes to the cancellable resume.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    public static final void resumeWithFailure(Continuation<?> completion, Throwable th) {
        try {
            completion.resumeWith(ResultKt.createFailure(th));
            // After the completion sees the failure, the same throwable is rethrown; if resumeWith
            // itself throws, that throwable goes up instead.
            throw th;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resumes completion with Unit through its interceptor; failures go to failureTarget, not
     * to completion.
     */
    public static final void resumeWithUnit(Continuation<? super Unit> completion, Continuation<?> failureTarget) {
        try {
            // Interception means the resumption runs through the completion's dispatcher, not
            // necessarily on this thread.
            Continuation intercepted = IntrinsicsKt.intercepted(completion);
            // No cancellation handler.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithFailure(failureTarget, e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

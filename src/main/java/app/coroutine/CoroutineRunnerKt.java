/*
 * Runs a suspending block directly on the calling thread without dispatching it. runCoroutine
 * feeds the outcome to the completion continuation. runUninterceptedOrReturn instead completes a
 * scope coroutine and hands its value back to the caller, or the suspension marker while the scope
 * is suspended or waiting for children. Both pass the block its continuation as the second
 * argument and treat COROUTINE_SUSPENDED as a result that comes later.
 */
package app.coroutine;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class CoroutineRunnerKt {
    public static final <R, T> void runCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion) {
        // Debug probes may wrap completion; the wrapped one is what the block receives and what
        // gets resumed, so probes see the whole run.
        Continuation probedCompletion = DebugProbesKt.probeCoroutineCreated(completion);
        Object result;
        try {
            CoroutineContext context = completion.getContext();
            // Installs the context's thread-local elements for the block's synchronous part; the
            // finally restores the previous values even when the block throws.
            Object oldValue = ThreadContextKt.updateThreadContext(context, null);
            try {
                // The arity check lets a suspend lambda be called as a plain two-argument function
                // with the continuation appended.
                result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, probedCompletion);
            } finally {
                ThreadContextKt.restoreThreadContext(context, oldValue);
            }
        } catch (Throwable th) {
            // An exception thrown before the first suspension reaches the completion as a failed
            // Result rather than the caller.
            result = ResultKt.createFailure(th);
            probedCompletion.resumeWith(result);
            return;
        }
        // On suspension the block resumes the completion itself later, so resuming here as well
        // would complete it twice.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return;
        }
        probedCompletion.resumeWith(result);
    }

    public static final <T, R> Object runUninterceptedOrReturn(ScopeCoroutine<? super T> scopeCoroutine, R receiver, Function2<? super R, ? super Continuation<? super T>, ? extends Object> block) {
        try {
            Object result;
            try {
                result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, scopeCoroutine);
            } catch (Throwable th) {
                // Wrapping the throwable lets makeCompletingOnce treat a thrown error like a normal
                // result.
                result = new CompletedExceptionally(th, false);
            }
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                // Records the result as the scope's final state and reports how far completion
                // got.
                Object state = scopeCoroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
                // COMPLETING_WAITING_CHILDREN means the scope is not done yet, so the caller gets the
                // suspension marker.
                if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) state).cause;
                    }
                    // unboxState strips the job's internal wrapper, giving the block's plain
                    // value.
                    return JobSupportKt.unboxState(state);
                }
            }
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        } catch (Throwable thrown) {
            // Errors from completing the scope, including the cause rethrown above, propagate
            // unchanged, checked exceptions too.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}

package app.coroutine;

import checks.TypeChecks;

import continuation.Resumable;
import continuation.RunContext;

import core.Outcome;
import core.Outcomes;

import function.TwoArgFunction;

import intrinsics.Suspension;

import job.FailedCompletion;
import job.JobStates;

import probes.CreationProbe;

import scope.ScopedCoroutine;
import scope.ThreadContexts;

public final class CoroutineRunnerKt {
    /**
     * Runs block on the calling thread without interception and resumes completion with its result
     * unless it suspended.
     */
    public static final <R, T> void runCoroutine(TwoArgFunction<? super R, ? super Resumable<? super T>, ? extends Object> block, R receiver, Resumable<? super T> completion) {
        Resumable completion2 = CreationProbe.onCreated(completion);
        Object result;
        try {
            RunContext context = completion.getContext();
            // The completion's thread context is installed for the call and restored in finally,
            // even when block throws.
            Object oldValue = ThreadContexts.update(context, null);
            try {
                // Block receives the probed completion, so the probe also sees later resumption.
                result = ((TwoArgFunction) TypeChecks.checkArity(block, 2)).invoke(receiver, completion2);
            } finally {
                ThreadContexts.restore(context, oldValue);
            }
        } catch (Throwable th) {
            Outcome.Factory factory = Outcome.FACTORY;
            result = Outcomes.failure(th);
            completion2.resumeWith(Outcome.wrap(result));
            return;
        }
        // The suspension marker means block will resume completion itself later.
        if (result == Suspension.marker()) {
            return;
        }
        Outcome.Factory factory = Outcome.FACTORY;
        completion2.resumeWith(Outcome.wrap(result));
    }

    /**
     * Returns the final value or the suspension marker; a failed final state is thrown to the
     * caller, undeclared.
     */
    public static final <T, R> Object runUninterceptedOrReturn(ScopedCoroutine<? super T> scopeCoroutine, R receiver, TwoArgFunction<? super R, ? super Resumable<? super T>, ? extends Object> block) {
        try {
            Object result;
            try {
                result = ((TwoArgFunction) TypeChecks.checkArity(block, 2)).invoke(receiver, scopeCoroutine);
            } catch (Throwable th) {
                // Wrapping the throwable lets completeOnce treat a thrown error like a normal
                // result.
                result = new FailedCompletion(th, false, 2, null);
            }
            if (result != Suspension.marker()) {
                Object state = scopeCoroutine.completeOnce(result);
                // WAITING_FOR_CHILDREN means the scope is not done yet, so the caller gets the
                // suspension marker.
                if (state != JobStates.WAITING_FOR_CHILDREN) {
                    if (state instanceof FailedCompletion) {
                        throw ((FailedCompletion) state).cause;
                    }
                    return JobStates.unwrap(state);
                }
            }
            return Suspension.marker();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package n4;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the vendor tasks library's task: a result or a failure that arrives once, with
 * steps and listeners run on a given executor when it does (at once if it already has).
 */
public class j_2<T> {
    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception failure;

    /** Completes the task; false when it was complete already. */
    boolean finish(T value, Exception error) {
        List<Runnable> run;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            failure = error;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable callback : run) {
            callback.run();
        }
        return true;
    }

    private void whenComplete(Executor executor, Runnable callback) {
        Runnable onExecutor = () -> executor.execute(callback);
        synchronized (lock) {
            if (!complete) {
                waiting.add(onExecutor);
                return;
            }
        }
        onExecutor.run();
    }

    /** True when the task finished with a result. */
    public boolean p() {
        synchronized (lock) {
            return complete && failure == null;
        }
    }

    /** The result; a RuntimeException carrying the failure when it failed. */
    public T l() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (failure != null) {
                throw new RuntimeException(failure);
            }
            return result;
        }
    }

    /** The failure, or null while running or after success. */
    public Exception getException() {
        synchronized (lock) {
            return failure;
        }
    }

    private T value() {
        synchronized (lock) {
            return result;
        }
    }

    /** Continues with the task that the step returns. */
    public <R> j_2<R> j(Executor executor, Continuation<T, j_2<R>> step) {
        j_2<R> next = new j_2<>();
        whenComplete(executor, () -> {
            try {
                j_2<R> inner = step.then(this);
                if (inner == null) {
                    next.finish(null, new NullPointerException("Continuation returned null"));
                } else {
                    inner.b(Runnable::run, done -> next.finish(done.value(), done.getException()));
                }
            } catch (Exception e) {
                next.finish(null, e);
            }
        });
        return next;
    }

    /** On success, continues with the task that the step returns; a failure passes on. */
    public <R> j_2<R> q(Executor executor, SuccessContinuation<T, R> step) {
        return j(executor, done -> {
            if (done.getException() != null) {
                j_2<R> failed = new j_2<>();
                failed.finish(null, done.getException());
                return failed;
            }
            return step.then(done.value());
        });
    }

    /** Continues with the value that the step returns; a step that throws fails the new task. */
    public <R> j_2<R> h(Executor executor, Continuation<T, R> step) {
        j_2<R> next = new j_2<>();
        whenComplete(executor, () -> {
            try {
                next.finish(step.then(this), null);
            } catch (Exception e) {
                next.finish(null, e);
            }
        });
        return next;
    }

    /** Tells the listener when the task finishes. */
    public j_2<T> b(Executor executor, CompletionListener<T> listener) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }
}

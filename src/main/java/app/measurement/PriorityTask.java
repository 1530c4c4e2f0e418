/*
 * Wraps a Callable or Runnable as a FutureTask that the executor's queue can order. Each task
 * draws its number from the executor's shared counter when it is built, so the order of
 * construction breaks ties.
 */
package app.measurement;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A task queued on the TaskExecutor: high priority first, then in the order of submission. A task
 * that fails is logged through the executor.
 */
public final class PriorityTask<V> extends FutureTask<V> implements Comparable<PriorityTask<?>> {
    public final TaskExecutor executor;
    public final long sequence;
    public final boolean highPriority;
    public final String name;

    public PriorityTask(TaskExecutor executor, Callable<V> callable, boolean highPriority, String name) {
        super(callable);
        this.executor = executor;
        this.sequence = TaskExecutor.getSequenceCounter().getAndIncrement();
        this.highPriority = highPriority;
        this.name = name;
        checkSequence();
    }

    public PriorityTask(TaskExecutor executor, Runnable runnable, boolean highPriority, String name) {
        super(runnable, null);
        this.executor = executor;
        this.sequence = TaskExecutor.getSequenceCounter().getAndIncrement();
        this.highPriority = highPriority;
        this.name = name;
        checkSequence();
    }

    /**
     * Reaching Long.MAX_VALUE is only logged; the task is still built and can still be queued.
     */
    public final void checkSequence() {
        if (sequence == Long.MAX_VALUE) {
            executor.getLogger().getErrorLogger().log("Tasks index overflow");
        }
    }

    @Override
    public final int compareTo(PriorityTask<?> other) {
        // Example: a normal task numbered 1 against a high-priority task numbered 9 returns 1, so
        // the high one runs first; two high tasks numbered 5 and 7 compare by number, so 5 runs
        // first.
        if (highPriority != other.highPriority) {
            return highPriority ? -1 : 1;
        }
        return Long.compare(sequence, other.sequence);
    }

    @Override
    public final void setException(Throwable error) {
        // The error is logged under the task's name before FutureTask stores it, so get() later
        // throws it wrapped in an ExecutionException.
        executor.getLogger().getErrorLogger().log(name, error);
        super.setException(error);
    }
}

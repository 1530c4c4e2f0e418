/*
 * A worker thread that drains a shared queue of PriorityTask items for a TaskExecutor, gated by
 * the executor's permit semaphore. It waits for a permit, runs queued tasks at a priority chosen
 * per task, and sleeps on its own lock when the queue is empty. It exits once the queue is still
 * empty after that wait, and retire then returns the permit and clears whichever executor slot
 * held this thread.
 */
package app.measurement;

import app.net.StringTable;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

import app.common.Preconditions;

public final class TaskWorker extends Thread {
    public final TaskExecutor executor;
    public final Object lock;
    public final BlockingQueue<PriorityTask<?>> queue;
    /**
     * Set once retire has run, so the permit is released and the slot cleared at most once, even
     * though run reaches retire on both of its exit paths.
     */
    public boolean cancelled;

    public TaskWorker(TaskExecutor executor, String name, BlockingQueue<PriorityTask<?>> queue) {
        this.executor = executor;
        this.cancelled = false;
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(queue);
        this.lock = new Object();
        this.queue = queue;
        this.setName(name);
    }

    /**
     * Wakes this thread from its 30-second idle wait in run, e.g. after a task is added.
     */
    public final void wake() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public final void logInterrupt(InterruptedException interruptedException) {
        this.executor.getLogger().getWarnLogger().log(this.getName() + StringTable.getString(13602), interruptedException);
    }

    public final void retire() {
        synchronized (TaskExecutor.getLock(this.executor)) {
            if (!this.cancelled) {
                TaskExecutor.getPermits(this.executor).release();
                TaskExecutor.getLock(this.executor).notifyAll();
                // A worker in neither slot still has its permit released and is marked cancelled;
                // only an error is logged.
                if (this == TaskExecutor.getWorkerThread(this.executor)) {
                    TaskExecutor.clearWorkerThread(this.executor, null);
                } else if (this == TaskExecutor.getFallbackThread(this.executor)) {
                    TaskExecutor.clearFallbackThread(this.executor, null);
                } else {
                    this.executor.getLogger().getErrorLogger().log(StringTable.getString(13603));
                }
                this.cancelled = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean acquired = false;
        while (!acquired) {
            try {
                // Interrupts are logged and the acquire is retried, so the loop is left only while
                // holding a permit, which retire later releases.
                TaskExecutor.getPermits(this.executor).acquire();
                acquired = true;
            }
            catch (InterruptedException interruptedException) {
                this.logInterrupt(interruptedException);
            }
        }
        try {
            int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                PriorityTask<?> priorityTask = this.queue.poll();
                if (priorityTask != null) {
                    // 10 is the background priority
                    Process.setThreadPriority(priorityTask.highPriority ? threadPriority : 10);
                    priorityTask.run();
                    continue;
                }
                synchronized (this.lock) {
                    // Rechecking the queue under the lock means a task added and woken before this
                    // block is seen and no wait happens; a timed-out or spurious wake falls
                    // through to the exit check below.
                    if (this.queue.peek() == null && !TaskExecutor.isShutdown(this.executor)) {
                        try {
                            this.lock.wait(30000L);
                        }
                        catch (InterruptedException interruptedException) {
                            this.logInterrupt(interruptedException);
                        }
                    }
                }
                synchronized (TaskExecutor.getLock(this.executor)) {
                    // retire takes this same lock again; Java monitors are reentrant, so the
                    // nested call does not block.
                    if (this.queue.peek() == null) {
                        this.retire();
                        return;
                    }
                }
            }
        }
        finally {
            // Also runs after the normal return above; the cancelled flag makes this second call
            // do nothing.
            this.retire();
        }
    }
}

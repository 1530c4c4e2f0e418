/*
 * Runs background work on two TaskWorker threads that start on first use: a worker fed by a
 * PriorityBlockingQueue and a fallback fed by a first-in first-out LinkedBlockingQueue. Each
 * submission wraps its Runnable or Callable in a PriorityTask and adds it to the right queue under
 * the shared lock. It then starts that queue's thread, or wakes it if it already exists. The lock,
 * semaphore, sequence counter and thread fields are also reachable through static accessors. The
 * current-thread checks let callers run work inline or assert which thread they are on.
 */
package app.measurement;

import app.net.NativeBridge;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Runs tasks on a worker thread and on a separate fallback thread. */
public final class TaskExecutor extends AbstractAnalyticsTask {

  public final Object lock = new Object();
  public final Semaphore permits = new Semaphore(2);
  public final PriorityBlockingQueue<PriorityTask<?>> priorityQueue =
      new PriorityBlockingQueue<PriorityTask<?>>();
  public final BlockingQueue<PriorityTask<?>> taskQueue = new LinkedBlockingQueue<>();
  public final Thread.UncaughtExceptionHandler workerExceptionHandler;
  public final Thread.UncaughtExceptionHandler fallbackExceptionHandler;
  /**
   * Static, so one sequence is shared by all executor instances; starting at Long.MIN_VALUE leaves
   * the whole long range for increments.
   */
  public static final AtomicLong sequenceCounter = new AtomicLong(Long.MIN_VALUE);
  public TaskWorker workerThread;
  public TaskWorker fallbackThread;
  public volatile boolean shutdown;

  public TaskExecutor(AppMeasurement manager) {
    super(manager);
    // Separate handlers let an uncaught failure be reported under each thread's own label.
    workerExceptionHandler = new ThreadExceptionHandler(this, NativeBridge.____7(8866));
    fallbackExceptionHandler = new ThreadExceptionHandler(this, NativeBridge.____7(8867));
  }

  // Static accessors for the executor's state.
  public static TaskWorker getWorkerThread(TaskExecutor executor) {
    return executor.workerThread;
  }

  public static void clearWorkerThread(TaskExecutor executor, TaskWorker worker) {
    executor.workerThread = null;
  }

  public static Object getLock(TaskExecutor executor) {
    return executor.lock;
  }

  public static AtomicLong getSequenceCounter() {
    return sequenceCounter;
  }

  public static Semaphore getPermits(TaskExecutor executor) {
    return executor.permits;
  }

  public static boolean isShutdown(TaskExecutor executor) {
    return executor.shutdown;
  }

  public static TaskWorker getFallbackThread(TaskExecutor executor) {
    return executor.fallbackThread;
  }

  public static void clearFallbackThread(TaskExecutor executor, TaskWorker worker) {
    executor.fallbackThread = null;
  }

  @Override
  public final boolean onInitialize() {
    return false;
  }

  /**
   * Submits a Callable to the worker thread, or runs it at once when already on the worker thread.
   *
   * @param callable the callable.
   */
  public final <V> Future<V> submit(Callable<V> callable) {
    checkInitialized();
    p3.p_2.j(callable);
    PriorityTask<V> priorityTask = new PriorityTask<V>(this, callable, true, NativeBridge.____7(8868));
    // Running inline on the worker thread means a worker task that waits on this Future does not
    // wait behind itself in the queue.
    if (Thread.currentThread() == workerThread) {
      priorityTask.run();
    } else {
      enqueue(priorityTask);
    }
    return priorityTask;
  }

  /**
   * Posts a Runnable to the worker thread for execution.
   *
   * @param runnable the runnable.
   */
  public final void post(Runnable runnable) {
    checkInitialized();
    p3.p_2.j(runnable);
    enqueue(new PriorityTask<>(this, runnable, false, NativeBridge.____7(8869)));
  }

  public final void postAtFront(Runnable runnable) {
    checkInitialized();
    p3.p_2.j(runnable);
    enqueue(new PriorityTask<>(this, runnable, true, NativeBridge.____7(8870)));
  }

  /** Checks if the current thread is the worker thread. */
  public final boolean isOnWorkerThread() {
    return Thread.currentThread() == workerThread;
  }


  @Override
  public final void assertNotFallbackThread() {
    if (Thread.currentThread() != fallbackThread) {
      throw new IllegalStateException(NativeBridge.____7(8871));
    }
  }

  @Override
  public final void assertOnWorkerThread() {
    if (Thread.currentThread() != workerThread) {
      throw new IllegalStateException(NativeBridge.____7(8872));
    }
  }

  /**
   * The runnable is posted while this method holds the reference's monitor, so a notify on that
   * monitor cannot slip in before wait begins. The wait lasts up to asyncTimeout ms, or
   * indefinitely for 0, and ends early only on a notify. An interrupt returns null at once, and a
   * null value after the wait is logged.
   */
  public final <T> T runAndWait(AtomicReference<T> atomicReference, long asyncTimeout, String operation, Runnable runnable) {
    synchronized (atomicReference) {
      getTaskRunner().post(runnable);
      try {
        atomicReference.wait(asyncTimeout);
      } catch (InterruptedException e) {
        getLogger().warning().log(NativeBridge.____7(8874) + operation);
        return null;
      }
    }
    T value = atomicReference.get();
    if (value == null) {
      getLogger().warning().log(NativeBridge.____7(8873) + operation);
    }
    return value;
  }

  /**
   * Submits a Callable to the worker thread, or runs it at once when already on the worker thread,
   * even if other tasks are still queued.
   *
   * @param callable a callable.
   */
  public final <V> Future<V> submitOrRun(Callable<V> callable) {
    checkInitialized();
    p3.p_2.j(callable);
    PriorityTask<V> priorityTask = new PriorityTask<>(this, callable, false, NativeBridge.____7(8875));
    if (Thread.currentThread() == workerThread) {
      // Running inline ahead of already queued tasks breaks their order; this case is only logged
      // as a warning.
      if (!priorityQueue.isEmpty()) {
        getLogger().warning().log(NativeBridge.____7(8876));
      }
      priorityTask.run();
    } else {
      enqueue(priorityTask);
    }
    return priorityTask;
  }

  public final void enqueue(PriorityTask<?> task) {
    // The add and the thread check share the lock, so two concurrent submitters cannot both see a
    // null worker and start two threads.
    synchronized (lock) {
      priorityQueue.add(task);
      if (workerThread == null) {
        workerThread = new TaskWorker(this, NativeBridge.____7(8877), priorityQueue);
        workerThread.setUncaughtExceptionHandler(workerExceptionHandler);
        workerThread.start();
      } else {
        workerThread.wake();
      }
    }
  }

  /** Queues a runnable on the fallback thread, starting that thread if needed. */
  public final void enqueueFallback(Runnable runnable) {
    checkInitialized();
    p3.p_2.j(runnable);
    PriorityTask<?> task = new PriorityTask<>(this, runnable, false, NativeBridge.____7(8878));
    // Same locking as enqueue, so at most one fallback thread is created.
    synchronized (lock) {
      taskQueue.add(task);
      if (fallbackThread == null) {
        fallbackThread = new TaskWorker(this, NativeBridge.____7(8879), taskQueue);
        fallbackThread.setUncaughtExceptionHandler(fallbackExceptionHandler);
        fallbackThread.start();
      } else {
        fallbackThread.wake();
      }
    }
  }
}

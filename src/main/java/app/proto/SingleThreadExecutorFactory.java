/*
 * Builds executors that run tasks one at a time on a single thread, and that thread exits after 60
 * seconds without work.
 */
package app.proto;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SingleThreadExecutorFactory implements ExecutorFactory {
	public SingleThreadExecutorFactory() {}

	public SingleThreadExecutorFactory(ExecutorFactoryAccess access) {
		this();
	}

	@Override
	public final ExecutorService newExecutor(ThreadFactory threadFactory, int poolSize) {
		// Core and maximum size are both 1 and the LinkedBlockingQueue is unbounded, so extra
		// tasks wait in FIFO order instead of being rejected.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue(), threadFactory);
		// Lets the single core thread end after 60 s idle; the next task then gets a new thread
		// from threadFactory.
		executor.allowCoreThreadTimeOut(true);
		// The wrapper hides the ThreadPoolExecutor, so callers cannot cast it back and change its
		// pool sizes.
		return Executors.unconfigurableExecutorService((ExecutorService) executor);
	}
}

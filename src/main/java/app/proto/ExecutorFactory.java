package app.proto;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/** Makes the executor a component runs its work on. */
public interface ExecutorFactory {
    ExecutorService newExecutor(ThreadFactory threadFactory, int poolSize);
}

package app.proto;

/** Constructor tag of SingleThreadExecutorFactory. */
public final class ExecutorFactoryAccess {
}

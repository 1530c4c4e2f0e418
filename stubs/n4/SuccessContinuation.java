package n4;

/** Stand-in part of the vendor tasks library: a step run on a successful task's result. */
public interface SuccessContinuation<T, R> {
    j_2<R> then(T result) throws Exception;
}

package n4;

/** Stand-in part of the vendor tasks library: a step run on a finished task. */
public interface Continuation<T, R> {
    R then(j_2<T> task) throws Exception;
}

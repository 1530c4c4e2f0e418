package n4;

/** Stand-in for the vendor tasks library's completion source: completes its task once. */
public class k_2<T> {
    private final j_2<T> task = new j_2<>();

    public j_2<T> a() {
        return task;
    }

    /** Fails the task; ignored when it is complete already. */
    public void b(Exception error) {
        task.finish(null, error);
    }

    /** Completes the task with the result; ignored when it is complete already. */
    public void c(T result) {
        task.finish(result, null);
    }
}

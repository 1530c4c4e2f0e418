package n4;

/** Stand-in for the vendor tasks library's factory of finished tasks. */
public final class m_2 {
    private m_2() {}

    public static <T> j_2<T> e(T result) {
        j_2<T> task = new j_2<>();
        task.finish(result, null);
        return task;
    }

    public static <T> j_2<T> d(Exception error) {
        j_2<T> task = new j_2<>();
        task.finish(null, error);
        return task;
    }
}

package n4;

/** Stand-in part of the vendor tasks library: told when a task finishes. */
public interface CompletionListener<T> {
    void onComplete(j_2<T> task);
}

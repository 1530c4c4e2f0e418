package app.proto;

/** A serializer of T values; the code calls none of its members. */
public interface Serializer<T> {
}

package app.measurement;

/** Marks the second EventFilter constructor; callers pass null. */
public final class ConstructorTag {
}

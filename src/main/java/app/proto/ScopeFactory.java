package app.proto;

/**
 * Makes the scope a function body runs in, with its argument bound.
 */
public interface ScopeFactory {
	Scope create(Value value);
}

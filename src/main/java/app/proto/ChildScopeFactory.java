/*
 * Makes, for each value given, a new child of the parent scope with the value bound to key.
 */
package app.proto;

public final class ChildScopeFactory implements ScopeFactory {
	public final String key;
	public final Scope parent;

	public ChildScopeFactory(Scope parent, String key) {
		this.parent = parent;
		this.key = key;
	}

	@Override
	public final Scope create(Value value) {
		Scope child = parent.child();
		child.define(key, value);
		return child;
	}
}

package app.proto;

public final class PropertyRequestFactory implements ScopeFactory {
	public final String key;
	public final Scope builder;

	public PropertyRequestFactory(Scope builder, String key) {
		this.builder = builder;
		this.key = key;
	}

	@Override
	public final Scope create(Value value) {
		Scope child = builder.child();
		child.define(key, value);
		return child;
	}
}

package app.proto;

import java.util.List;

/**
 * Registers an event handler from an object: "handler" (a function of the event), "priority"
 * (handlers run in ascending order), "mode" (primary or secondary, see HandlerRegistry) and "type".
 */
public final class BuiltinHandler extends FunctionValue {

	public final HandlerRegistry registry;

	public BuiltinHandler(HandlerRegistry registry) {
		super("handler");
		this.registry = registry;
	}

	@Override
	public final Value invoke(Scope scope, List<Value> arguments) {
		FormulaUtils.checkArgCount(name, 1, arguments);
		if (!(arguments.get(0) instanceof ObjectValue)) {
			throw new IllegalArgumentException(String.format("%s takes an object", name));
		}
		ObjectValue spec = (ObjectValue) arguments.get(0);
		Value handler = spec.getEntry("handler");
		if (!(handler instanceof FunctionValue)) {
			throw new IllegalArgumentException(String.format("%s needs a handler function", name));
		}
		registry.register(spec.getEntry("type").toJavaString(), FormulaUtils.toInt(spec.getEntry("priority").toNumber()),
				(FunctionValue) handler, spec.getEntry("mode").toJavaString());
		return Value.UNDEFINED;
	}

}

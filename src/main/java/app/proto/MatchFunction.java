package app.proto;

import proto.MessageKind;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a log line through the registry's handler: (level, text, parameters...), where level is
 * the position of a MessageKind. The two flags are handed on as they were given.
 */
public final class MatchFunction extends FunctionValue {

	public final FunctionRegistry registry;
	public final boolean positive;
	public final boolean error;

	public MatchFunction(FunctionRegistry registry, boolean positive, boolean error) {
		super("log");
		this.registry = registry;
		this.positive = positive;
		this.error = error;
	}

	@Override
	public final Value invoke(Scope scope, List<Value> arguments) {
		FormulaUtils.checkMinArgCount(name, 2, arguments);
		int level = FormulaUtils.toInt(arguments.get(0).toNumber());
		if (level < 0 || level >= MessageKind.values().length) {
			throw new IllegalArgumentException(String.format("no log level %d", level));
		}
		List<String> params = new ArrayList<>();
		for (Value param : arguments.subList(2, arguments.size())) params.add(param.toJavaString());
		FunctionRegistry.getLogHandler(registry).onLog(MessageKind.values()[level], arguments.get(1).toJavaString(),
				params, positive, error);
		return Value.UNDEFINED;
	}

}

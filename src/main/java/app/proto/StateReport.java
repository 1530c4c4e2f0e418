package app.proto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records an extra event to be sent after the current one: report(name[, parameters object]). It
 * takes the current event's time.
 */
public final class StateReport extends FunctionValue {

	public final ExecutionState state;

	public StateReport(ExecutionState state) {
		super("report");
		this.state = state;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Value invoke(Scope scope, List<Value> arguments) {
		FormulaUtils.checkMinArgCount(name, 1, arguments);
		FormulaUtils.checkMaxArgCount(name, 2, arguments);
		Map<String, Object> params = new HashMap<>();
		if (arguments.size() == 2) {
			if (!(arguments.get(1) instanceof ObjectValue)) {
				throw new IllegalArgumentException(String.format("%s parameters must be an object", name));
			}
			params = (Map<String, Object>) ValueConverter.toJava(arguments.get(1));
		}
		state.getSnapshots().add(new Snapshot(arguments.get(0).toJavaString(), state.getVariables().timestamp, params));
		return Value.UNDEFINED;
	}

}

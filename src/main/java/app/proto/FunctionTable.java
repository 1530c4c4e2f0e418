package app.proto;

import java.util.EnumMap;

/**
 * Evaluates values: a call node goes to the group that owns its operation, any other value is
 * already evaluated.
 */
public final class FunctionTable {

	public final EnumMap<Operation, FunctionGroup> owners = new EnumMap<>(Operation.class);

	public FunctionTable(FunctionGroup... groups) {
		for (FunctionGroup group : groups) {
			for (Operation operation : group.functions) owners.put(operation, group);
		}
	}

	public final Value evaluate(Scope scope, Value value) {
		if (!(value instanceof FunctionCall)) return value;
		FunctionCall node = (FunctionCall) value;
		FunctionGroup group = owners.get(FormulaUtils.parse(node.getName()));
		if (group == null) throw new IllegalArgumentException(String.format("no group runs %s", node.getName()));
		return group.call(node.getName(), scope, node.getArguments());
	}

}

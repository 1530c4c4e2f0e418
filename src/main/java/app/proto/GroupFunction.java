package app.proto;

import app.net.NativeBridge;

import java.util.List;

/**
 * A log member of the registry whose call writes through its own log overload.
 */
public final class GroupFunction extends FunctionValue {

	public GroupFunction(FunctionRegistry registry, String name) {
		super(name);
	}

	@Override
	public final Value invoke(Scope scope, List<Value> arguments) {
		return ((FunctionValue) members.get(NativeBridge.getString(492))).invoke(scope, arguments);
	}

}

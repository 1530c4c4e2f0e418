/*
 * Builds a function value whose members are a match function plus a group function and a condition
 * function, each of the latter two given an extra match overload under the same match key. Calling
 * the registry itself does nothing and returns UNDEFINED. The log handler is stored so other code
 * can reach it through getLogHandler.
 */
package app.proto;

import app.net.NativeBridge;

import java.util.List;

public final class FunctionRegistry extends FunctionValue {
    public final FunctionHandler logHandler;

    public FunctionRegistry(FunctionHandler logHandler) {
        super(NativeBridge.getString(491));
        this.logHandler = logHandler;
        MatchFunction matchFunction = new MatchFunction(this, false, true);
        String matchKey = NativeBridge.getString(492);
        this.members.put(matchKey, matchFunction);
        String groupKey = NativeBridge.getString(493);
        this.members.put(groupKey, new GroupFunction(this, groupKey));
        ((FunctionValue) this.members.get(groupKey)).addOverload(matchKey, new MatchFunction(this, true, true));
        String conditionKey = NativeBridge.getString(494);
        this.members.put(conditionKey, new ConditionFunction(this, conditionKey));
        ((FunctionValue) this.members.get(conditionKey)).addOverload(matchKey, new MatchFunction(this, false, false));
    }

    public static FunctionHandler getLogHandler(FunctionRegistry registry) {
        return registry.logHandler;
    }

    @Override
    public final Value invoke(Scope scope, List<Value> list) {
        return Value.UNDEFINED;
    }
}

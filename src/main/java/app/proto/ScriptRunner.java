/*
 * Runs a script program against an engine. execute builds a fresh global scope, evaluates the
 * top-level expressions, then calls each statement's named function with each of its object
 * arguments. One built-in function receives the shared handler registry. evaluate resets the
 * execution state, runs all handlers, and reports whether variables changed or snapshots were
 * recorded.
 */
package app.proto;

import app.net.____3;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ScriptRunner {
	
	/**
	 * Evaluation engine
	 */
	public final Engine engine;
	
	// global scope
	public Scope globalScope;
	public ExecutionState state;
	public final HandlerRegistry handlers;

	public ScriptRunner() {
		this(new Engine());
	}
	
	public ScriptRunner(Engine engine) {
		this.engine = engine;
		// global scope
		globalScope = engine.rootScope.child();
		// context
		state = new ExecutionState();
		// handlers
		handlers = new HandlerRegistry();
		
		// add built-in functions
		{
			// The callable builds a new BuiltinHandler on each call, each holding this runner's
			// handler registry.
			Callable<? extends FunctionValue> handler = 
					() -> new BuiltinHandler(handlers);
			registerFunction(____3.____7(14224), handler); 
			registerFunction(____3.____7(14225), new StateReportCallable(this));
		}
	}
	
	public final ExecutionState getState() {
		return state;
	}
	
	public final void execute(ProgramNode program) throws ScriptException {
		try {
			// A fresh global scope for each run drops variables left by earlier runs.
			globalScope = engine.rootScope.child();
			List<ExprNode> expressions = program.getExpressionList();
			{
				Value result = engine.evaluate(globalScope, expressions.toArray(new ExprNode[0]));
				// A break that escapes the top level is rejected.
				if (result instanceof BreakValue) throw new IllegalStateException(____3.____7(14229));
			}
			List<StatementNode> definitions = program.getBody().getStatementsList();
			for (StatementNode def : definitions) {
				List<ExprNode> arguments = def.getExpressionList();
				String name = def.getName();
				for (ExprNode param : arguments) {
					Value argument = engine.evaluate(globalScope, param);
					// Each argument must evaluate to an object, and the statement name must
					// resolve to a function in the global scope, or execution stops.
					if (!(argument instanceof ObjectValue)) throw new IllegalArgumentException(____3.____7(14228));
					FunctionValue function;
					if (globalScope.has(name)) {
						Value value = globalScope.lookup(name);
						if (value instanceof FunctionValue) function = (FunctionValue) value;
						else throw new IllegalStateException(____3.____7(14227) + name);
					} else function = null;
					if (function == null) {
						throw new IllegalStateException(____3.____7(14226) + name);
					} else function.invoke(globalScope, Collections.singletonList(argument));
				}
			}
		} catch (Throwable t) {
			// Any throwable, including errors, surfaces as a ScriptException.
			throw new ScriptException(t);
		}
	}
	
	public final void registerFunction(String name, Callable<? extends FunctionValue> c) {
		engine.register(name, c);
	}
	
	public final boolean evaluate(Snapshot variables) throws ScriptException {
		try {
			state.reset(variables);
			// The system variable is reset to 0 before each run.
			engine.systemScope.assign(____3.____7(14230), new NumberValue(0.0));
			handlers.runAll(globalScope.child(), state);
			// True when handlers left the variables different from the initial ones or any
			// snapshot was recorded.
			return hasStateChange() || hasFaults();
		} catch (Throwable t) {
			throw new ScriptException(t);
		}
	}
	
	public final boolean hasFaults() {
		return !state.getSnapshots().isEmpty();
	}
	
	public final boolean hasStateChange() {
		return !state.getVariables().equals(state.getInitialVariables());
	}
	
}

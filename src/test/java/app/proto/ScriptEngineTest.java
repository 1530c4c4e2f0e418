/*
 * Tests the script engine. Programs are ExprNode and ProgramNode protobuf trees built with the
 * str, num and op helpers. ScriptRunner.execute runs a program's top-level expressions, which
 * define globals, and its body statements, which register handlers. evaluate then passes a
 * Snapshot event through those handlers and exposes the result through getState. Further tests
 * cover converting values between Java and scripts, type coercion, sparse arrays and reduce, scope
 * lookup and assignment, handler priorities and the logging functions of FunctionRegistry.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.net.NativeBridge;
import app.net.____3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ScriptEngineTest {

    static ExprNode str(String text) {
        return ExprNode.newBuilder().setKind(ExprNode.Kind.STRING).setStringValue(text).build();
    }

    static ExprNode num(double number) {
        return ExprNode.newBuilder().setKind(ExprNode.Kind.NUMBER).setNumberValue(number).build();
    }

    static ExprNode op(Operation operation, ExprNode... args) {
        // The node carries the operation only as its enum name string, and the arguments keep the
        // order given.
        ExprNode.Builder node = ExprNode.newBuilder().setKind(ExprNode.Kind.FUNCTION).setFunctionName(operation.name());
        for (ExprNode arg : args) node.addArgument(arg);
        return node.build();
    }

    /** A program that defines "limit" and registers the handler function at priority 1. */
    public static ProgramNode program(String mode, ExprNode handler) {
        // The registration statement has a single OBJECT expression whose arguments alternate key
        // and value: handler, priority 1 and mode.
        StatementNode register = StatementNode.newBuilder().setName(____3.____7(14224))
                .addExpression(op(Operation.OBJECT, str("handler"), handler, str("priority"), num(1), str("mode"), str(mode)))
                .build();
        return ProgramNode.newBuilder().addExpression(op(Operation.DEFINE, str("limit"), num(3)))
                .setBody(ProgramNode.Body.newBuilder().addStatements(register).build()).build();
    }

    /** function(e) { e.name = "renamed"; report("extra", {k: 5}); return status; } */
    public static ExprNode renamingHandler(double status) {
        // A FUNCTION node takes an ARRAY of parameter names first, then the body expressions in
        // order. The last of these returns the status.
        return op(Operation.FUNCTION, op(Operation.ARRAY, str("e")),
                op(Operation.SET_INDEX, op(Operation.LOOKUP, str("e")), str("name"), str("renamed")),
                op(Operation.CALL, op(Operation.LOOKUP, str(____3.____7(14225))), str("extra"), op(Operation.OBJECT, str("k"), num(5))),
                op(Operation.RETURN, num(status)));
    }

    @Test
    public void loadsAProgramFromItsBytes() throws Exception {
        byte[] bytes = program(____3.____7(7956), renamingHandler(0)).toByteArray();
        ScriptRunner runner = new ScriptRunner();
        // The program is parsed back from its bytes, so it must survive serialisation before it is
        // run.
        runner.execute(ProgramNode.getDefaultInstance().getParserForType().parseFrom(bytes));
        assertEquals(3.0, runner.globalScope.lookup("limit").toNumber(), 0);
        assertEquals(1, runner.handlers.primaryHandlers.size());
        try {
            // An unknown mode string makes execute throw a ScriptException whose cause is an
            // IllegalStateException.
            runner.execute(program("no such mode", renamingHandler(0)));
            fail();
        } catch (ScriptException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void runsAnEventThroughTheHandlers() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("a", 1L);
        ScriptRunner runner = new ScriptRunner();
        runner.execute(program(____3.____7(7956), renamingHandler(0)));
        // evaluate reports true here, and false below for a program that has no handlers.
        assertTrue(runner.evaluate(new Snapshot("open", 10L, params)));
        assertTrue(runner.hasStateChange());
        assertEquals("renamed", runner.getState().getVariables().getName());
        Snapshot extra = runner.getState().getSnapshots().get(0);
        assertEquals("extra", extra.getName());
        // The extra event takes the timestamp 10 of the event being evaluated, and the script
        // number 5 reaches Java as the Long 5L.
        assertEquals(10L, extra.getTimestamp());
        assertEquals(5L, extra.getValues().get("k"));

        // Status 2 rolls the rename back; the recorded extra event stays.
        runner = new ScriptRunner();
        runner.execute(program(____3.____7(7956), renamingHandler(2)));
        assertTrue(runner.evaluate(new Snapshot("open", 10L, params)));
        assertFalse(runner.hasStateChange());
        // Besides the rollback, a status of 2 also sets hasFaults.
        assertTrue(runner.hasFaults());

        // A program with no handlers leaves the event as it came.
        runner = new ScriptRunner();
        runner.execute(ProgramNode.getDefaultInstance());
        assertFalse(runner.evaluate(new Snapshot("open", 10L, params)));
        // With no handler, the state variables equal the incoming Snapshot by value.
        assertEquals(new Snapshot("open", 10L, params), runner.getState().getVariables());
    }

    @Test
    public void exposesJavaValuesAndCallablesToScripts() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("list", Arrays.asList(1, "a", null));
        config.put("on", true);
        ScriptRunner runner = new ScriptRunner();
        // The supplier creates a CallableFunction whose own supplier returns the config map when a
        // script calls it.
        runner.registerFunction("config", () -> new CallableFunction("config", () -> config));
        // This defines x as config()["list"]: a CALL of the looked-up config, then an INDEX by
        // "list".
        runner.execute(ProgramNode.newBuilder().addExpression(op(Operation.DEFINE, str("x"),
                op(Operation.INDEX, op(Operation.CALL, op(Operation.LOOKUP, str("config"))), str("list")))).build());
        ArrayValue list = (ArrayValue) runner.globalScope.lookup("x");
        // The Java 1 becomes NumberValue(1), "a" becomes a StringValue and null becomes
        // Value.NULL.
        assertEquals(Arrays.asList(new NumberValue(1), new StringValue("a"), Value.NULL), list.toList());
        // A callable returning a plain Object, which has no script form, yields Value.UNDEFINED
        // rather than throwing.
        Value failing = new CallableFunction("f", () -> new Object()).invoke(runner.globalScope, Collections.emptyList());
        assertSame(Value.UNDEFINED, failing);
    }

    @Test
    public void turnsProgramNodesIntoValues() {
        // fromNode turns a FUNCTION node into a FunctionCall of its name and converted arguments.
        // A NUMBER node with no value set becomes NaN rather than 0.
        Value value = ValueConverter.fromNode(op(Operation.ARRAY, str("a"), num(2),
                ExprNode.newBuilder().setKind(ExprNode.Kind.BOOLEAN).setBooleanValue(true).build(),
                ExprNode.newBuilder().setKind(ExprNode.Kind.NUMBER).build()));
        assertEquals(new FunctionCall("ARRAY", Arrays.asList(new StringValue("a"), new NumberValue(2),
                Value.TRUE, new NumberValue(Double.NaN))), value);
        // null converts to UNDEFINED, while a node with no kind set throws
        // IllegalArgumentException.
        assertSame(Value.UNDEFINED, ValueConverter.fromNode(null));
        try {
            ValueConverter.fromNode(ExprNode.getDefaultInstance());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void convertsBetweenTypes() {
        // Whole numbers print without ".0", while 2.5 keeps its fraction.
        assertEquals("3", new NumberValue(3.0).toJavaString());
        assertEquals("2.5", new NumberValue(2.5).toJavaString());
        // Spaces around " 12 " are ignored when converting to a number, while "x" gives NaN.
        assertEquals(12.0, new StringValue(" 12 ").toNumber(), 0);
        assertTrue(new StringValue("x").toNumber().isNaN());
        // The empty string, NaN and a BooleanValue holding null are all false. NULL converts to 0
        // and UNDEFINED to NaN.
        assertFalse(Value.EMPTY_STRING.toBoolean());
        assertFalse(new NumberValue(Double.NaN).toBoolean());
        assertEquals(0.0, Value.NULL.toNumber(), 0);
        assertTrue(Value.UNDEFINED.toNumber().isNaN());
        assertFalse(new BooleanValue(null).toBoolean());
        // NaN is not equal to itself, and two separate empty objects are unequal.
        assertFalse(FormulaUtils.equalsValue(new NumberValue(Double.NaN), new NumberValue(Double.NaN)));
        assertFalse(FormulaUtils.equalsValue(new ObjectValue(), new ObjectValue()));
        // -2.7 gives -2.0, so the conversion truncates toward zero instead of taking the floor,
        // which would be -3.
        assertEquals(-2.0, FormulaUtils.toDouble(-2.7), 0);
        // The script number 7 comes back as the Long 7L, while the float 1.5f is rejected.
        assertEquals(7L, ValueConverter.toJava(new NumberValue(7)));
        try {
            ValueConverter.fromJava(1.5f);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void arraysKeepHolesAndShift() {
        ArrayValue array = new ArrayValue();
        // Setting index 3 on an empty array gives length 4 but only one element, and the holes
        // print as empty slots between commas.
        array.set(3, new StringValue("d"));
        assertEquals(4, array.length());
        assertEquals(1, array.elementCount());
        assertEquals(",,,d", array.toString());
        // Inserting at 0 gives [NULL, hole, hole, hole, d], and remove(1) drops a hole to leave
        // [NULL, hole, hole, d]. NULL joins as an empty text, so the result is again ",,,d".
        array.insert(0, Value.NULL);
        array.remove(1);
        assertEquals(",,,d", array.join(","));
        assertSame(Value.NULL, array.get(0));
        // The copy is independent: adding to it leaves the original at length 4.
        ArrayValue copy = (ArrayValue) array.copyValue();
        copy.add(Value.TRUE);
        assertEquals(4, array.length());

        ArrayValue numbers = (ArrayValue) ValueConverter.fromJava(Arrays.asList(1, 2, 3));
        Scope scope = new Engine().rootScope;
        // Despite its name, this function returns its second argument b.
        Value sum = scope.evaluate(ValueConverter.fromNode(op(Operation.FUNCTION, op(Operation.ARRAY, str("a"), str("b")),
                op(Operation.RETURN, op(Operation.LOOKUP, str("b"))))));
        List<Value> args = new ArrayList<>();
        args.add(sum);
        // With true the fold runs from the left: 1, then f(1,2)=2, then f(2,3)=3. With false it
        // runs from the right: 3, then 2, then 1. An empty array with no start value throws.
        assertEquals(3.0, ArrayFunctions.reduce(numbers, scope, args, true).toNumber(), 0);
        assertEquals(1.0, ArrayFunctions.reduce(numbers, scope, args, false).toNumber(), 0);
        try {
            ArrayFunctions.reduce(new ArrayValue(), scope, args, true);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void scopesRejectUnsetNamesAndKeepConstants() throws Exception {
        Scope scope = new Engine().rootScope.child();
        try {
            // Looking up a name that was never defined throws rather than giving UNDEFINED.
            scope.lookup("missing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        scope.define("c", Value.TRUE);
        // Assigning c from a child scope leaves the defined value in place, so c is still TRUE.
        scope.child().assign("c", Value.FALSE);
        assertSame(Value.TRUE, scope.lookup("c"));
        try {
            // ASSIGN to a name that was never defined fails, and execute wraps the error in a
            // ScriptException.
            new ScriptRunner().execute(ProgramNode.newBuilder().addExpression(op(Operation.ASSIGN, str("unset"), num(1))).build());
            fail();
        } catch (ScriptException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void handlersTakeTheNextFreePriorityAndLogsReachTheHandler() {
        HandlerRegistry registry = new HandlerRegistry();
        FunctionValue handler = new StateReport(new ExecutionState());
        registry.register("t", 1, handler, ____3.____7(7955));
        registry.register("t", 1, handler, ____3.____7(7955));
        // A second registration at the taken priority 1 moves to the next free priority, 2.
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(registry.secondaryHandlers.keySet()));

        List<String> lines = new ArrayList<>();
        FunctionRegistry log = new FunctionRegistry((kind, text, params, positive, error) ->
                lines.add(kind.ordinal() + text + params + positive + error));
        Scope scope = new Engine().rootScope;
        List<Value> line = Arrays.asList(new NumberValue(1), new StringValue("x"), new NumberValue(2));
        log.call(NativeBridge.getString(492), scope, line);
        ((FunctionValue) log.members.get(NativeBridge.getString(493))).invoke(scope, line);
        log.call(NativeBridge.getString(494), scope, Arrays.asList(Value.FALSE, new NumberValue(1), new StringValue("y")));
        // The first two calls pass the same arguments through two different functions and differ
        // only in positive. The third, with FALSE first, gives empty params and error false.
        assertEquals(Arrays.asList("1x[2]falsetrue", "1x[2]truetrue", "1y[]falsefalse"), lines);
    }
}

/*
 * Evaluates the built-in operations of a small formula language: the constructor registers
 * thirteen operations in the inherited list, and call picks one by the parsed operation name.
 * Arguments arrive unevaluated, and each case passes the ones it needs through scope.evaluate, so
 * evaluation order and laziness are chosen per operation. Scope is the shared state: it is read by
 * LOOKUP and changed by ASSIGN, DEFINE and DECLARE_LOCAL. A BreakValue reaching ARRAY, OBJECT or
 * BLOCK is an error rather than a value.
 */
package app.proto;

import app.net.StringTable;

import java.util.List;

public final class BuiltinFunctions extends FunctionGroup {
  public BuiltinFunctions() {
    this.functions.add(Operation.ASSIGN);
    this.functions.add(Operation.DEFINE);
    this.functions.add(Operation.ARRAY);
    this.functions.add(Operation.OBJECT);
    this.functions.add(Operation.BLOCK);
    this.functions.add(Operation.LOOKUP);
    this.functions.add(Operation.GET);
    this.functions.add(Operation.INDEX);
    this.functions.add(Operation.VOID);
    this.functions.add(Operation.SET_INDEX);
    this.functions.add(Operation.TYPE_OF);
    this.functions.add(Operation.NOOP);
    this.functions.add(Operation.DECLARE_LOCAL);
  }

  @Override
  public final Value call(String functionName, Scope scope, List<Value> args) {
    // One shared counter serves as the position in ARRAY, OBJECT and BLOCK; each case enters it at
    // zero because only one case runs per call.
    int index = 0;
    switch (FormulaUtils.parse(functionName)) {
      // Assignment needs a name that evaluates to a string and already exists in scope, so it
      // never creates a variable; it returns the assigned value so assignments can nest.
      case ASSIGN: {
        FormulaUtils.requireArgs(Operation.ASSIGN, 2, args);
        Value name = scope.evaluate(args.get(0));
        if (!(name instanceof StringValue)) {
          Object[] formatArgs = {name.getClass().getCanonicalName()};
          String message = String.format(StringTable.get(18299), formatArgs);
          throw new IllegalArgumentException(message);
        }
        if (!scope.has(name.toJavaString())) {
          Object[] formatArgs = {name.toJavaString()};
          String message = String.format(StringTable.get(18298), formatArgs);
          throw new IllegalArgumentException(message);
        }
        // The value is evaluated only after both name checks pass, so a bad name never runs the
        // value expression.
        Value result = scope.evaluate(args.get(1));
        scope.assign(name.toJavaString(), result);
        return result;
      }
      // Takes name/value pairs, so an odd count such as 3 is rejected before any pair is defined;
      // four arguments define two names from indices 0,1 and 2,3.
      case DEFINE: {
        FormulaUtils.requireMinArgs(Operation.DEFINE, 2, args);
        if (args.size() % 2 != 0) {
          Object[] formatArgs = {args.size()};
          String message = String.format(StringTable.get(18297), formatArgs);
          throw new IllegalArgumentException(message);
        }
        for (int i = 0; i < args.size() - 1; i += 2) {
          Value name = scope.evaluate(args.get(i));
          if (!(name instanceof StringValue)) {
            Object[] formatArgs = {name.getClass().getCanonicalName()};
            String message = String.format(StringTable.get(18296), formatArgs);
            throw new IllegalArgumentException(message);
          }
          scope.define(name.toJavaString(), scope.evaluate(args.get(i + 1)));
        }
        return Value.NULL;
      }
      // Elements are evaluated left to right and stored at 0, 1, 2 and so on.
      case ARRAY: {
        if (args.isEmpty()) {
          return new ArrayValue();
        }
        ArrayValue result = new ArrayValue();
        for (Value arg : args) {
          Value element = scope.evaluate(arg);
          if (element instanceof BreakValue) {
            throw new IllegalStateException(StringTable.get(18295));
          }
          result.set(index, element);
          index++;
        }
        return result;
      }
      // Keys and values alternate; each key is turned into text with toJavaString, so a number key
      // is stored under its text form.
      case OBJECT: {
        if (args.isEmpty()) {
          return new ObjectValue();
        }
        if (args.size() % 2 != 0) {
          Object[] formatArgs = {args.size()};
          String message = String.format(StringTable.get(18294), formatArgs);
          throw new IllegalArgumentException(message);
        }
        ObjectValue obj = new ObjectValue();
        for (; index < args.size() - 1; index += 2) {
          Value key = scope.evaluate(args.get(index));
          Value val = scope.evaluate(args.get(index + 1));
          // Both key and value are evaluated before the break check, so a break in either one
          // fails the whole object.
          if (key instanceof BreakValue || val instanceof BreakValue) {
            throw new IllegalStateException(StringTable.get(18293));
          }
          obj.putEntry(key.toJavaString(), val);
        }
        return obj;
      }
      // Runs every expression in order and returns the last result, so three arguments yield the
      // value of the third.
      case BLOCK: {
        FormulaUtils.requireMinArgs(Operation.BLOCK, 1, args);
        Value result = Value.NULL;
        for (; index < args.size(); index++) {
          result = scope.evaluate(args.get(index));
          if (result instanceof BreakValue) {
            throw new IllegalStateException(StringTable.get(18292));
          }
        }
        return result;
      }
      case LOOKUP: {
        FormulaUtils.requireArgs(Operation.LOOKUP, 1, args);
        Value name = scope.evaluate(args.get(0));
        if (!(name instanceof StringValue)) {
          Object[] formatArgs = {name.getClass().getCanonicalName()};
          String message = String.format(StringTable.get(18291), formatArgs);
          throw new IllegalArgumentException(message);
        }
        return scope.lookup(name.toJavaString());
      }
      // GET shares INDEX's code and is arity-checked as INDEX, with exactly two arguments.
      case GET:
      case INDEX: {
        FormulaUtils.requireArgs(Operation.INDEX, 2, args);
        Value target = scope.evaluate(args.get(0));
        Value key = scope.evaluate(args.get(1));
        // Arrays need an integer key; any other key on an array falls through to the later checks
        // and usually yields NULL.
        if (target instanceof ArrayValue && FormulaUtils.isInteger(key)) {
          return ((ArrayValue) target).get(key.toNumber().intValue());
        }
        if (target instanceof KeyValueStore) {
          return ((KeyValueStore) target).getEntry(key.toJavaString());
        }
        if (target instanceof StringValue) {
          String keyText = key.toJavaString();
          // One reserved key on a string gives its length as a number rather than a character.
          if (StringTable.get(18290).equals(keyText)) {
            return new NumberValue((double) target.toJavaString().length());
          }
          // An integer key below the length gives a one-character string, so "abc" with key 1
          // gives "b" and key 5 gives NULL.
          if (FormulaUtils.isInteger(key) && key.toNumber() < target.toJavaString().length()) {
            return new StringValue(String.valueOf(target.toJavaString()
                .charAt(key.toNumber().intValue())));
          }
        }
        return Value.NULL;
      }
      case VOID:
        FormulaUtils.requireArgs(Operation.VOID, 0, args);
        return Value.UNDEFINED;
      case SET_INDEX: {
        FormulaUtils.requireArgs(Operation.SET_INDEX, 3, args);
        Value target = scope.evaluate(args.get(0));
        Value key = scope.evaluate(args.get(1));
        Value value = scope.evaluate(args.get(2));
        // Null and undefined targets are rejected with both key and target in the message; other
        // targets that are neither arrays nor key-value stores are left unchanged, yet the value
        // is still returned.
        if (target == Value.NULL || target == Value.UNDEFINED) {
          Object[] formatArgs = {key.toJavaString(), target.toJavaString()};
          String message = String.format(StringTable.get(18289), formatArgs);
          throw new IllegalStateException(message);
        }
        // The numeric key is truncated by intValue, so a key of 2.7 writes index 2.
        if (target instanceof ArrayValue && key instanceof NumberValue) {
          ((ArrayValue) target).set(key.toNumber().intValue(), value);
        } else if (target instanceof KeyValueStore) {
          ((KeyValueStore) target).putEntry(key.toJavaString(), value);
        }
        return value;
      }
      // The checks run in a fixed order and the first match names the type; function calls and
      // breaks are rejected, and every other value gets the last fallback name.
      case TYPE_OF: {
        FormulaUtils.requireArgs(Operation.TYPE_OF, 1, args);
        Value value = scope.evaluate(args.get(0));
        String typeName;
        if (value instanceof EmptyValue) {
          typeName = StringTable.get(18282);
        } else if (value instanceof BooleanValue) {
          typeName = StringTable.get(18283);
        } else if (value instanceof NumberValue) {
          typeName = StringTable.get(18284);
        } else if (value instanceof StringValue) {
          typeName = StringTable.get(18285);
        } else if (value instanceof FunctionValue) {
          typeName = StringTable.get(18286);
        } else {
          if (value instanceof FunctionCall || value instanceof BreakValue) {
            Object[] formatArgs = {value};
            String message = String.format(StringTable.get(18288), formatArgs);
            throw new IllegalArgumentException(message);
          }
          typeName = StringTable.get(18287);
        }
        return new StringValue(typeName);
      }
      case NOOP:
        FormulaUtils.requireArgs(Operation.NOOP, 0, args);
        return Value.NULL;
      // Each name becomes a local holding NULL, and names are evaluated and checked one at a time,
      // so names before a bad one are already declared when the error is thrown.
      case DECLARE_LOCAL:
        FormulaUtils.requireMinArgs(Operation.DECLARE_LOCAL, 1, args);
        for (Value arg : args) {
          Value name = scope.evaluate(arg);
          if (!(name instanceof StringValue)) {
            Object[] formatArgs = {name.getClass().getCanonicalName()};
            String message = String.format(StringTable.get(18281), formatArgs);
            throw new IllegalArgumentException(message);
          }
          scope.setLocal(name.toJavaString(), Value.NULL);
        }
        return Value.NULL;
      // Any operation not handled above is looked up by name in the inherited function table, and
      // that result is returned.
      default:
        return super.getFunction(functionName);
    }
  }
}

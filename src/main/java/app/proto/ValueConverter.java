/*
 * Converts script values to and from parsed expression nodes and plain Java objects. fromNode and
 * fromJava recurse into function arguments, maps and lists, and toJava reverses fromJava for
 * values handed back out.
 */
package app.proto;

import app.net.____3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ValueConverter {
	
	public static Value fromNode(ExprNode node) {
		Value result;
		// A null node yields UNDEFINED rather than failing.
		if (node != null) {
			switch (node.getKind()) {
			case STRING: {
				// Nodes without a stored value fall back to an empty string, or to number and
				// boolean values built from null.
				result = node.hasStringValue() ?
					new StringValue(node.getStringValue()) : Value.EMPTY_STRING;
				break;
			}
			case NUMBER: {
				result = node.hasNumberValue() ?
					new NumberValue(node.getNumberValue()) : new NumberValue(null);
				break;
			}
			case BOOLEAN: {
				result = node.hasBooleanValue() ?
					new BooleanValue(node.getBooleanValue()) : new BooleanValue(null);
				break;
			}
			case FUNCTION: {
				List<Value> arguments = new ArrayList<>();
				List<ExprNode> params = node.getArgumentList();
				for (ExprNode n : params) {
					arguments.add(fromNode(n));
				}
				String method = node.getFunctionName();
				// The call is built but not evaluated, and its arguments are converted
				// recursively.
				result = new FunctionCall(method, arguments);
				break;
			}
			case UNKNOWN: {
				throw new IllegalArgumentException(____3.____7(14934));
			}
			default: {
				throw new IllegalStateException(____3.____7(14933) + node);
			}
			}
		} else {
			result = Value.UNDEFINED;
		}
		return result;
	}
	
	public static Value fromJava(Object object) {
		if (object == null) {
			return Value.NULL;
		}
		if (object instanceof String) {
			return new StringValue((String) object);
		}
		if (object instanceof Double) {
			return new NumberValue((double) ((Double) object));
		}
		if (object instanceof Long) {
			// Long and Integer are widened to double, so longs beyond 2^53 may lose precision.
			return new NumberValue((double) ((Long) object));
		}
		if (object instanceof Integer) {
			return new NumberValue((double) ((Integer) object));
		}
		if (object instanceof Boolean) {
			return new BooleanValue((boolean) ((Boolean) object));
		}
		if (object instanceof Map<?, ?>) {
			ObjectValue result = new ObjectValue();
			Map<?, ?> map = (Map) object;
			for (Object key : map.keySet()) {
				Object v = map.get(key);
				Value value = ValueConverter.fromJava(v);
				// Entries with a null key are dropped after their values are converted; other keys
				// become text through toString.
				if (key != null) {
					String member = (key instanceof String) ? 
							(String) key : key.toString();
					result.putEntry(member, value);
				}
			}
			return result;
		}
		if (object instanceof List<?>) {
			ArrayValue result = new ArrayValue();
			List<?> list = (List) object;
			for (Object o : list) {
				Object v = o;
				result.add(ValueConverter.fromJava(v));
			}
			return result;
		}
		// Any other type, such as Float or a Java array, throws.
		throw new IllegalArgumentException(____3.____7(14935));
	}
	
	/**
	 * The inverse of fromJava for event parameters: null and undefined give null, whole numbers
	 * Long, other numbers Double, arrays an ArrayList (holes as null), objects a map. Other values
	 * give their text.
	 */
	public static Object toJava(Value value) {
		if (value instanceof EmptyValue || value instanceof BlankValue) return null;
		if (value instanceof NumberValue) {
			double number = value.toNumber();
			// The 2^63 bound keeps the long cast in range; e.g. 3.0 gives Long 3, while 3.5 or
			// 1e19 gives Double.
			return FormulaUtils.isInteger(value) && Math.abs(number) < 0x1p63 ? (Object) (long) number : (Object) number;
		}
		if (value instanceof BooleanValue) return value.toBoolean();
		if (value instanceof ArrayValue) {
			ArrayList<Object> list = new ArrayList<>();
			for (int i = 0; i < ((ArrayValue) value).length(); i++) list.add(toJava(((ArrayValue) value).get(i)));
			return list;
		}
		if (value instanceof ObjectValue) {
			Map<String, Object> map = new HashMap<>();
			for (Map.Entry<String, Value> e : ((ObjectValue) value).entries.entrySet()) map.put(e.getKey(), toJava(e.getValue()));
			return map;
		}
		return value.toJavaString();
	}
	
}

package app.proto;

/**
 * The operations a program node can name. A node's function name is the constant's name.
 */
public enum Operation {
	ASSIGN, DEFINE, ARRAY, OBJECT, BLOCK, LOOKUP, GET, INDEX, VOID, SET_INDEX, TYPE_OF, NOOP, DECLARE_LOCAL,
	CALL, METHOD, FUNCTION, RETURN
}

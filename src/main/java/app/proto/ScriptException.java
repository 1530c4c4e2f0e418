/*
 * Checked exception wrapping any failure raised while a script runs.
 */
package app.proto;

public final class ScriptException extends Exception {
	
	public ScriptException(Throwable t) {
		super(t);
	}

}

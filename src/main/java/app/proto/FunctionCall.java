/*
 * Holds a parsed call as data: its constructor copies the given argument list into its own
 * ArrayList, and resolving returns the node itself rather than a result. Equality and hashing use
 * the name and the arguments together, with nulls matching only nulls. Reading the node as a
 * boolean, number or text, or calling a member on it, throws IllegalStateException, so a call must
 * be evaluated before its value is used.
 */
package app.proto;

import app.net.StringTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A call node of a script: an operation name and its unevaluated arguments; FunctionTable runs it. */
public final class FunctionCall implements Value {
  public final String name;
  public final ArrayList<Value> arguments;

  public FunctionCall(String name, List<Value> args) {
    this.name = name;
    // Copying means later changes to the caller's list do not alter this node; a null list makes
    // addAll throw NullPointerException.
    this.arguments = new ArrayList<>();
    this.arguments.addAll(args);
  }

  public final String getName() {
    return this.name;
  }

  /**
   * Returns the stored list itself, so changing it also changes this node's equality and hash.
   */
  public final ArrayList<Value> getArguments() {
    return this.arguments;
  }

  @Override
  public final Value resolve() {
    return this;
  }

  @Override
  public final Boolean toBoolean() {
    throw new IllegalStateException(StringTable.get(7695));
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof FunctionCall)) {
      return false;
    } else {
      FunctionCall that = (FunctionCall) other;
      String ownName = this.name;
      if (ownName != null) {
        if (!ownName.equals(that.name)) {
          return false;
        }
      } else if (that.name != null) {
        return false;
      }

      ArrayList ownArguments = this.arguments;
      ArrayList otherArguments = that.arguments;
      if (ownArguments != null) {
        return ownArguments.equals(otherArguments);
      } else {
        if (otherArguments == null) {
          return true;
        }

        return false;
      }
    }
  }

  @Override
  public final Double toNumber() {
    throw new IllegalStateException(StringTable.get(7696));
  }

  @Override
  public final String toJavaString() {
    throw new IllegalStateException(StringTable.get(7697));
  }

  @Override
  public final int hashCode() {
    String ownName = this.name;
    int argumentsHash = 0;
    int nameHash;
    if (ownName != null) {
      nameHash = ownName.hashCode();
    } else {
      nameHash = 0;
    }

    // Gives 31 times the name's hash plus the list's hash; a null name with no arguments gives 0 +
    // 1 = 1, since an empty ArrayList hashes to 1.
    int result = nameHash * 31;
    ArrayList ownArguments = this.arguments;
    if (ownArguments != null) {
      argumentsHash = ownArguments.hashCode();
    }

    return result + argumentsHash;
  }

  @Override
  public final Iterator<Value> iterator() {
    return null;
  }

  @Override
  public final Value call(String functionName, Scope scope, List<Value> args) {
    throw new IllegalStateException(StringTable.get(7698));
  }
}

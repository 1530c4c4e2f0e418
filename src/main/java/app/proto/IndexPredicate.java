/*
 * Single-method test on an integer index, usable as a lambda.
 */
package app.proto;

public interface IndexPredicate {

    boolean test(int index);

}

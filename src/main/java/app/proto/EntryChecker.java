/*
 * Tests whether an index has a lookup entry, and exposes one shared instance.
 */
package app.proto;

public final class EntryChecker implements IndexPredicate {
	
	@Override
	public final boolean test(final int i) {
		return EntryKind.LOOKUP.find(i) != null;
	}
	
	public static final IndexPredicate INSTANCE = new EntryChecker();

}

/*
 * Supplies two FactoryInterface instances: one created by reflection from a class named in the
 * string table, and a FallbackFactory that is always present.
 */
package app.proto;

import app.net.StringTable;

public final class FactoryProvider {
	public static final FactoryInterface defaultFactory = createFactory();

	public static final FactoryInterface fallbackFactory = new FallbackFactory();

	public static FactoryInterface getDefaultFactory() {
		return defaultFactory;
	}

	public static FactoryInterface getFallbackFactory() {
		return fallbackFactory;
	}

	public static FactoryInterface createFactory() {
		// Any Exception while loading or constructing the class yields null, so defaultFactory,
		// and therefore getDefaultFactory, can return null.
		try {
			Class<?> clazz = Class.forName(StringTable.____7(8144));
			return (FactoryInterface) clazz.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}

package app.proto;

import app.net.StringTable;

public final class FactoryProvider {
	public static final ja_2 defaultFactory = createFactory();

	public static final ja_2 fallbackFactory = new ia_2();

	public static ja_2 getDefaultFactory() {
		return defaultFactory;
	}

	public static ja_2 getFallbackFactory() {
		return fallbackFactory;
	}

	public static ja_2 createFactory() {
		try {
			Class<?> clazz = Class.forName(StringTable.____7(8144));
			return (ja_2) clazz.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}

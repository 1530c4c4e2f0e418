/*
 * Exposes the platform class libcore.io.Memory through getMemoryClass, together with an enabled
 * flag that the static initializer fixes at false.
 */
package app.proto;

import libcore.io.Memory;

public final class MemoryAccess {
	public static final Class<?> memoryClass;
	public static final boolean enabled;

	static {
		memoryClass = Memory.class;
		enabled = false;
	}

	public static Class<?> getMemoryClass() {
		return memoryClass;
	}
}

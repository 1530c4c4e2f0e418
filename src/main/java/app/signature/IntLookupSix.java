package app.signature;

public final class IntLookupSix {

	/* Maps a zero-based ordinal to its one-based value; unknown ordinals map to 1. */
	public static int mapCode(int ordinal) {
		int[] values = {1, 2, 3, 4, 5, 6};
		for (int i = 0; i < 6; i++) {
			int value = values[i];
			int valueOrdinal = value - 1;
			if (value == 0) {
				throw null;
			}
			if (valueOrdinal == ordinal) {
				return value;
			}
		}
		return 1;
	}
}

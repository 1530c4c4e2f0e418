/*
 * Builds Uri objects from a table prefix plus an encoded input and caches them, and appends a
 * context's package name to a base string.
 */
package app.proto;

import app.net.StringTable;

import android.content.Context;
import android.net.Uri;

import android.util.ArrayMap;

public final class UriUtils {
	public static final ArrayMap<String, Uri> uriCache;

	static {
		uriCache = new ArrayMap<>();
	}

	/**
	 * Synchronized because ArrayMap is not thread-safe. Each distinct input is parsed once, and
	 * later calls return the cached Uri.
	 */
	public static synchronized Uri buildUri(String input) {
		Uri cached = uriCache.get(input);
		if (cached == null) {
			// Uri.encode escapes reserved characters, so the input cannot add path or query parts
			// after the prefix.
			Uri parsed = Uri.parse(StringTable.____7(6175)
					+ Uri.encode(input));
			cached = parsed;
			uriCache.put(input, parsed);
		}
		return cached;
	}

	public static String appendPackageName(Context context, String base) {
		// A base that already contains the separator is rejected with IllegalArgumentException,
		// whose message ends with that base.
		if (base.contains(StringTable.____7(6176))) {
			throw new IllegalArgumentException(
					StringTable.____7(6177)
							+ base);
		}
		return base + StringTable.____7(6176)
				+ context.getPackageName();
	}
}

/*
 * Builds a File in the application-wide files directory, named by a fixed StringTable prefix plus
 * fileName; a null argument throws before any file work.
 */
package app.storage;

import app.net.StringTable;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class AppFilesKt {
    public static final File getAppFile(Context context, String fileName) {
        Intrinsics.checkNotNullParameter(context, StringTable.getString(8350));
        Intrinsics.checkNotNullParameter(fileName, StringTable.getString(8351));
        File filesDir = context.getApplicationContext().getFilesDir();
        return new File(filesDir, Intrinsics.stringPlus(StringTable.getString(8352), fileName));
    }
}

package app.storage;

import app.net.StringTable;

import android.content.Context;

import checks.Guards;

import java.io.File;

public final class AppFilesKt {
    /**
     * Both arguments are checked first; the returned path lies in the app's files directory with a
     * fixed prefix before fileName, and nothing is created on disk.
     */
    public static final File getAppFile(Context context, String fileName) {
        Guards.checkParameter(context, StringTable.getString(8350));
        Guards.checkParameter(fileName, StringTable.getString(8351));
        File filesDir = context.getApplicationContext().getFilesDir();
        return new File(filesDir, Guards.concat(StringTable.getString(8352), fileName));
    }
}

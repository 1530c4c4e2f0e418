package app.net;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Utility class for showing dialogs
 */
public class DialogHelper {

    public static void showAlertDialog(Activity activity, String title, String message) {
        // Must run on the UI thread; the dialog closes only through its OK button.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show();
    }
}

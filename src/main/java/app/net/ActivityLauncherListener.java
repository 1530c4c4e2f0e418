package app.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * A click listener that launches a new activity on press
 */
public class ActivityLauncherListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public ActivityLauncherListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Throws ActivityNotFoundException if no activity handles the action from id 5509.
        Intent intent = new Intent(NativeBridge.____7(5509));
        // Clears activities above an existing instance of the target and allows starting it in a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

package app.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.Locale;

public class ActivityPolicyCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every created activity is handed to native code before any of its later callbacks run.
        NativeBridge._____314(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Ignored
    }

    @Override
    public void onActivityPaused(Activity activity) {

        if (NativeBridge._______267()) {
            // While _______267 returns true, any activity that pauses is closed.
            activity.finish();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        NativeBridge._____310();

        if (NativeBridge._______267() && NativeBridge.______292() != null) {

            // The label depends on whether the device language equals the string for id 4446.
            String positiveButtonLabel = Locale.getDefault().getLanguage().equals(NativeBridge.____7(4446)) ? NativeBridge.____7(4447) : NativeBridge.____7(4448);

            // Img tags in the message resolve to app icons by package name; back and outside taps
            // cannot dismiss the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setMessage(Html.fromHtml(NativeBridge.______292(), new AppIconImageGetter(activity), null))
                    .setPositiveButton(positiveButtonLabel, new ActivityLauncherListener(activity))
                    .setCancelable(false)
                    .show();

            // The message view exists only after show(), so this lookup must follow it; the
            // movement method makes links in the message tappable.
            TextView messageView = alertDialog.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Ignored
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Ignored
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Ignored
    }
}

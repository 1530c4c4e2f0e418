package app.net;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class AppIconImageGetter implements Html.ImageGetter {

    private final Activity activity;

    public AppIconImageGetter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        try {
            // The img source is used as a package name; an unknown package gives null instead of
            // an exception.
            Drawable drawable = activity.getPackageManager().getApplicationIcon(source);
            // Without bounds the icon would take zero size in the text; 70 by 70 is in pixels.
            drawable.setBounds(0, 0, 70, 70);
            return drawable;

        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

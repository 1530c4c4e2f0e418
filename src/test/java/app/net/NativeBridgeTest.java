/*
 * Covers string lookups, stack-trace element building, app file naming and app icon loading. The
 * first test expects StringTable, NativeBridge and ____3 to give the same value for one id and a
 * different value for the next id. The other tests use looked-up values as a class prefix, a
 * method name and a file-name prefix.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import app.storage.AppFilesKt;
import app.trace.StackTraces;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {

    @Test
    public void lookUpGivesOneStableTokenPerId() {
        String first = StringTable.get(4446);
        // The three lookups must agree for the same id.
        assertEquals(first, NativeBridge.____7(4446));
        assertEquals(first, ____3.____7(4446));
        assertNotEquals(first, NativeBridge.lookup(4447));
        // Only the length is compared with the decode result, not the content.
        assertTrue(first.length() >= 8);
        assertEquals(first.length(), StringTable.decode(18895).length());
    }

    @Test
    public void registrationFillsNullStaticFieldsAndStackTraceUsesThem() {
        assertEquals(NativeBridge.____7(19465), StackTraces.classPrefix);
        Throwable thrown = new Throwable();
        // The element takes its class from classPrefix plus ".Inner", its method name from a
        // lookup, and its line number from the throwable's first frame.
        StackTraceElement element = StackTraces.buildStackTraceElement(thrown, "Inner");
        assertEquals(StackTraces.classPrefix + ".Inner", element.getClassName());
        assertEquals(NativeBridge.____7(3458), element.getMethodName());
        assertEquals(thrown.getStackTrace()[0].getLineNumber(), element.getLineNumber());
        // With an empty stack trace there is no first frame, so reading element 0 throws
        // ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> {
            Throwable empty = new Throwable();
            empty.setStackTrace(new StackTraceElement[0]);
            StackTraces.buildStackTraceElement(empty, "Inner");
        });
    }

    @Test
    public void appFileLiesInFilesDirAndRejectsNull() {
        Context context = RuntimeEnvironment.getApplication();
        File file = AppFilesKt.getAppFile(context, "data.bin");
        assertEquals(context.getFilesDir(), file.getParentFile());
        // The file name is a looked-up prefix followed by the given name, placed directly in the
        // files directory.
        assertEquals(StringTable.getString(8352) + "data.bin", file.getName());
        // A null name throws NullPointerException instead of producing a file.
        assertThrows(NullPointerException.class, () -> AppFilesKt.getAppFile(context, null));
    }

    @Test
    public void appIconOfInstalledPackageIsBoundedAndUnknownIsNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        org.robolectric.Shadows.shadowOf(activity.getPackageManager())
                .setApplicationIcon(activity.getPackageName(), new android.graphics.drawable.ColorDrawable(0xFF3366CC));
        AppIconImageGetter getter = new AppIconImageGetter(activity);
        android.graphics.drawable.Drawable icon = getter.getDrawable(activity.getPackageName());
        // The getter sets the icon's bounds to 70 by 70.
        assertEquals(70, icon.getBounds().width());
        assertEquals(70, icon.getBounds().height());
        // An unknown package gives null rather than an exception.
        assertEquals(null, getter.getDrawable("no.such.package"));
    }
}

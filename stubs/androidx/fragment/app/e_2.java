package androidx.fragment.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Stand-in for the fragment library's dialog fragment (shipped only as an AAR), on the platform's
 * DialogFragment.
 */
public class e_2 extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return d2(savedInstanceState);
    }

    /** Creates the dialog; by default the platform's. */
    public Dialog d2(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void h2(boolean showsDialog) {
        setShowsDialog(showsDialog);
    }

    public void j2(x_2 manager, String tag) {
        show(manager.manager, tag);
    }
}

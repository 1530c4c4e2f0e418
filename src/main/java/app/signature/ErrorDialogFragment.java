package app.signature;

import app.net.StringTable;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.e_2;
import androidx.fragment.app.x_2;

/**
 * Dialog fragment that shows a provided dialog and forwards cancel events to a listener.
 */
public class ErrorDialogFragment extends e_2 {
  public Dialog dialog;
  public DialogInterface.OnCancelListener cancelListener;
  public Dialog fallbackDialog;

  /**
   * Creates a new instance of this dialog fragment to display a Dialog provided by
   * {@code dialog}.
   */
  public static ErrorDialogFragment newInstance(
      Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
    ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
    Dialog injectedDialog = p3.p_2.k(dialog, StringTable.getString(17562));
    injectedDialog.setOnCancelListener(null);
    injectedDialog.setOnDismissListener(null);
    dialogFragment.dialog = injectedDialog;
    if (cancelListener != null) {
      dialogFragment.cancelListener = cancelListener;
    }
    return dialogFragment;
  }

  @Override
  public Dialog d2(Bundle savedInstanceState) {
    if (dialog == null) {
      h2(false);
      if (fallbackDialog == null) {
        // Without a provided dialog, fall back to an empty one.
        fallbackDialog =
            new AlertDialog.Builder(p3.p_2.j(getContext())).create();
      }
      return fallbackDialog;
    }
    return dialog;
  }

  @Override
  public void j2(x_2 manager, String tag) {
    super.j2(manager, tag);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (cancelListener != null) {
      cancelListener.onCancel(dialog);
    }
  }
}

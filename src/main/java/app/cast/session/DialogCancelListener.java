/*
 * Click handler that cancels the dialog held by a CastDialogFragment and then drops the fragment's
 * reference to it.
 */
package app.cast.session;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final CastDialogFragment dialogFragment;

    public DialogCancelListener(CastDialogFragment castDialogFragment) {
        this.dialogFragment = castDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CastDialogFragment castDialogFragment = this.dialogFragment;
        Dialog dialog = castDialogFragment.dialog;
        // After the first click the field is null, so a later click does nothing.
        if (dialog != null) {
            dialog.cancel();
            castDialogFragment.dialog = null;
        }
    }
}

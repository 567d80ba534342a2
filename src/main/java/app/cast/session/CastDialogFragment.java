/*
 * Builds the Cast alert dialog when the framework asks for one and keeps it in the package-private
 * dialog field.
 */
package app.cast.session;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** The Cast dialog: an alert with a cancel button; {@code dialog} is the Dialog it shows. */
public class CastDialogFragment extends DialogFragment {
    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() is used here, so this only works while the fragment is attached; the
        // cancel button's listener receives this fragment.
        this.dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Cast")
                .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this))
                .create();
        return this.dialog;
    }
}

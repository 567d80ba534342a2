/*
 * Robolectric tests for smaller cast session pieces: a dialog fragment's cancel button, the
 * failed-result factories, and a binder wrapper around a service interface. Each test builds its
 * object directly and checks one behavior.
 */
package app.cast.session;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastSessionPartsTest {
    /**
     * Counts onCancel calls and does not call the inherited handling, so the test can tell how
     * many times the cancel path ran.
     */
    public static class CountingDialogFragment extends CastDialogFragment {
        int cancels;

        @Override
        public void onCancel(DialogInterface dialog) {
            cancels++;
        }
    }

    @Test
    public void cancelButtonCancelsTheDialogOnceThenClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingDialogFragment fragment = new CountingDialogFragment();
        fragment.show(activity.getFragmentManager(), "cast");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = fragment.dialog;
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second cancel through a new DialogCancelListener, after the button has already
        // dismissed the dialog, must leave it hidden and cleared and must not count another
        // cancel.
        new DialogCancelListener(fragment).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(fragment.dialog);
        assertEquals(1, fragment.cancels);
    }

    @Test
    public void failedResultsAreWrappedByKind() {
        // Every factory hands back the same Status instance: the no-argument StatusPendingResult
        // wraps it in a StatusResult, the looper-bound one returns the Status itself, and a
        // MediaControlRequest, even with a null manager, puts it in a result exposing getStatus().
        Status status = new Status(2100, "failed", null, null);
        assertSame(status, ((StatusResult) new StatusPendingResult().createFailedResult(status)).status);
        assertSame(status, new StatusPendingResult(Looper.getMainLooper()).createFailedResult(status));
        assertSame(status, new MediaControlRequest(null, 2).createFailedResult(status).getStatus());
    }

    @Test
    public void castServiceBinderCallsTheServiceWithItsDescriptorAndCode() throws Exception {
        // The fake service's enforceInterface checks the descriptor that CastServiceBinder wrote
        // into the data parcel, and its reply echoes the transaction code and payload, so
        // "5:hello" proves both got through.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.example.ICastService");
                reply.writeNoException();
                reply.writeString(code + ":" + data.readString());
                return true;
            }
        };
        CastServiceBinder binder = new CastServiceBinder(service, "com.example.ICastService", 5);
        Parcel data = binder.obtainData();
        data.writeString("hello");
        Parcel reply = binder.transact(data);
        assertEquals("5:hello", reply.readString());
        assertSame(service, binder.asBinder());
    }
}

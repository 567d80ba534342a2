/*
 * A callback that receives one activity's result code and returned Intent.
 */
package callbacks;

import android.content.Intent;

/** Handles the activity result of one request code. */
public interface ActivityResultHandler {
    void onResult(int resultCode, Intent data);
}

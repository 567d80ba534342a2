/*
 * Defines one action applied to an Android View that reports whether it took effect.
 */
package accessibility;

import android.view.View;

/** A command run on a view; it says whether it acted. */
public interface ViewCommand {
    boolean perform(View view);
}

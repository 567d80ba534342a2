// Stand-in for Material Components' SwipeDismissBehavior (com.google.android.material.behavior).
package com.google.android.material.behavior;

import android.view.View;

/** The swipe-to-dismiss behaviour of a view: which views it may dismiss and in which direction. */
public class SwipeDismissBehavior<V extends View> {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** The swipe direction. */
    public int swipeDirection = SWIPE_DIRECTION_ANY;

    /** As in the library, every view may be dismissed unless a subclass narrows it. */
    public boolean canSwipeDismissView(V view) {
        // A null view gives false here, while the library returns true for every view.
        return view != null;
    }
}

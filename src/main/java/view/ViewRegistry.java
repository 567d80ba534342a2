package view;

import android.view.View;

import java.util.WeakHashMap;

/** Per-view data, keyed weakly by View. */
public class ViewRegistry {
    public static WeakHashMap<View, Object> registry = new WeakHashMap<>();
}

// Stand-in for the background downloader's coroutine context holder (kotlinx-coroutines Dispatchers).
package a7;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** The coroutine context that download-task callbacks run on. */
public class H_2 {
    public static final CoroutineContext b = Dispatchers.getIO();
}

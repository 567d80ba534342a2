/*
 * Tests InteropUtils.applyTaskCallbacks, which refreshes a task's auth token when it is close to
 * expiry, puts the token into the URL query and the headers, and then runs the start callback.
 * Also tests loadTaskMap, which reads stored tasks from shared preferences.
 */
package app.interop

import android.content.Context
import downloader.Task
import downloader.TaskAuth
import downloader.TaskExtras
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaskCallbacksTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The templates put {accessToken} into query parameter a and into the Authorization header, so
     * each check shows which token was merged.
     */
    private fun auth(token: String, expiresAt: Long, callback: (suspend (Context, Task) -> Task?)?) =
        TaskAuth(accessToken = token, expiresAt = expiresAt, queryParams = mapOf("a" to "{accessToken}"),
            headers = mapOf("Authorization" to "Bearer {accessToken}"), authCallback = callback)

    // A token expiring within 10 s is refreshed, merged into the URL and headers, then the task starts.
    @Test
    fun authRefreshThenStartCallback() = runBlocking {
        val later = System.currentTimeMillis() + 3_600_000
        val start: suspend (Context, Task) -> Task? = { _, t -> t.copy(taskId = t.taskId + "-started") }
        val refresh: suspend (Context, Task) -> Task? = { _, t ->
            t.copy(extras = TaskExtras(auth("new", later, null), t.extras!!.startCallback))
        }
        // The old token expires in 5 s, inside the refresh window, so the refresh callback swaps
        // in "new" and keeps the start callback; a=1 is replaced, b=2 stays, and Authorization is
        // overwritten while h survives.
        val task = Task("t1", "https://dl.test/f?a=1&b=2", mapOf("h" to "1", "Authorization" to "old"),
            TaskExtras(auth("old", System.currentTimeMillis() + 5_000, refresh), start))
        val result = InteropUtils.applyTaskCallbacks(context, task)
        assertEquals("t1-started", result.taskId)
        assertEquals("https://dl.test/f?a=new&b=2", result.url)
        assertEquals(mapOf("h" to "1", "Authorization" to "Bearer new"), result.headers)

        // not expiring: no refresh, the current token is merged
        val fresh = Task("t2", "https://dl.test/f", emptyMap(), TaskExtras(auth("tok", later, refresh)))
        // This URL has no query string, so the parameter is appended after a "?".
        assertEquals("https://dl.test/f?a=tok", InteropUtils.applyTaskCallbacks(context, fresh).url)
    }

    @Test
    fun loadTaskMapReadsPreferences() {
        val prefs = context.getSharedPreferences("tasks", Context.MODE_PRIVATE)
        // With nothing written yet the result is an empty map, not an error; afterwards the JSON
        // stored under that key is decoded into Task objects.
        assertEquals(emptyMap<String, Task>(), InteropUtils.loadTaskMap(prefs))
        prefs.edit().putString("com.bbflight.background_downloader.taskMap.v2",
            """{"t1":{"taskId":"t1","url":"https://dl.test/f","headers":{"h":"1"}}}""").commit()
        assertEquals(mapOf("t1" to Task("t1", "https://dl.test/f", mapOf("h" to "1"))), InteropUtils.loadTaskMap(prefs))
    }
}

/*
 * A download task that kotlinx.serialization turns to and from JSON. Because extras is @Transient,
 * its auth and callbacks are dropped on encoding and come back as null on decoding. TaskAuth holds
 * the tokens together with templated query parameters and headers.
 */
package downloader

import android.content.Context
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** A background-downloader task; stored as JSON without its callbacks. */
@Serializable
data class Task(
    val taskId: String,
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    @Transient val extras: TaskExtras? = null
)

/** Per-task extras: optional token auth and an optional callback run when the task starts. */
class TaskExtras(
    val auth: TaskAuth? = null,
    val startCallback: (suspend (Context, Task) -> Task?)? = null
)

/**
 * Token auth: when the token expires within 10 s authCallback may refresh the task. Query
 * parameters and headers may hold {accessToken} and {refreshToken}, which mergeParams fills in.
 */
class TaskAuth(
    val accessToken: String = "",
    val refreshToken: String = "",
    val expiresAt: Long? = null,
    val queryParams: Map<String, String> = emptyMap(),
    val headers: Map<String, String> = emptyMap(),
    val authCallback: (suspend (Context, Task) -> Task?)? = null
) {
    /**
     * Keeps every key and replaces each placeholder in every value; for example, "Bearer
     * {accessToken}" with accessToken abc becomes "Bearer abc".
     */
    fun mergeParams(params: Map<String, String>): Map<String, String> =
        params.mapValues { (_, value) ->
            value.replace("{accessToken}", accessToken).replace("{refreshToken}", refreshToken)
        }
}

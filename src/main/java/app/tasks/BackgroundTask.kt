/*
 * Bundles three unrelated background jobs into one Runnable whose five untyped constructor slots
 * are cast per branch inside run, so callers must place arguments in the exact order and types
 * each branch expects or a ClassCastException follows. The release branch shares a lock and
 * counter with AudioOutput and shuts the shared release executor down when the last pending
 * release finishes. The channel branch passes the caller's completer to a ChannelResult. The key
 * branch wakes a thread blocked on a Condition whether or not the fetch succeeded.
 */
package app.tasks

import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import androidx.media3.exoplayer.audio.AudioSink
import audio.TrackInfo
import auth.PublicKeyProvider
import bridge.ChannelOptions
import bridge.ChannelResult
import bridge.StartOptions
import channel.PlatformChannel
import concurrent.ResultCompleter
import json.JsonWrapper
import serialization.JsonFormat
import serializers.SerializerUtils
import sync.CompletionSignal
import util.ValueHolder
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * Runs one of three jobs picked by [mode]: 0 releases an audio track and reports it, 1 sends
 * serialized options over a platform channel, any other value fetches a public key by id and
 * signals the waiting thread.
 */
class BackgroundTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val mode: Int
) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                //release the audio track (async operation)
                val mAudioTrack: AudioTrack = first as AudioTrack
                // A null listener is allowed; it only means no release report is posted.
                val mAudioTrackCallback: AudioSink.Listener? = second as AudioSink.Listener?
                val mCallbackHandler: Handler = third as Handler
                val trackInfo: TrackInfo? = fourth as TrackInfo?
                val completion: CompletionSignal? = fifth as CompletionSignal?

                var released = false
                try {
                    mAudioTrack.flush()
                    mAudioTrack.release()
                    released = true
                } finally {
                    // the callback task gets mode 1 when flush or release threw
                    if (mAudioTrackCallback != null && mCallbackHandler.looper.thread.isAlive)
                        // The report is skipped when the handler's looper thread has ended, so
                        // nothing is queued on a thread that will never run it.
                        mCallbackHandler.post(CallbackTask(mAudioTrackCallback, trackInfo, if (released) 0 else 1))
                    // The completion signal is required in this mode and fires whether or not the
                    // release succeeded, before the counter below is updated.
                    completion!!.signal()
                    synchronized(AudioOutput.releaseLock) {
                        // Only the last pending release shuts the executor down: with a count of
                        // 2, the first task leaves 1 and the executor running, and the second
                        // reaches 0, shuts it down and clears the field.
                        AudioOutput.pendingReleaseCount--
                        if (AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }

                }
            }
            1 -> {
                val options: ChannelOptions? = first as ChannelOptions?
                val startOptions: StartOptions? = second as StartOptions?
                val channel: PlatformChannel = third as PlatformChannel
                val method: String = fourth as String
                val deferred: ResultCompleter<Void?> = fifth as ResultCompleter<Void?>

                // send whichever options are present as JSON
                val json: String = options?.let {
                    JsonFormat.DEFAULT.encode(ChannelOptions.serializer(), it)
                }
                    ?: JsonFormat.DEFAULT.encode(SerializerUtils.nullable(StartOptions.serializer()), startOptions)

                channel.call(
                    method,
                    json,
                    ChannelResult(deferred, 1)
                )
            }
            else -> {
                val url: URL = first as URL
                val result: ValueHolder<String> = second as ValueHolder<String>

            val kid: String = third as String
            val lock: ReentrantLock = fourth as ReentrantLock
            val condition: Condition = fifth as Condition

            // fetch the key set, keep the key for kid and wake the thread waiting on condition
            val conn: HttpURLConnection = url.openConnection() as HttpURLConnection
            try {
                val json: String = conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
                conn.inputStream.close()
                val jsonObject: JsonWrapper = JsonWrapper(json)
                // A key set without kid yields an empty string, while a failed fetch leaves result
                // untouched.
                result.value = jsonObject.stringOrDefault(kid, "")
            } catch (e: Exception) {
                Log.d(
                    PublicKeyProvider::class.java.name,
                    e.message ?: "Error getting public key"
                )
            } finally {
                conn.disconnect()

                // Condition.signal must be called with its lock held, and doing it in finally
                // wakes one waiter even after an error.
                lock.lock()
                try {
                    condition.signal()
                }
                finally {
                    lock.unlock()
                }
            }
            }
        }
    }
}

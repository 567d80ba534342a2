/*
 * Forwards RemoteMediaClient callbacks to the Flutter side over pigeon message channels. Each
 * override reads plugin.remoteMediaClient and plugin.api when it runs, and drops the event if api
 * is null; the status-based callbacks also drop it when there is no client or media status. Status
 * events send the MediaStatus mapped by MediaStatusMapper as a one-element list, and the other
 * events send a null message. sendProgress takes a position and duration and sends either ordinary
 * progress or ad clip progress, depending on whether an ad is playing.
 */
package cast.pigeon;

import bridge.FlutterApiHolder;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.AdBreakStatus;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.MediaControlChannel;
import com.google.android.gms.common.internal.Preconditions;

import io.flutter.plugin.common.BasicMessageChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import callbacks.ReplyHandler;
import callbacks.AltReplyHandler;
import mapping.MediaStatusMapper;

public final class RemoteMediaCallbacks extends RemoteMediaClient.Callback {

    /**
     * Supplies remoteMediaClient and api. Both are read again on every callback rather than cached
     * here, so they may change between events, and a null api silently drops an event.
     */
    public final CastPlugin plugin;

    public RemoteMediaCallbacks(CastPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Sends nothing unless both the remote media client and the value from
     * session.getMediaStatus() are present. The mapped status goes out as a single-element argument
     * list.
     */
    @Override public final void onAdBreakStatusUpdated() {
        RemoteMediaClient session = this.plugin.remoteMediaClient;
        if (session == null) { return; }
        MediaStatus status = session.getMediaStatus();
        if (status == null) { return; }
        // The log line is written even when api is null and nothing is sent.
        Log.d("AndroidCastPlugin", "RemoteMediaClient - onAdBreakStatusUpdated - isPlayingAd: " + status.playingAd);
        MediaStatusMessage msg = MediaStatusMapper.toMessage(status);
        FlutterApiHolder api = this.plugin.api;
        if (api != null) {
            ReplyHandler reply = new ReplyHandler(27);
            // A new channel is built for every event on api.messenger with PigeonCodec, and any
            // reply is routed through ChannelReplyAdapter to the handler.
            new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onAdBreakStatusUpdated",
                    PigeonCodec.INSTANCE, null)
                    .send(new ArrayList<>(Arrays.asList(new MediaStatusMessage[]{msg})), new ChannelReplyAdapter(reply, 9));
        }
    }

    /**
     * The error is only logged; Flutter receives a null message and none of its details.
     */
    @Override public final void onMediaError(MediaError error) {
        Log.d("AndroidCastPlugin", "RemoteMediaClient - onMediaError " + error);
        FlutterApiHolder api = this.plugin.api;
        if (api != null) {
            ReplyHandler reply = new ReplyHandler(24);
            new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onMediaError",
                    PigeonCodec.INSTANCE, null)
                    .send(null, new ChannelReplyAdapter(reply, 8));
        }
    }

    /**
     * Only the event name reaches Flutter, and no arguments are sent.
     */
    @Override public final void onMetadataUpdated() {
        Log.d("AndroidCastPlugin", "RemoteMediaClient - onMetadataUpdated");
        FlutterApiHolder api = this.plugin.api;
        if (api != null) {
            ReplyHandler reply = new ReplyHandler(28);
            new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onMetadataUpdated",
                    PigeonCodec.INSTANCE, null)
                    .send(null, new ChannelReplyAdapter(reply, 15));
        }
    }

    @Override public final void onPreloadStatusUpdated() {
        Log.d("AndroidCastPlugin", "RemoteMediaClient - onPreloadStatusUpdated");
        FlutterApiHolder api = this.plugin.api;
        if (api != null) {
            // Uses AltReplyHandler rather than ReplyHandler, as onSendingRemoteMediaRequest and
            // the ad clip progress send also do.
            AltReplyHandler reply = new AltReplyHandler(1);
            new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onPreloadStatusUpdated",
                    PigeonCodec.INSTANCE, null)
                    .send(null, new ChannelReplyAdapter(reply, 6));
        }
    }

    @Override public final void onQueueStatusUpdated() {
        Log.d("AndroidCastPlugin", "RemoteMediaClient - onQueueStatusUpdated");
        FlutterApiHolder api = this.plugin.api;
        if (api != null) {
            ReplyHandler reply = new ReplyHandler(26);
            new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onQueueStatusUpdated",
                    PigeonCodec.INSTANCE, null)
                    .send(null, new ChannelReplyAdapter(reply, 11));
        }
    }

    @Override public final void onSendingRemoteMediaRequest() {
        Log.d("AndroidCastPlugin", "RemoteMediaClient - onSendingRemoteMediaRequest");
        FlutterApiHolder api = this.plugin.api;
        if (api != null) {
            AltReplyHandler reply = new AltReplyHandler(0);
            new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onSendingRemoteMediaRequest",
                    PigeonCodec.INSTANCE, null)
                    .send(null, new ChannelReplyAdapter(reply, 2));
        }
    }

    /**
     * Returns before logging when the remote media client or its status is missing. The state name
     * only feeds the log, and codes outside 0..5 log as unknown-else.
     */
    @Override public final void onStatusUpdated() {
        RemoteMediaClient session = this.plugin.remoteMediaClient;
        if (session == null) { return; }
        MediaStatus status = session.getMediaStatus();
        if (status == null) { return; }
        // The player state is read from the client rather than from the status just fetched, and
        // only the status mapped below is sent.
        int ps = session.getPlayerState();
        String stateName;
        switch (ps) {
            case 1: stateName = "idle"; break;
            case 2: stateName = "playing"; break;
            case 3: stateName = "paused"; break;
            case 4: stateName = "buffering"; break;
            case 5: stateName = "loading"; break;
            case 0: stateName = "unknown"; break;
            default: stateName = "unknown-else"; break;
        }
        Log.d("AndroidCastPlugin", "RemoteMediaClient - onStatusUpdated: " + stateName);
        MediaStatusMessage msg = MediaStatusMapper.toMessage(status);
        FlutterApiHolder api = this.plugin.api;
        if (api != null) {
            ReplyHandler reply = new ReplyHandler(29);
            new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onStatusUpdated",
                    PigeonCodec.INSTANCE, null)
                    .send(new ArrayList<>(Arrays.asList(new MediaStatusMessage[]{msg})), new ChannelReplyAdapter(reply, 5));
        }
    }

    /**
     * Sends ordinary progress as [progressMs, durationMs] when there is no remote media client, the
     * status is missing or status.playingAd is false. Otherwise it reports ad clip progress instead,
     * and both arguments go unused.
     */
    public final void sendProgress(long progressMs, long durationMs) {
        RemoteMediaClient session = this.plugin.remoteMediaClient;
        // Without a client there is no status to check, so the arguments go out unchanged; for
        // example, (12000, 60000) is sent as [12000, 60000].
        if (session == null) {
            FlutterApiHolder api = this.plugin.api;
            if (api != null) {
                ReplyHandler reply = new ReplyHandler(25);
                new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onProgressUpdated",
                        PigeonCodec.INSTANCE, null)
                        .send(new ArrayList<>(Arrays.asList(new Long[]{progressMs, durationMs})),
                        new ChannelReplyAdapter(reply, 17));
            }
            return;
        }
        MediaStatus status = session.getMediaStatus();
        // Both ordinary-progress branches build the same message, and only a status with playingAd
        // set falls through to the ad path below.
        if (status == null || !status.playingAd) {
            FlutterApiHolder api = this.plugin.api;
            if (api != null) {
                ReplyHandler reply = new ReplyHandler(25);
                new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onProgressUpdated",
                        PigeonCodec.INSTANCE, null)
                        .send(new ArrayList<>(Arrays.asList(new Long[]{progressMs, durationMs})),
                        new ChannelReplyAdapter(reply, 17));
            }
            return;
        }
        // We're playing an ad — fire onAdBreakClipProgressUpdated instead.
        RemoteMediaClient s = this.plugin.remoteMediaClient;
        // The client and status are fetched again, and if either is gone by now the method returns
        // without sending either kind of progress.
        if (s == null) { return; }
        MediaStatus ms = s.getMediaStatus();
        if (ms == null) { return; }
        AdBreakStatus abs = ms.adBreakStatus;
        AdBreakInfo activeBreak = null;
        // The break is matched by comparing abs.breakId with each ab.id, and the first match wins. An
        // empty id or an empty list leaves it null.
        if (abs != null && !TextUtils.isEmpty(abs.breakId)) {
            MediaInfo info = ms.mediaInfo;
            if (info != null && info.adBreaks != null && !info.adBreaks.isEmpty()) {
                for (Object item : info.adBreaks) {
                    AdBreakInfo ab = (AdBreakInfo) item;
                    if (abs.breakId.equals(ab.id)) {
                        activeBreak = ab;
                        break;
                    }
                }
            }
        }
        // With no matching break nothing is sent at all, not even ordinary progress, although
        // playingAd was true.
        if (activeBreak == null) { return; }
        AdBreakStatus abs2 = ms.adBreakStatus;
        AdBreakClipInfo activeClip = null;
        // The clip is matched the same way, by abs2.breakClipId against each clip id in
        // info2.adBreakClips, which searches the whole media rather than only the active break.
        if (abs2 != null && !TextUtils.isEmpty(abs2.breakClipId)) {
            MediaInfo info2 = ms.mediaInfo;
            if (info2 != null && info2.adBreakClips != null && !info2.adBreakClips.isEmpty()) {
                for (Object item : info2.adBreakClips) {
                    AdBreakClipInfo c = (AdBreakClipInfo) item;
                    if (abs2.breakClipId.equals(c.id)) {
                        activeClip = c;
                        break;
                    }
                }
            }
        }
        // A missing clip does not stop the send: clipId falls back to an empty string, so Flutter
        // may receive an empty clip id alongside the break id.
        final String clipId = activeClip != null && activeClip.id != null ? activeClip.id : "";
        final String breakId = activeBreak.id != null ? activeBreak.id : "";
        RemoteMediaClient s2 = this.plugin.remoteMediaClient;
        // Approximate playback position inside the current ad break clip.
        long whenSkippableMs;
        if (s2 != null) {
            // Preconditions.checkMainThread is called while s2.lock is held, so whenever an ad
            // break matches, sendProgress has to run on the main thread.
            synchronized (s2.lock) {
                Preconditions.checkMainThread();
                MediaControlChannel channel = s2.channel;
                MediaStatus current;
                AdBreakStatus currentBreakStatus;
                // Channel fields are read while holding the lock on s2.lock. If channel.lastStatusTimeMs
                // is 0 or either status is missing, the value is 0.
                if (channel.lastStatusTimeMs != 0L && (current = channel.mediaStatus) != null
                        && (currentBreakStatus = current.adBreakStatus) != null) {
                    double rate = current.playbackRate;
                    // A rate of 0.0 is treated as 1.0. When current.playerState is not 2, 0.0 is passed
                    // regardless of rate.
                    double effectiveRate = rate == 0.0 ? 1.0 : rate;
                    // The result is stored in whenSkippableMs and later sent as the third
                    // argument, so despite its name it carries the approximate position inside the
                    // clip.
                    whenSkippableMs = channel.approximatePosition(current.playerState != 2 ? 0.0 : effectiveRate,
                            currentBreakStatus.currentBreakClipTimeInMs, 0L);
                } else {
                    whenSkippableMs = 0L;
                }
            }
        } else {
            // Without a client at this point the position defaults to 0, and the send below still
            // happens if the break has a positive duration.
            whenSkippableMs = 0L;
        }
        final long breakDuration = activeBreak.durationInMs;
        // A break duration of 0 or less ends the method without any message; for example, a
        // matched break with durationInMs 0 sends nothing.
        if (breakDuration <= 0L) { return; }
        final long breakStart = activeBreak.playbackPositionInMs;
        FlutterApiHolder api = this.plugin.api;
        if (api != null) {
            AltReplyHandler reply = new AltReplyHandler(2);
            // The arguments are positional: clip id, break id, approximate clip position, break
            // duration and break start position, with the last three boxed as Long.
            new BasicMessageChannel(api.messenger, "dev.flutter.pigeon.CastFlutterApi.onAdBreakClipProgressUpdated",
                    PigeonCodec.INSTANCE, null)
                    .send(new ArrayList<>(Arrays.asList(new Serializable[]{
                            clipId,
                            breakId,
                            Long.valueOf(whenSkippableMs),
                            Long.valueOf(breakDuration),
                            Long.valueOf(breakStart)})),
                    new ChannelReplyAdapter(reply, 25));
        }
    }
}

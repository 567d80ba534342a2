/*
 * Process-wide static state for asynchronous AudioTrack releases: how many releases are in flight
 * and the executor that runs them, guarded together by releaseLock.
 */
package app.tasks;

import java.util.concurrent.ExecutorService;

/** The audio output's shared release state: pending asynchronous AudioTrack releases and their executor. */
public class AudioOutput {
    /** Guards pendingReleaseCount and releaseExecutor. */
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    /** Runs the releases; shut down and cleared by the release that brings the count to zero. */
    public static ExecutorService releaseExecutor;
}

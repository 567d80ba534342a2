package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Task executors. */
public class TaskRunners {
    /** Runs on the main thread. */
    public static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);
}

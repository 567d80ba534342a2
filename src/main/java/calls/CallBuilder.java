/*
 * Callers set the public fields directly, then build() copies them into a Call. build() refuses
 * when no body was set. CastClient.doCall later runs that Call's body against a new task.
 */
package calls;

import features.ApiFeature;

import tasks.TaskResult;

/** Builds a remote API call from its body, required features, auto-resolve flag and method key. */
public class CallBuilder {
    /** The body of a remote call: it completes the given task. */
    public interface Body {
        void run(TaskResult result);
    }

    /** A built call. */
    public static final class Call {
        public final Body body;
        public final ApiFeature[] features;
        public final boolean autoResolve;
        public final int methodKey;

        Call(Body body, ApiFeature[] features, boolean autoResolve, int methodKey) {
            this.body = body;
            this.features = features;
            this.autoResolve = autoResolve;
            this.methodKey = methodKey;
        }
    }

    public Body call;
    public ApiFeature[] features;
    /**
     * Defaults to true, while features starts null and methodKey starts 0.
     */
    public boolean autoResolve = true;
    public int methodKey;

    public static CallBuilder create() {
        return new CallBuilder();
    }

    public Call build() {
        if (this.call == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        // The fields are copied, but the features array is shared, so changing it later also
        // changes the built Call.
        return new Call(this.call, this.features, this.autoResolve, this.methodKey);
    }
}

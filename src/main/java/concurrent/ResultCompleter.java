package concurrent;

import java.util.concurrent.CompletableFuture;

/** A future that the side answering an asynchronous call completes. */
public class ResultCompleter<T> extends CompletableFuture<T> {
}

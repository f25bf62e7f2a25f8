package tasks;

import completion.ResultSource;

import java.util.concurrent.CompletableFuture;

/**
 * Completes its task with the result it is given.
 */
public class TaskSource implements ResultSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    @Override
    public void setResult(Object result) {
        // Only the first result completes the future, and later calls are ignored.
        task.complete(result);
    }
}

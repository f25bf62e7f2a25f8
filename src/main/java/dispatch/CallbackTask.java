package dispatch;

import callback.ResultCallback;

/**
 * Hands a value to a callback on the thread that runs it, such as a Handler's looper.
 */
public final class CallbackTask implements Runnable {
    public final ResultCallback callback;
    public final int type;
    public final Object value;

    public CallbackTask(ResultCallback callback, int type, Object value) {
        this.callback = callback;
        this.type = type;
        this.value = value;
    }

    /**
     * Runs on whichever thread executes this task, so posting it to a Handler makes onResult run
     * on that Handler's looper.
     */
    @Override
    public void run() {
        callback.onResult(value);
    }
}

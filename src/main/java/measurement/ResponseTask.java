package measurement;

import java.io.IOException;

import app.worker.TaskRunner;
import network.ResponseListener;

/** Hands a response to the listener of the runner that made the request. */
public final class ResponseTask implements Runnable {
    public final int type;
    public TaskRunner runner;
    public int status;
    public IOException error;
    public byte[] body;

    public ResponseTask(int type) {
        this.type = type;
    }

    /**
     * runner must be set first, and its third field must be a ResponseListener, or the cast
     * throws.
     */
    @Override
    public void run() {
        ((ResponseListener) runner.third).onResponse(status, error, body);
    }
}

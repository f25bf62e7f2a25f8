/*
 * Runs posted Runnables one at a time, in post order, on a single daemon thread started by the
 * constructor; checkThread lets callers assert they are on that thread.
 */
package measurement;

import java.util.concurrent.LinkedBlockingQueue;

/** One worker thread that runs posted tasks in order. */
public final class Scheduler {
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final Thread thread = new Thread(this::loop, "measurement-worker");

    public Scheduler() {
        // As a daemon, an idle worker does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    private void loop() {
        try {
            while (true) {
                // take blocks while the queue is empty.
                queue.take().run();
            }
        } catch (InterruptedException e) {
            // ends the worker
        }
    }

    public void post(Runnable task) {
        // The queue is unbounded, so add neither blocks nor fails for lack of room.
        queue.add(task);
    }

    public void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}

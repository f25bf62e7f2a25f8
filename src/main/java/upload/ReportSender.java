package upload;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import report.CrashReport;
import tasks.TaskSource;

/**
 * Sends crash reports through a transport. Reports sent less than a minute after the one before
 * raise the backoff step; a pause of a minute or more resets it.
 */
public final class ReportSender {
    public final Limiter limiter = new Limiter();
    public final double ratePerMinute;
    public final double base;
    private final Consumer<CrashReport> transport;
    /**
     * Half of Long.MIN_VALUE, so now - lastSent cannot overflow and the first report gets step 0.
     */
    private long lastSent = Long.MIN_VALUE / 2;
    private int step;

    /** Counts the reports sent since the counter was last reset. */
    public static final class Limiter {
        public final AtomicInteger sentCount = new AtomicInteger();
    }

    public ReportSender(Consumer<CrashReport> transport, double ratePerMinute, double base) {
        this.transport = transport;
        this.ratePerMinute = ratePerMinute;
        this.base = base;
    }

    public void sendReport(CrashReport report, TaskSource source) {
        long now = System.currentTimeMillis();
        // E.g. reports at 0 s, 30 s and 50 s get steps 0, 1 and 2, and a gap of 60 s or more
        // resets the step to 0.
        step = now - lastSent < 60000 ? step + 1 : 0;
        lastSent = now;
        // Counted before the transport is called, so a report that throws is still counted.
        limiter.sentCount.incrementAndGet();
        transport.accept(report);
        // Called after the transport, so if the transport throws, the source is never completed.
        source.setResult(report);
    }

    /**
     * The step as a double; it is 0 after a pause of a minute or more.
     */
    public double backoffStep() {
        return step;
    }
}

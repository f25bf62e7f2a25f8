package report;

/**
 * A crash report waiting to be sent, known by its id.
 */
public final class CrashReport {
    public final String id;

    /**
     * The id names the report in log lines, e.g. "r1".
     */
    public CrashReport(String id) {
        this.id = id;
    }
}

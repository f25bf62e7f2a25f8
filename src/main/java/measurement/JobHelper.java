package measurement;

/** Runs jobs for its host. */
public final class JobHelper {
    public final JobHost host;

    /**
     * The host ends the jobs; the job service passes itself in here.
     */
    public JobHelper(JobHost host) {
        this.host = host;
    }
}

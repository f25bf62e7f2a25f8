package measurement;

import android.app.job.JobParameters;

/** Finishes a job of a job service. */
public interface JobHost {
    /**
     * Ends the job that was started with these params.
     */
    void finishJob(JobParameters params);
}

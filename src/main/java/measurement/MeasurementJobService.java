/*
 * Android JobService that posts each started job to the measurement worker thread; JobHelper gets
 * this service as its JobHost, and finishJob is how a job reports completion.
 */
package measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.worker.TaskRunner;

/** The job service: each job is finished on the worker thread. */
public final class MeasurementJobService extends JobService implements JobHost {
    final MeasurementRuntime runtime = new MeasurementRuntime();
    private final JobHelper helper = new JobHelper(this);

    @Override
    public boolean onStartJob(JobParameters params) {
        runtime.scheduler.post(new TaskRunner(params, helper, runtime.logger, 10));
        // Returning true tells the system the job keeps running until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void finishJob(JobParameters params) {
        // false asks the system not to reschedule the job.
        jobFinished(params, false);
    }
}

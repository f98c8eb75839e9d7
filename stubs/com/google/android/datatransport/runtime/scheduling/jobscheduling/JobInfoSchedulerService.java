// Stand-in for the datatransport upload job service (the datatransport runtime is not in this build).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job that uploads stored events. There is no back end to upload to here, so a job has no work
 * and finishes at once.
 */
public class JobInfoSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // The datatransport service returns true here, runs the upload in the background and calls
        // jobFinished when the upload is done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}

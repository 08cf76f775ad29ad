package app.constraints;

import android.telephony.ServiceState;

import job.ConstraintObserver;
import job.JobManager;

/** Watches the phone's cell service: when service comes back, the job manager looks for work. */
public final class SignalCollector implements ConstraintObserver {
    public JobManager jobManager;

    @Override
    public final void register(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    public final void onServiceStateChanged(ServiceState serviceState) {
        if (serviceState != null && serviceState.getState() == ServiceState.STATE_IN_SERVICE && jobManager != null) {
            jobManager.requestEnqueue();
        }
    }
}

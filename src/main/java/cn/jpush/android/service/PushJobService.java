package cn.jpush.android.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.device.DeviceInfo;

/** The jobs DeviceInfo schedules for network changes: each wakes the push service. */
public class PushJobService extends JobService {
    /** The id DeviceInfo.scheduleNetworkJob gives its job, which runs once and is set again here. */
    private static final int NETWORK_JOB_ID = 123;

    @Override
    public boolean onStartJob(JobParameters params) {
        GlobalState.init(this);
        // Only the network job is set again, since it runs once. Other job ids just wake the
        // service.
        if (params.getJobId() == NETWORK_JOB_ID) {
            DeviceInfo.scheduleNetworkJob(this);
        }
        if (!ClockUtil.isStopped()) {
            PushService.start(this, null, null);
        }
        // False: the work is handed to the service, so the job is finished when this returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False: a stopped job is not rescheduled.
        return false;
    }
}

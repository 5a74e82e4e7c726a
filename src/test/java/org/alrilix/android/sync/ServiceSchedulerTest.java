/*
 * Checks the content update scheduling that a boot broadcast triggers, using Robolectric's
 * JobScheduler. The last app open time stored through AppSessionUtil sets the backoff. A user away
 * ten days gets a four-day period, and a stale backed-off job is replaced by a near-daily one once
 * the open time is recent. The newest job id is read back through
 * ContentDatabaseUpdateUtil.getLastJobId. The job service is then started by hand to check that it
 * enqueues the update service.
 */
package org.alrilix.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.alrilix.android.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceSchedulerTest {
    /**
     * One day in milliseconds, the unit for every latency and deadline bound below.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    @Test
    public void bootSchedulesContentUpdateAndTheJobEnqueuesTheService() {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        // Last opened ten days ago: the second backoff, an update every four days.
        AppSessionUtil.setLastApplicationOpenTime(context, System.currentTimeMillis() - 10 * DAY);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered through the main looper, so the looper must be idled before
        // the pending job exists.
        ShadowLooper.idleMainLooper();

        JobInfo job = jobScheduler.getPendingJob(ContentDatabaseUpdateUtil.getLastJobId(context));
        assertEquals(ContentDatabaseUpdateJobService.class.getName(), job.getService().getClassName());
        // The update runs only on an unmetered network, and the next assertion expects the job to
        // be persisted across reboots.
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.getNetworkType());
        assertTrue(job.isPersisted());
        // The next 2-4 AM sync time, four days on; the deadline is one period later.
        assertTrue(job.getMinLatencyMillis() > 4 * DAY && job.getMinLatencyMillis() <= 5 * DAY);
        assertEquals(4 * DAY, job.getMaxExecutionDelayMillis() - job.getMinLatencyMillis());

        ContentDatabaseUpdateJobService service =
                Robolectric.setupService(ContentDatabaseUpdateJobService.class);
        // The service is called directly, so the job parameters are null. Returning false reports
        // that no work is left running, and the shadow records that the job was finished.
        assertEquals(false, service.onStartJob(null));
        assertTrue(shadowOf(service).getIsJobFinished());
        // The update service is expected to be enqueued under this fixed job id.
        assertEquals(ContentDatabaseUpdateService.class.getName(),
                jobScheduler.getPendingJob(1668247156).getService().getClassName());
        // The pending update is still current, so no other job was scheduled.
        assertEquals(2, jobScheduler.getAllPendingJobs().size());
    }

    @Test
    public void aReturningUserGetsDailyUpdatesAgain() {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        AppSessionUtil.setLastApplicationOpenTime(context, System.currentTimeMillis() - 10 * DAY);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Kept so the test can check that this job is cancelled after the second boot.
        int backedOffJobId = ContentDatabaseUpdateUtil.getLastJobId(context);

        // Opened again a day ago: the pending four-day update is stale and replaced by a daily one.
        AppSessionUtil.setLastApplicationOpenTime(context, System.currentTimeMillis() - DAY);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        // The first job is removed from the scheduler, not merely left pending beside the new one.
        assertNull(jobScheduler.getPendingJob(backedOffJobId));
        JobInfo job = jobScheduler.getPendingJob(ContentDatabaseUpdateUtil.getLastJobId(context));
        // With a recent open time, the next run starts within two days instead of after the
        // four-day backoff.
        assertTrue(job.getMinLatencyMillis() <= 2 * DAY);
    }
}

/*
 * When the system fires this job, it queues the content database update work on a separate service
 * and then schedules its own next run. scheduleNewJobIfNeeded sets the delay for that run from how
 * long ago the app was last opened, using the first UsageRate whose cutoff is exceeded. It tracks
 * the job through an id kept in shared preferences and raised by one each time a job is scheduled.
 * A pending job with the stored id is kept unless isStale says otherwise, in which case it is
 * cancelled and replaced.
 */
package org.alrilix.android.sync;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.concurrent.TimeUnit;

import org.alrilix.android.Application;
import org.alrilix.core.logging.KALogger;

public class ContentDatabaseUpdateJobService extends JobService {
  /**
   * Set only by injectLogger during onCreate's injection, and passed on to scheduling in
   * onStartJob, so injection has to finish before a job starts.
   */
  private KALogger mLogger;

  @Override
  public void onCreate() {
    super.onCreate();
    ((Application) getApplication()).getApplicationComponent().inject(this);
  }

  void injectLogger(KALogger.Factory loggerFactory) {
    mLogger = loggerFactory.createForTagClass(getClass());
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    Intent intent = new Intent(getApplicationContext(), ContentDatabaseUpdateService.class);
    ContentDatabaseUpdateService.enqueueWork(getApplicationContext(), intent);
    // The job is reported finished at once with no retry, because the real work now belongs to the
    // enqueued service and the next run is scheduled by hand just below.
    jobFinished(jobParameters, false);

    scheduleNewJobIfNeeded(getApplicationContext(), mLogger);

    return false; // no more work
  }

  static void scheduleNewJobIfNeeded(Context context, KALogger logger) {
    JobScheduler jobScheduler =
        (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    Optional<Long> appOpenTimeMillis = AppSessionUtil.getLastApplicationOpenTime(context);
    // With no recorded open time this is 0, and since the loop below needs a strictly greater
    // value even for ACTIVE's zero-day cutoff, no rate matches and nothing is scheduled.
    long appLastOpenMillis =
        appOpenTimeMillis.isPresent() ? System.currentTimeMillis() - appOpenTimeMillis.get() : 0;
    // Falls back to 1 when no id has been saved, so the first job scheduled gets id 2.
    int jobId = ContentDatabaseUpdateUtil.getLastJobId(context);
    int nextJobId = jobId + 1;
    JobInfo pendingJob = getPendingJob(jobScheduler, jobId);
    if (pendingJob != null) {
      if (!isStale(pendingJob, appLastOpenMillis)) {
        // Existing job still good, no need to create a new one.
        return;
      } else {
        // Existing job is stale.
        jobScheduler.cancel(jobId);
      }
    }

    //  Schedule a new update.
    for (UsageRate usageRate : UsageRate.RATES_BY_DECREASING_RETURN_CUTOFF) {
      // Example: last opened 10 days ago, so the 30- and 13-day cutoffs fail and the 9-day cutoff
      // passes, which schedules the next update 4 days out, plus the wait for the nightly slot.
      long returnCutoffMillis = TimeUnit.DAYS.toMillis(usageRate.lastReturnCutoffInDays);
      if (appLastOpenMillis > returnCutoffMillis) {
        scheduleNewJob(
            context,
            jobScheduler,
            nextJobId,
            usageRate.contentDatabaseUpdateRateInDays,
            logger);
        // Only the first matching rate, the one with the largest cutoff passed, schedules a job.
        break;
      }
    }
  }

  /**
   * A job is stale if the time since the app was last opened is below the active return cutoff
   * and the minimum allowable job latency time is too big (currently set to 2 days).
   *
   * @param inactivityTimeMillis The time since the app was last opened.
   */
  private static boolean isStale(JobInfo jobInfo, long inactivityTimeMillis) {
    // Example: the app was opened 3 days ago, which is under the 7-day first backoff cutoff, but
    // the pending job waits more than 2 days, so that job is treated as stale and replaced.
    long staleAfterInActivityMillis =
        TimeUnit.DAYS.toMillis(UsageRate.INACTIVE_FIRST_BACKOFF.lastReturnCutoffInDays);
    long staleLatencyTimeMillis = TimeUnit.DAYS.toMillis(2);
    return  inactivityTimeMillis < staleAfterInActivityMillis
        && jobInfo.getMinLatencyMillis() > staleLatencyTimeMillis;
  }

  private static void scheduleNewJob(
      Context context, JobScheduler jobScheduler, int jobId, int days, KALogger logger) {
    // The id is saved only after scheduling, so the next getLastJobId returns this job's id.
    jobScheduler.schedule(createJobInfo(context, jobId, days));
    ContentDatabaseUpdateUtil.setLastJobId(context, jobId);
    logger.i("Setting content database update job for " + days + " in the future.");
  }

  private static JobInfo getPendingJob(JobScheduler jobScheduler, int jobId) {
    // The null default makes find return null rather than throw when no pending job has this id.
    return Iterables.find(
        jobScheduler.getAllPendingJobs(),
        pendingJob -> pendingJob.getId() == jobId,
        null // No pending job found.
        );
  }

  private static JobInfo createJobInfo(Context context, int uid, int days) {
    JobInfo.Builder jobBuilder =
        new JobInfo.Builder(uid, new ComponentName(context, ContentDatabaseUpdateJobService.class));
    // The job waits for an unmetered network and is kept across device reboots.
    jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
    jobBuilder.setPersisted(true);

    // Don't allow update until next random time (between 2AM and 4AM).
    long timeInMillisToNextRandomSync = ContentDatabaseUpdateUtil.getRandomSyncTime()
            .getTimeInMillis() - System.currentTimeMillis();
    // Example: if the chosen nightly slot is 5 hours away and days is 4, the minimum latency is 4
    // days and 5 hours.
    long scheduledTime = timeInMillisToNextRandomSync + TimeUnit.DAYS.toMillis(days);
    jobBuilder.setMinimumLatency(scheduledTime);

    // Set an override deadline one update period after the scheduled time.
    long latestPermittedSchedule = scheduledTime + TimeUnit.DAYS.toMillis(days);
    // Continuing the example, the deadline lands at 8 days and 5 hours, one more period past the
    // minimum latency.
    jobBuilder.setOverrideDeadline(latestPermittedSchedule);

    return jobBuilder.build();
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    // Returning false asks the system not to reschedule this job if it is stopped early.
    return false;
  }

  /**
   * Each constant pairs a days-since-last-open cutoff with an update interval in days; for
   * example, INACTIVE_SECOND_BACKOFF applies past 9 days and updates every 4 days.
   */
  enum UsageRate {
    INACTIVE_FOURTH_BACKOFF(30, 30),
    INACTIVE_THIRD_BACKOFF(13, 8),
    INACTIVE_SECOND_BACKOFF(9, 4),
    INACTIVE_FIRST_BACKOFF(7, 2),
    ACTIVE(0, 1);

    /**
     * scheduleNewJobIfNeeded takes the first entry whose cutoff is exceeded, so this array must
     * stay ordered by decreasing cutoff.
     */
    static final UsageRate[] RATES_BY_DECREASING_RETURN_CUTOFF =
        new UsageRate[] {
          INACTIVE_FOURTH_BACKOFF,
          INACTIVE_THIRD_BACKOFF,
          INACTIVE_SECOND_BACKOFF,
          INACTIVE_FIRST_BACKOFF,
          ACTIVE
        };

    final int lastReturnCutoffInDays;

    final int contentDatabaseUpdateRateInDays;

    UsageRate(int lastReturnCutoffInDays, int contentDatabaseUpdateRateInDays) {
      this.lastReturnCutoffInDays = lastReturnCutoffInDays;
      this.contentDatabaseUpdateRateInDays = contentDatabaseUpdateRateInDays;
    }
  }
}

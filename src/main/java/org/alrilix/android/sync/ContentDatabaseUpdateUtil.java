package org.alrilix.android.sync;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Random;

public final class ContentDatabaseUpdateUtil {
  static Calendar getRandomSyncTime() {
    Random random = new Random();
    // Pick an hour between the hours of 2AM - 4AM.
    int hour = random.nextInt(3) + 2;
    // Pick a minute between 0 and 59.
    int minute = random.nextInt(60);
    // Create a Calendar instance.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, minute);

    // If the calculated sync time is earlier than current time
    // set time for a day later
    long currentTimeInMill = Calendar.getInstance().getTimeInMillis();
    // If the chosen time has already passed today, it moves to tomorrow, so the result lies ahead
    // of now.
    if (currentTimeInMill > calendar.getTimeInMillis()) {
      calendar.add(Calendar.DATE, 1);
    }

    return calendar;
  }

  /**
   * Set last job id in shared preferences.
   */
  static void setLastJobId(Context context, int jobId) {
    getSharedPreferences(context)
        .edit()
        .putInt("last_job_id", jobId)
        .apply();
  }

  /**
   * Gets last job id in shared preferences.
   */
  static int getLastJobId(Context context) {
    // Returns 1 when no id has been stored yet.
    return getSharedPreferences(context)
        .getInt(
            "last_job_id",
            1);
  }


  private static SharedPreferences getSharedPreferences(Context context) {
    // Get and set share this file name; renaming it drops the stored id.
    return context.getSharedPreferences(
        "content_database_upload_job_service_preferences", Context.MODE_PRIVATE);
  }
}

/*
 * Builds the launch options for the assignments React Native screen: the shared user, locale and
 * user-agent options tagged with the assignments referrer, plus a tablet flag.
 */
package org.alrilix.android.ui.assignments;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

import org.alrilix.android.R;
import org.alrilix.android.net.UserAgent;
import org.alrilix.android.reactnative.ReactNativeUtils;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.user.UserManager;

public final class AssignmentsUtils {
  public static Bundle getLaunchOptions(
      UserManager userManager,
      Locale locale,
      UserAgent userAgent,
      Resources resources) {
    Bundle bundle = ReactNativeUtils.getLaunchOptions(
        userManager,
        locale,
        userAgent,
        ConversionExtras.Referrer.ASSIGNMENTS);
    // The flag is read from a boolean resource, so its value follows the resource chosen for the
    // current device configuration.
    bundle.putBoolean("isTablet", resources.getBoolean(R.bool.isTablet));
    return bundle;
  }
}

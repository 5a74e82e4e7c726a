package org.alrilix.android.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.library.MainActivity;

public final class BrowserUtils {

    /**
     * Opens the provided URI in a browser on the device, and if a browser cannot
     * be found shows a message and navigates the user to the home screen.
     *
     * @param uri The uri to open in a browser.
     * @param activity The activity that is used to generate the browser intent and toast.
     */
    public static void openInBrowser(Uri uri, Activity activity) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        // This temporary intent is to determine if there is an app on the phone that can display
        // a browser.
        Intent tempBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com"));
        // The query uses a fixed https URL instead of uri, so it finds apps that display web pages
        // whatever uri holds.
        List<ResolveInfo> availableBrowsers = activity.getPackageManager().
                queryIntentActivities(tempBrowserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (availableBrowsers.isEmpty()) {
            // There is no installed browser that can display the link. Inform the user and
            // send them to the app's home screen.
            Toast.makeText(activity, activity.getResources().getString(R.string.no_browser_installed), Toast.LENGTH_LONG).show();
            // The calling activity is not finished here; the home screen opens on top of it.
            activity.startActivity(MainActivity.createOpenHomeIntent(activity));
        } else {
            // Setting an explicit component skips the system chooser and always uses the first
            // match returned.
            ActivityInfo ai = availableBrowsers.get(0).activityInfo;
            // Open the uri in the first browser found.
            ComponentName cn = new ComponentName(ai.applicationInfo.packageName, ai.name);
            browserIntent.setComponent(cn);
            activity.startActivity(browserIntent);
        }
    }
}

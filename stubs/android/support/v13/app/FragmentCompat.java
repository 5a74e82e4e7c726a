// Stand-in for the support library's android.support.v13.app.FragmentCompat (permission calls on
// android.app.Fragment). Before API 23 permissions are granted at install time, so the current
// grants are reported back and no rationale is ever due.
package android.support.v13.app;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class FragmentCompat {
    private FragmentCompat() { }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(permissions, requestCode);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = fragment.getActivity();
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = context.getPackageManager()
                        .checkPermission(permissions[i], context.getPackageName());
            }
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        });
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        return Build.VERSION.SDK_INT >= 23 && fragment.shouldShowRequestPermissionRationale(permission);
    }
}

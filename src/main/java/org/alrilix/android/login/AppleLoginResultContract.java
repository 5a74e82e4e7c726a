/*
 * Describes how AppleLoginActivity is started and how its result is read. The input is an auth URL
 * placed in the launch intent, and the output is the access token or null.
 */
package org.alrilix.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppleLoginResultContract extends ActivityResultContract<String, String> {

    /**
     * The String will either be null for a failed login, or the token.
     */
    @Override
    public String parseResult(int resultCode, @Nullable Intent intent) {
        String accessToken = null;
        if ((resultCode == Activity.RESULT_OK) && (intent != null)) {
            // A RESULT_OK intent without an accessToken extra also yields null, which
            // AppleLoginManager reports as Cancel.
            accessToken = intent.getExtras().getString("accessToken");
        }
        return accessToken;
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, String appleAuthUrl) {
        Intent intent = new Intent(context, AppleLoginActivity.class);
        intent.putExtra("appleAuthUrl", appleAuthUrl);
        return intent;
    }
}

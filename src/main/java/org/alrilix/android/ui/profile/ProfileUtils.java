/*
 * Bridges user profile data to React Native. fetchAndUpdateLatestProfile calls the user API for
 * the session user, caches the result through UserManager and pairs it with the session.
 * userSessionAndProfileToJson turns an optional user and data state into a WritableMap with a
 * ProfileState status. It adds profile fields through profileDataToJson only when a profile is
 * loaded.
 */
package org.alrilix.android.ui.profile;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;

import java.util.Map;

import okhttp3.HttpUrl;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.BadgeCategory;
import org.alrilix.core.user.models.ProfileDataState;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserProfile;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.models.UserSessionAndProfile;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.UserUtils;

import rx.Observable;

public final class ProfileUtils {
    /**
     * Fetches the session user's profile from the API, stores it as the cached one and pairs it
     * with the session. The session value must carry a session.
     */
    public static Observable<UserSessionAndProfile> fetchAndUpdateLatestProfile(
            UserManager userManager,
            UserSessionValue<ApiClient> sessionValue,
            KALogger logger) {
        // Guava's Optional.get throws IllegalStateException if the session value holds no session,
        // so callers must pass one that does.
        UserSession session = sessionValue.userSession().get();
        return sessionValue.value().userApi.getUserProfile(session.user().kaid())
                .doOnNext(profile -> {
                    logger.d("Fetched the latest profile of " + profile.kaid());
                    userManager.saveUserProfile(profile);
                })
                .map(profile -> UserSessionAndProfile.create(session, profile));
    }

    /**
     * An absent nickname, username, avatar or background is put as null. The avatar URL is first
     * converted by UserUtils.getPngAvatarUrl and then turned into a string.
     */
    private static WritableMap profileDataToJson(User user, UserProfile userProfile) {
        WritableMap profileData = Arguments.createMap();
        profileData.putString("displayName", user.nickname().orNull());
        profileData.putString("username", userProfile.username().orNull());
        profileData.putString("avatarUri", user.avatarUrl()
                .transform(UserUtils::getPngAvatarUrl)
                .transform(HttpUrl::toString)
                .orNull());
        profileData.putString("backgroundUri", userProfile.backgroundImageUrl()
                .transform(HttpUrl::toString)
                .orNull());
        profileData.putDouble("energyPoints", userProfile.points());

        // Badges become an object keyed by category id plus a length entry counting the
        // categories. For example, categories with ids 3 and 7 give length=2 and keys "3" and "7",
        // each holding a totalCollected count.
        WritableMap badges = Arguments.createMap();
        badges.putInt("length", userProfile.badgeCounts().entrySet().size());
        for (Map.Entry<BadgeCategory, Long> category : userProfile.badgeCounts().entrySet()) {
            WritableMap badgesForCategory = Arguments.createMap();
            // The long count is narrowed with intValue, so a count above Integer.MAX_VALUE would
            // not keep its value.
            badgesForCategory.putInt("totalCollected", category.getValue().intValue());
            badges.putMap(Integer.toString(category.getKey().categoryId), badgesForCategory);
        }

        profileData.putMap("badges", badges);
        return profileData;
    }

    public static WritableMap userSessionAndProfileToJson(
            Optional<User> user,
            Optional<ProfileDataState> profileDataState) {
        WritableMap result = Arguments.createMap();

        // Checks run in order. No user, a logged-out user or no data state gives loggedOut. A
        // present profile gives loaded, even if an error is also set. Otherwise an error gives
        // failed, and anything left is loading: a logged-in user with no profile and no error
        // yields loading.
        if (!user.isPresent() || !user.get().isLoggedIn() || !profileDataState.isPresent()) {
            result.putString("status", ProfileState.LOGGED_OUT.eventName);
        } else if (profileDataState.get().userProfile().isPresent()) {
            result.putString("status", ProfileState.LOADED.eventName);
            result.putMap(
                    "profileData",
                    profileDataToJson(
                            user.get(),
                            profileDataState.get().userProfile().get()));
        } else if (profileDataState.get().hasError()) {
            result.putString("status", ProfileState.FAILED.eventName);
        } else {
            result.putString("status", ProfileState.LOADING.eventName);
        }

        return result;
    }
}

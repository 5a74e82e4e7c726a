/*
 * Builds a User and a UserProfile from hard-coded values for the profile screen. Only the display
 * name and nickname come from the given Context's string resources. Both objects use the same
 * "kaid" identifier, the same avatar and background URLs and the same badge map, so they describe
 * one account.
 */
package org.alrilix.android.ui.profile;

import android.content.Context;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import okhttp3.HttpUrl;

import org.alrilix.android.R;
import org.alrilix.core.user.models.BadgeCategory;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserProfile;

class FakeProfile {

    private static final HttpUrl BACKGROUND_IMAGE_URL = HttpUrl.parse(
            "https://cdn.example/images/profile/backgrounds/bg-blue.jpg");

    private static final HttpUrl AVATAR_URL = HttpUrl.parse(
            "https://cdn.example/images/avatars/svg/leafers-sapling.svg");

    /**
     * The immutable map can be handed to every profile it builds without anyone changing it. It
     * keeps insertion order, and build() would throw on a repeated key. Categories with a zero
     * count are still stored as entries.
     */
    private static final Map<BadgeCategory, Long> BADGE_MAP =
            ImmutableMap.<BadgeCategory, Long>builder()
                    .put(BadgeCategory.METEORITE, 25L)
                    .put(BadgeCategory.MOON, 3L)
                    .put(BadgeCategory.EARTH, 0L)
                    .put(BadgeCategory.SUN, 6L)
                    .put(BadgeCategory.BLACK_HOLE, 0L)
                    .put(BadgeCategory.CHALLENGE_PATCHES, 10L)
                    .build();

    static User fakeUser(Context context) {
        return User.create("kaid", "bingoId", false,
                context.getResources().getString(R.string.username), AVATAR_URL, false);
    }

    static UserProfile fakeUserProfile(Context context) {
        // The first argument matches the "kaid" passed in fakeUser, so the profile lines up with
        // the user built there.
        return UserProfile.create("kaid",
                context.getResources().getString(R.string.nickname), "bio", 17758L, BACKGROUND_IMAGE_URL, BADGE_MAP);
    }
}

package org.alrilix.core.util;

import com.google.common.base.Optional;

import java.util.List;

import okhttp3.HttpUrl;

import org.alrilix.core.user.models.UserSession;

import rx.Observable;

public final class UserUtils {
    private static final Observable.Transformer<Optional<UserSession>, String>
            EXTRACT_KAID_TRANSFORMER = sessions -> sessions
                    .compose(ObservableUtils.<UserSession>presentOptionalValuesTransformer())
                    .map(session -> session.user().kaid());

    private UserUtils() {
    }

    /**
     * Emits the kaid of each present session and skips absent ones.
     */
    public static Observable.Transformer<Optional<UserSession>, String> getExtractKaidTransformer() {
        return EXTRACT_KAID_TRANSFORMER;
    }

    /**
     * Avatars are served as SVG under an "svg" folder, with a PNG of the same name beside that
     * folder; e.g. .../avatars/svg/leaf.svg gives .../avatars/leaf.png. Other URLs are returned
     * unchanged.
     */
    public static HttpUrl getPngAvatarUrl(HttpUrl avatarUrl) {
        List<String> segments = avatarUrl.pathSegments();
        String fileName = segments.get(segments.size() - 1);
        if (!fileName.endsWith(".svg")) {
            return avatarUrl;
        }
        HttpUrl.Builder builder = avatarUrl.newBuilder();
        builder.setPathSegment(segments.size() - 1,
                fileName.substring(0, fileName.length() - ".svg".length()) + ".png");
        if (segments.size() > 1 && segments.get(segments.size() - 2).equals("svg")) {
            builder.removePathSegment(segments.size() - 2);
        }
        return builder.build();
    }
}

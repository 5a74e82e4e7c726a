/*
 * Wraps a UserContentApi with a locale fixed at construction. getPerseusProblem forwards that
 * locale with the request, while getPracticeTask and getTaskCompletionData delegate without it.
 */
package org.alrilix.core.net.api;

import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.tasks.models.PracticeTaskRenderData;
import org.alrilix.core.tasks.models.TaskCompletionData;

import rx.Observable;

public class LocaleUserContentApi {

    private final UserContentApi mUserContentApi;
    private final Locale mLocale;

    public LocaleUserContentApi(UserContentApi userContentApi, Locale locale) {
        mUserContentApi = Preconditions.checkNotNull(userContentApi);
        // Checked here even though only getPerseusProblem uses the locale.
        mLocale = Preconditions.checkNotNull(locale);
    }

    public Observable<PracticeTaskRenderData> getPracticeTask(String exerciseName) {
        // Forwarded unchanged, with no locale and no check on the name.
        return mUserContentApi.getPracticeTask(exerciseName);
    }

    public Observable<PerseusProblem> getPerseusProblem(ProblemDescriptor problemDescriptor, int perseusMajorVersion) {
        // The caller's major version and the stored locale go along with the descriptor.
        return mUserContentApi.getPerseusProblem(problemDescriptor, perseusMajorVersion, mLocale);
    }

    public Observable<TaskCompletionData> getTaskCompletionData(String taskId) {
        // Unlike exerciseName above, the id first goes through Strings.checkNotEmpty before
        // delegating.
        return mUserContentApi.getTaskCompletionData(Strings.checkNotEmpty(taskId));
    }
}

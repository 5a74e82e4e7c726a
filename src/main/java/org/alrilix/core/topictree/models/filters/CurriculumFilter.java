package org.alrilix.core.topictree.models.filters;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.models.CurriculumKey;
import org.alrilix.core.topictree.models.Topic;

import rx.Observable;

/**
 * Keeps topics whose curriculum applies to the user's country. Content items always pass.
 */
public class CurriculumFilter implements ContentFilter {
    private final Locale mLocale;
    private final Locale mDeviceLocale;
    /**
     * Stays absent until the observable emits. Each emission replaces the previous value.
     */
    private Optional<String> mInferredCountryCode = Optional.absent();

    private static final Locale CANONICAL_HINDI_LOCALE = new Locale("hi", "IN");

    public CurriculumFilter(Locale locale, Locale deviceLocale, Observable<String> inferredCountryCodeObservable) {
        mLocale = Preconditions.checkNotNull(locale);
        mDeviceLocale = Preconditions.checkNotNull(deviceLocale);
        Preconditions.checkNotNull(inferredCountryCodeObservable)
            .subscribe(countryCode -> mInferredCountryCode = Optional.of(countryCode));
    }

    @Override
    public boolean isItemSupported(KhanIdentifiable identifiable) {
        switch (identifiable.getIdentifier().getIdentifierType()) {
            case TOPIC:
                // The cast assumes every topic-typed identifiable passed in is a Topic.
                return isTopicAppropriateForCurrentLocale((Topic) identifiable);
            case CONTENT_ITEM:
                return true;
            default:
                throw new IllegalArgumentException("Unexpected item type: " + identifiable);
        }
    }

    @VisibleForTesting
    boolean isTopicAppropriateForCurrentLocale(Topic topic) {
        // Topics without a curriculum key are always kept.
        if (!topic.curriculumKey.isPresent()) {
            return true;
        }

        CurriculumKey curriculumKey = topic.curriculumKey.get();

        // Return standard topics or topics we know are appropriate for a locale.
        // In order, test appropriateness against
        //  1. the current app locale country
        //  2. the current device locale country.
        //  3. if the language matches Hindi, check the Indian curriculum
        //  4. check the curriculum against the inferred country
        boolean appropriateForLocaleOrDevice =
            curriculumKey.appliesToCountry(mLocale.getCountry()) ||
            curriculumKey.appliesToCountry(mDeviceLocale.getCountry());
        if (!appropriateForLocaleOrDevice) {
            // If the device language is Hindi, fall back to testing against
            // the Indian curriculum
            if (Objects.equal(mDeviceLocale.getLanguage(), CANONICAL_HINDI_LOCALE.getLanguage())) {
                return curriculumKey.appliesToCountry("IN");
            } else if (mInferredCountryCode.isPresent()) {
                // If everything else fails, test against the inferred country code
                return curriculumKey.appliesToCountry(mInferredCountryCode.get());
            } else {
                // No country matched and no code has been inferred yet, so the topic is hidden.
                // The same topic may pass once a code arrives.
                return false;
            }
        }
        return true;
    }
}

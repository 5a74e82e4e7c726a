/*
 * Exposes content search to React Native under the name SearchAndroid. getAvailableDomains lists
 * the domains that can filter a search, each with its slug and a localized title.
 * searchContentItemsForString turns the requested index range into a page number and a
 * page-aligned item count, and turns the filter array into a set of domains. It then pairs the
 * search results with the downloaded bookmarks so each serialized item carries its offline flag.
 * The result map resolves the promise on the main thread, and stream errors reject it.
 */
package org.alrilix.android.reactnative;

import android.content.res.Resources;
import android.support.annotation.Keep;
import android.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.search.SearchFilterDomain;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkUtils;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.search.models.ContentSearchResult;
import org.alrilix.core.search.models.ContentSearchResults;
import org.alrilix.core.search.searchers.ContentSearcher;
import org.alrilix.core.topictree.models.Domain;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * React Native module for exposing content search.
 */
@Keep
public class SearchModule extends ReactContextBaseJavaModule {
    /**
     * Page size from which both the page number and the fetch amount are derived.
     */
    private static final int RESULTS_PER_PAGE = 13;

    @Inject ContentSearcher mContentSearcher;
    @Inject BookmarkManager mBookmarkManager;

    private final Resources mResources;

    SearchModule(ReactApplicationContext reactContext, ApplicationComponent component) {
        super(reactContext);

        // Kept for looking up the localized domain titles.
        mResources = reactContext.getResources();
        component.inject(this);
    }

    /**
     * Resolves with an array holding one map of slug and localizedName for each filter domain.
     */
    @ReactMethod
    public void getAvailableDomains(Promise promise) {
        WritableArray result = Arguments.createArray();
        for (WritableMap map : FluentIterable
                .from(SearchFilterDomain.ALL_FILTER_DOMAINS.values())
                .transform(this::domainToMap)
                .toList()) {
            result.pushMap(map);
        }

        promise.resolve(result);
    }

    @ReactMethod
    public void searchContentItemsForString(
            String searchString,
            int startIndex,
            int endIndex,
            ReadableArray filters,
            int expectedPreviewHeightInPixels,
            int expectedPreviewWidthInPixels,
            Promise promise) {
        // Integer division drops the remainder, so start 26 and start 30 both give page 2. The
        // amount rounds the range up to whole pages: a range of 26 to 46 is 20 items, which
        // becomes 2 pages, or 26 items, and an empty range fetches 0.
        int pageNumber = startIndex / RESULTS_PER_PAGE;

        /* Only fetch amounts that are multiples of the page size.
         */
        int amountOfContentItemsToFetch = RESULTS_PER_PAGE *
                (int) Math.ceil((endIndex - startIndex) / (double) RESULTS_PER_PAGE);

        // getDomainFilters runs here, so an invalid filter throws out of this method before any
        // search starts, instead of rejecting the promise.
        ContentSearchQuery query = ContentSearchQuery.create(
                searchString,
                getDomainFilters(filters),
                amountOfContentItemsToFetch,
                pageNumber);

        // combineLatest waits until both sources have emitted, then pairs the latest search
        // results with the latest downloaded bookmarks whenever either one emits.
        Observable.combineLatest(
                mContentSearcher.fetchContentItemsMatchingSearchQuery(query),
                mBookmarkManager.fetchDownloadedBookmarks(),
                Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentAndDownloadState -> {
                    WritableArray resultArray = Arguments.createArray();
                    List<ContentSearchResult> resultList =
                            contentAndDownloadState.first.resultList();
                    for (ContentSearchResult result : resultList) {
                        // Checks the item at its own topic path against the downloaded bookmarks.
                        boolean isDownloaded = BookmarkUtils.isDownloaded(
                                result.contentItem().getIdentifier(),
                                result.previewData().topicPath(),
                                contentAndDownloadState.second);
                        // No BookmarkManager is passed, so video entries carry no playback URLs.
                        resultArray.pushMap(
                                ContentItemUtils.serializeContentItem(
                                        getReactApplicationContext(),
                                        result.contentItem(),
                                        result.previewData(),
                                        expectedPreviewHeightInPixels,
                                        expectedPreviewWidthInPixels,
                                        isDownloaded,
                                        Optional.<BookmarkManager>absent()));
                    }

                    WritableMap resultMap = Arguments.createMap();
                    resultMap.putArray("results", resultArray);
                    // Reports the caller's endIndex as the returned count, not the size of the
                    // result list.
                    resultMap.putInt("totalReturnedItemCount", endIndex);
                    resultMap.putInt(
                            "totalCountEstimate",
                            contentAndDownloadState.first.totalResultCount());
                    // Fewer results than requested marks the last page; for example, asking for 26
                    // and getting 9 gives true, while a full page gives false.
                    resultMap.putBoolean(
                            "isLastResults",
                            resultList.size() < amountOfContentItemsToFetch);

                    promise.resolve(resultMap);
                }, error -> promise.reject(error));
    }

    private WritableMap domainToMap(SearchFilterDomain domain) {
        WritableMap map = Arguments.createMap();
        map.putString("slug", domain.domain().slug);
        map.putString("localizedName", mResources.getString(domain.titleResourceId()));
        return map;
    }

    /**
     * Each filter must have type "DomainFilter" and an id naming a known domain slug; otherwise it
     * throws InvalidFilterException or UnrecognizedDomainSlugException. Duplicate slugs collapse
     * into one set entry, and an empty array gives an empty set.
     */
    private Set<Domain> getDomainFilters(ReadableArray filters) {
        ImmutableSet.Builder<Domain> filterSet = ImmutableSet.builder();
        for (int i = 0, size = filters.size(); i < size; i++) {
            ReadableMap filter = filters.getMap(i);
            String filterType = filter.getString("type");
            // Checking for null first keeps a missing type from reaching equals.
            if (filterType == null || !filterType.equals("DomainFilter")) {
                throw new InvalidFilterException(filterType);
            }

            Optional<Domain> domain = Domain.getDomainBySlug(filter.getString("id"));
            if (!domain.isPresent()) {
                throw new UnrecognizedDomainSlugException(filter.getString("id"));
            }

            filterSet.add(domain.get());
        }

        return filterSet.build();
    }

    @Override
    public String getName() {
        return "SearchAndroid";
    }

    private static class InvalidFilterException extends BaseRuntimeException {
        InvalidFilterException(String receivedDebugFilterType) {
            super("Only domain filters are supported on Android, got: " + receivedDebugFilterType);
        }
    }

    private static class UnrecognizedDomainSlugException extends BaseRuntimeException {
        UnrecognizedDomainSlugException(String receivedDebugSlug) {
            super("Unexpected domain slug: " + receivedDebugSlug);
        }
    }
}

/*
 * Tests the Rx wrappers over the English content database, ObservableContentDatabase and
 * ObservableFeaturedContentDatabase. It also supplies openContentDatabase, VIDEO and ARTICLE,
 * which RecentlyWorkedOnManagerTest and ContentSearcherTest reuse. setUp opens a fresh database
 * filled with math > algebra > linear > intro through the ContentModule factories. Each test reads
 * the wrappers' observables with blocking calls: content items and topic paths in one test, full
 * replacement of featured content in the other.
 */
package org.alrilix.core.topictree.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;

import okhttp3.HttpUrl;

import org.alrilix.android.dependencies.modules.ContentModule;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.featuredcontent.persistence.ObservableFeaturedContentDatabase;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.util.DeviceSizeInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObservableContentDatabaseTest {
    /**
     * Public because other test classes resolve their fixtures against these two items.
     */
    public static final Video VIDEO = Video.create("v1", ImmutableSet.of(Video.DownloadFormat.MP4), 60000, 1000, "Slopes", "yt1");
    public static final Article ARTICLE = Article.create("a1", "Reading slopes");

    /**
     * Kept so the featured-content wrapper can be built over the same underlying database.
     */
    private AllContentDatabase<ThreadSafeDatabase> mAllContent;
    private ObservableContentDatabase mDatabase;

    @Before
    public void setUp() {
        mAllContent = openContentDatabase();
        mDatabase = ObservableContentDatabase.withDatabase(mAllContent);
    }

    @Test
    public void contentItemsAndTopicPathsReadBack() {
        ContentItemIdentifier missing = ContentItemIdentifier.create(ContentItemKind.VIDEO, "v9");
        // Fetching a set of ids returns only the stored ones, so "v9" is missing from the result's
        // keys.
        assertEquals(ImmutableSet.of(VIDEO.getIdentifier(), ARTICLE.getIdentifier()), mDatabase.fetchContentItems(
                ImmutableSet.of(VIDEO.getIdentifier(), ARTICLE.getIdentifier(), missing)).toBlocking().first().keySet());
        assertEquals(ARTICLE, mDatabase.fetchContentItem(ARTICLE.getIdentifier()).toBlocking().first().get());
        // Completing from algebra alone fills in linear and intro, the only route to the video.
        assertEquals(Optional.of(path("algebra", "linear", "intro")),
                mDatabase.completeTopicPath(path("algebra"), VIDEO.getIdentifier()).toBlocking().first());
        assertTrue(mDatabase.validateTopicPathForContentItem(path("algebra", "linear", "intro"), ARTICLE.getIdentifier())
                .toBlocking().first());
        // The first domain's only subject is "algebra".
        assertEquals(ImmutableList.of("algebra"), FluentIterable.from(
                mDatabase.fetchAllDomainsWithAllSubjects().toBlocking().first().get(0).getChildren())
                .transform(topic -> topic.getIdentifier().getContentIdentifier()).toList());
    }

    @Test
    public void featuredContentIsReplaced() {
        // Wraps the same underlying database that mDatabase reads.
        ObservableFeaturedContentDatabase featured = ObservableFeaturedContentDatabase.withDatabase(mAllContent);
        FeaturedContent first = featured(ARTICLE.getIdentifier(), "Read");
        FeaturedContent second = featured(VIDEO.getIdentifier(), "Watch");
        // The fetch keeps the order of the replacement list (second, then first). The next
        // replacement drops the video entry instead of adding to the list.
        featured.replaceFeaturedContent(ImmutableList.of(second, first)).toBlocking().lastOrDefault(null);
        assertEquals(ImmutableList.of(second, first), featured.fetchAllFeaturedContent().toBlocking().single());
        featured.replaceFeaturedContent(ImmutableList.of(first)).toBlocking().lastOrDefault(null);
        assertEquals(ImmutableList.of(first), featured.fetchAllFeaturedContent().toBlocking().single());
    }

    /**
     * The English content database through the module's factory, holding math > algebra > linear
     * > intro with a video and an article.
     */
    public static AllContentDatabase<ThreadSafeDatabase> openContentDatabase() {
        ContentModule module = new ContentModule();
        // The factory is given the Robolectric application context and the English locale; the
        // tree is then written straight into the content database it holds.
        AllContentDatabase<ThreadSafeDatabase> database = module.allContentDatabase(module.contentDatabaseFactory(
                RuntimeEnvironment.getApplication(), Locale.ENGLISH, ImmutableSet.of(), AndroidKALogger.createFactory()));
        database.getContentDatabase().updateDomains(ImmutableList.of(topic("math", Optional.of(Domain.MATH),
                topic("algebra", Optional.absent(), topic("linear", Optional.absent(),
                        topic("intro", Optional.absent(), VIDEO, ARTICLE))))));
        return database;
    }

    /**
     * Builds a topic whose title equals its id, with its children in the given order.
     */
    private static Topic topic(String id, Optional<Domain> domain, KhanIdentifiable... children) {
        return Topic.createTopicWithHomogeneousChildren(TopicIdentifier.create(id), domain, id, Optional.absent(),
                Optional.absent(), Optional.absent(), Optional.absent(), ImmutableList.copyOf(children));
    }

    /**
     * Every path starts at the domain "math".
     */
    private static TopicPath path(String... ids) {
        return TopicPath.of(Optional.of(TopicIdentifier.create("math")),
                FluentIterable.from(ids).transform(TopicIdentifier::create));
    }

    /**
     * Gives one image URL for each DeviceSizeInfo combination, built from the title and the
     * combination's hash code; the title fills both text fields.
     */
    private static FeaturedContent featured(ContentItemIdentifier id, String title) {
        return FeaturedContent.create(id, FluentIterable.from(DeviceSizeInfo.COMBINATIONS)
                .toMap(size -> HttpUrl.get("https://img.example/" + title + "/" + size.hashCode())), title, title);
    }
}

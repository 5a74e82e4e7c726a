/*
 * Tests NodeBasedContentDatabase on a new database file in a temporary folder, opened and migrated
 * with the indexed-schema migrator. setUp stores one domain, math > algebra, with two branches:
 * linear > intro holds the video and the article, and equations > solving holds the exercise and
 * the same video. tearDown closes the database. The tests read the tree back at several depths,
 * validate and complete topic paths, fetch preview data, and run name searches limited to domains.
 */
package org.alrilix.core.topictree.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.alrilix.android.database.AndroidDatabase;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Video;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NodeBasedContentDatabaseTest {
    /**
     * The title "Slopes intro" and "Reading slopes" below both contain "slope", which the search
     * test counts.
     */
    private static final Video VIDEO = Video.create("v1", ImmutableSet.of(Video.DownloadFormat.MP4),
            60000, 1000, "Slopes intro", "yt1");
    private static final Article ARTICLE = Article.create("a1", "Reading slopes");
    private static final Exercise EXERCISE = Exercise.create("e1", "Solve it");

    /**
     * Each test gets its own folder, which is deleted afterwards, so each run starts from an empty
     * database file.
     */
    @Rule public final TemporaryFolder mFolder = new TemporaryFolder();
    private ContentDatabase mDatabase;

    @Before
    public void setUp() {
        // Store the tree after the migrator has created the schema.
        mDatabase = new NodeBasedContentDatabase(DatabaseUtils.openAndMigrateDatabase(
                new File(mFolder.getRoot(), "content.db").getPath(), AndroidDatabase.OPENER,
                ContentDatabaseMigrations.createContentDatabaseMigratorForSchemaWithIndices()));
        // The video sits in two tutorials of two topics.
        mDatabase.updateDomains(ImmutableList.of(topic("math", Optional.of(Domain.MATH),
                topic("algebra", Optional.absent(),
                        topic("linear", Optional.absent(), topic("intro", Optional.absent(), VIDEO, ARTICLE)),
                        topic("equations", Optional.absent(), topic("solving", Optional.absent(), EXERCISE, VIDEO))))));
    }

    @After
    public void tearDown() throws IOException {
        mDatabase.close();
    }

    @Test
    public void storedTreeReadsBack() {
        // Listing all domains includes the subject "algebra" but not its children.
        TopicParent math = mDatabase.fetchAllDomainsWithAllSubjects().get(0);
        assertEquals(ImmutableList.of("algebra"), ids(math.getChildren()));
        assertEquals(ImmutableList.of(), math.getChildren().get(0).getChildren());

        // A subject lists its tutorials in stored order, and a tutorial lists its items in stored
        // order, here e1 then v1.
        Topic algebra = mDatabase.fetchSubjectWithChildren(id("algebra"));
        assertEquals(ImmutableList.of("linear", "equations"), ids(algebra.getChildren()));
        assertEquals(ImmutableList.of("e1", "v1"), ids(mDatabase.fetchTutorialWithChildren(id("solving")).getChildren()));
        // Loading topic descendants reaches algebra > linear > intro but leaves intro without its
        // content items.
        Topic shallow = mDatabase.fetchSubjectWithTopicDescendents(id("algebra"));
        assertEquals(ImmutableList.of(), ((Topic) ((Topic) shallow.getChildren().get(0)).getChildren().get(0)).getChildren());

        assertEquals(VIDEO, mDatabase.fetchVideoWithTranslatedYoutubeId("yt1").get());
        assertEquals(ARTICLE, mDatabase.fetchContentItem(ARTICLE.getIdentifier()).get());
        assertFalse(mDatabase.fetchTopic(id("missing")).isPresent());
    }

    @Test
    public void pathsFollowStoredLinks() {
        TopicPath intro = path("algebra", "linear", "intro");
        // The video sits under intro, so that path is valid for it. The exercise is only under
        // solving, so the same path is rejected.
        assertTrue(mDatabase.validateTopicPathForContentItem(intro, VIDEO.getIdentifier()));
        assertFalse(mDatabase.validateTopicPathForContentItem(intro, EXERCISE.getIdentifier()));
        // Starting from algebra alone, the completed path for e1 goes through equations > solving,
        // its only location.
        assertEquals(path("algebra", "equations", "solving"),
                mDatabase.completeTopicPath(path("algebra"), EXERCISE.getIdentifier()).get());
        assertTrue(mDatabase.validateTopicPathForSubject(path("algebra"), id("algebra")));
        // A subject path is valid only when it ends at that subject; one that goes past it to
        // "linear" is rejected.
        assertFalse(mDatabase.validateTopicPathForSubject(path("algebra", "linear"), id("algebra")));
        ContentItemIdentifier missing = ContentItemIdentifier.create(ContentItemKind.VIDEO, "v2");
        // Preview data is keyed only by stored items, so the unknown "v2" is absent from the map.
        assertEquals(ImmutableSet.of(ARTICLE.getIdentifier()), mDatabase.fetchContentItemPreviewData(
                ImmutableSet.of(ARTICLE.getIdentifier(), missing)).keySet());
        // For the article in the intro tutorial, the parent topic title is expected to be
        // "linear", the topic above it; titles equal ids because topic() passes the id as the
        // title.
        assertEquals("linear", mDatabase.fetchContentItemPreviewData(ImmutableSet.of(ARTICLE.getIdentifier()))
                .get(ARTICLE.getIdentifier()).parentTopicTitle());
    }

    @Test
    public void searchMatchesNamesWithinDomains() {
        // Upper-case "SLOPE" matches both titles, so the count is 2; with 1 and 1 as the last
        // arguments, the list holds only "v1".
        ContentSearchQuery query = ContentSearchQuery.create("SLOPE", ImmutableSet.of(Domain.MATH), 1, 1);
        assertEquals(ImmutableList.of("v1"), ids(mDatabase.fetchContentItemsMatchingSearchQuery(query)));
        assertEquals(2, mDatabase.fetchNumberOfResultsMatchingSearchQuery(query));
        // Restricting to SCIENCE finds nothing, because everything stored sits under MATH.
        assertEquals(0, mDatabase.fetchNumberOfResultsMatchingSearchQuery(
                ContentSearchQuery.create("slope", ImmutableSet.of(Domain.SCIENCE), 10, 0)));
        // A bare "%" with an empty domain set is expected to count zero.
        assertEquals(0, mDatabase.fetchNumberOfResultsMatchingSearchQuery(
                ContentSearchQuery.create("%", ImmutableSet.of(), 10, 0)));
    }

    /**
     * Builds a topic whose title equals its id, with the optional fields absent and the children
     * in the given order.
     */
    private static Topic topic(String id, Optional<Domain> domain, KhanIdentifiable... children) {
        return Topic.createTopicWithHomogeneousChildren(id(id), domain, id, Optional.absent(),
                Optional.absent(), Optional.absent(), Optional.absent(), ImmutableList.copyOf(children));
    }

    private static TopicIdentifier id(String id) {
        return TopicIdentifier.create(id);
    }

    /**
     * Every path starts at the domain "math".
     */
    private static TopicPath path(String... ids) {
        return TopicPath.of(Optional.of(id("math")), FluentIterable.from(ids).transform(TopicIdentifier::create));
    }

    /**
     * Content ids of the given items, in list order.
     */
    private static List<String> ids(List<? extends KhanIdentifiable> items) {
        return FluentIterable.from(items).transform(item -> item.getIdentifier().getContentIdentifier()).toList();
    }
}

/*
 * Tests the recently-worked-on manager that RecentlyWorkedOnModule builds. It uses a Robolectric
 * database and the shared content database from ObservableContentDatabaseTest, through a
 * RecentlyWorkedOnItemMutator bound to one "kaid_1" session. Two items are added with different
 * dates and read back newest first. The subject list is checked, then the items are removed one by
 * one, once through the mutator and once directly through the manager, with the list checked after
 * each step.
 */
package org.alrilix.core.recentlyworkedon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Date;
import java.util.List;

import org.alrilix.android.dependencies.modules.RecentlyWorkedOnModule;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.net.oauth.OAuthAccessToken;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.topictree.persistence.ObservableContentDatabaseTest;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentlyWorkedOnManagerTest {
    /**
     * The path math > algebra > linear > intro matches the tree that openContentDatabase stores;
     * every added item is given it.
     */
    private static final TopicPath PATH = TopicPath.of(Optional.of(TopicIdentifier.create("math")),
            ImmutableList.of(TopicIdentifier.create("algebra"), TopicIdentifier.create("linear"),
                    TopicIdentifier.create("intro")));

    @Test
    public void itemsAreAddedListedNewestFirstAndRemoved() {
        RecentlyWorkedOnModule module = new RecentlyWorkedOnModule();
        RecentlyWorkedOnManager manager = module.recentlyWorkedOnManager(
                module.recentlyWorkedOnDatabase(RuntimeEnvironment.getApplication()),
                ObservableContentDatabase.withDatabase(ObservableContentDatabaseTest.openContentDatabase()),
                AndroidKALogger.createFactory());
        User user = User.create("kaid_1", "learner", false, "Ada", null, false);
        // The session stream emits a single session for "kaid_1". Schedulers.immediate() runs the
        // mutator's work on the calling thread, so each blocking call has finished its write
        // before the next read.
        RecentlyWorkedOnItemMutator mutator = new RecentlyWorkedOnItemMutator(manager,
                Observable.just(Optional.of(UserSession.create(OAuthAccessToken.create("t", "s"), user))),
                1, Schedulers.immediate());

        // The video is dated 1000 ms and the article 2000 ms; the later date puts "a1" before "v1"
        // in the descending list.
        mutator.createObservableForAddingItem(ObservableContentDatabaseTest.VIDEO.getIdentifier(), new Date(1000), PATH)
                .toBlocking().first();
        mutator.createObservableForAddingItem(ObservableContentDatabaseTest.ARTICLE.getIdentifier(), new Date(2000), PATH)
                .toBlocking().first();
        assertEquals(ImmutableList.of("a1", "v1"), itemIds(manager));
        // The first recently worked-on subject is expected to be "algebra", the first topic after
        // the domain in PATH.
        assertEquals("algebra", manager.fetchRecentlyWorkedOnSubjectsSortedByDescendingDate("kaid_1")
                .toBlocking().first().get(0).item().getIdentifier().getContentIdentifier());

        // Removal through the mutator emits a single true, and only the video remains afterwards.
        assertTrue(mutator.createObservableForRemovingItem(ObservableContentDatabaseTest.ARTICLE.getIdentifier())
                .toBlocking().single());
        assertEquals(ImmutableList.of("v1"), itemIds(manager));
        // Removing through the manager directly also reports true and leaves the list empty.
        assertTrue(manager.removeRecentlyWorkedOnItemsWithIdentifier(ObservableContentDatabaseTest.VIDEO.getIdentifier())
                .toBlocking().single());
        assertEquals(ImmutableList.of(), itemIds(manager));
    }

    /**
     * Content ids of the user's items, in the manager's descending-date order.
     */
    private static List<String> itemIds(RecentlyWorkedOnManager manager) {
        return FluentIterable.from(manager.fetchRecentlyWorkedOnContentItemsSortedByDescendingDate("kaid_1")
                .toBlocking().first())
                .transform(item -> item.item().getIdentifier().contentId())
                .toList();
    }
}

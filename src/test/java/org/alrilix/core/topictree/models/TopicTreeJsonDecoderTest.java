/*
 * Decodes a small topic-tree JSON with the Gson type adapter from TopicTreeJsonDecoder and checks
 * the model built from it. A logger stub records formatted error messages and non-fatal failures.
 * The tree holds an unknown domain slug "mystery", and the test expects decoding to finish anyway
 * with exactly one logged error and one non-fatal failure that names the slug.
 */
package org.alrilix.core.topictree.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.junit.Test;

import rx.exceptions.CompositeException;

public class TopicTreeJsonDecoderTest {
    /**
     * The tree is root > math > tutorial holding a video and an article. The tutorial carries the
     * unknown slug, and the video has an mp4 size of 7 and two download URLs.
     */
    private static final String TREE = "{'commitSha': 'abc', 'rootNode': {'kind': 'Topic',"
            + " 'id': 'root', 'translatedTitle': 'Root', 'children': ["
            + "  {'kind': 'Topic', 'id': 'math', 'translatedTitle': 'Math', 'domainSlug': 'math',"
            + "   'children': [{'kind': 'Topic', 'id': 'tut', 'translatedTitle': 'Tutorial',"
            + "    'domainSlug': 'mystery', 'children': ["
            + "     {'kind': 'Video', 'id': 'v1', 'translatedTitle': 'Video',"
            + "      'translatedYoutubeId': 'yt', 'duration': 60, 'downloadSizes': {'mp4': 7},"
            + "      'downloadUrls': {'mp4': 'https://fastly.kastatic.org/ka-youtube-converted/yt.mp4/yt.mp4',"
            + "       'webm': 'https://example.org/yt.webm'}},"
            + "     {'kind': 'Article', 'id': 'a1', 'translatedTitle': 'Article'}]}]}]}}";

    /**
     * Filled by mLogger's nonFatalFailure and error overloads while the tree is read.
     */
    private final List<RuntimeException> mNonFatals = new ArrayList<>();
    private final List<String> mErrors = new ArrayList<>();

    @Test
    public void decodesTreeAndReportsUnknownValuesWithoutFailing() throws Exception {
        JsonReader reader = new JsonReader(new StringReader(TREE));
        // Lenient mode lets JsonReader accept the single quotes used in TREE.
        reader.setLenient(true);

        TopicTree tree = TopicTreeJsonDecoder.getTypeAdapter(mLogger).read(reader);

        TopicParent math = (TopicParent) tree.rootTopic().getChildren().get(0);
        // "math" resolves to Domain.MATH, while the tutorial's "mystery" leaves its domain absent.
        assertEquals(Optional.of(Domain.MATH), math.domain);
        Tutorial tutorial = math.getChildTutorials().get(0);
        assertFalse(tutorial.domain.isPresent());
        Video video = (Video) tutorial.getChildren().get(0);
        // The download size comes from the mp4 entry in downloadSizes.
        assertEquals(7, video.downloadSizeBytes());
        assertEquals(ContentItemIdentifier.create(ContentItemKind.VIDEO, "v1"), video.getIdentifier());
        // The video and the article are the only leaves under the root.
        assertEquals(2, tree.rootTopic().getLeafContentItems().size());

        assertEquals(1, mErrors.size());
        assertEquals(1, mNonFatals.size());
        // The non-fatal failure is expected to be a CompositeException whose first inner exception
        // mentions "mystery".
        assertTrue(((CompositeException) mNonFatals.get(0)).getExceptions().get(0)
                .getMessage().contains("mystery"));
    }

    /**
     * Initialized with the instance, before the test method runs. Only the message-only e overload
     * and nonFatalFailure record anything; the Throwable overload of e and the other levels
     * discard their input.
     */
    private final KALogger mLogger = new KALogger() {
        @Override public void v(String message, Object... args) {}
        @Override public void d(String message, Object... args) {}
        @Override public void i(String message, Object... args) {}
        @Override public void w(String message, Object... args) {}
        @Override public void e(String message, Object... args) {
            mErrors.add(String.format(message, args));
        }
        @Override public void e(Throwable t, String message, Object... args) {}
        @Override public void nonFatalFailure(RuntimeException t) {
            mNonFatals.add(t);
        }
    };
}

/*
 * Adds a Stetho dumpapp plugin that runs one of five debug commands, invoked under the name
 * returned by getName. The first command-line argument names the command. dump checks the
 * arguments, DebugCommand.match turns the text into an enum constant, and executeCommand switches
 * to the method that writes its results to the dump context's stdout. The four injected fields
 * must be set before dump runs, and the commands only read them. The missing-icon report walks the
 * topic tree through the content database with blocking reads and checks each domain, subject and
 * topic against TopicIcon.SQUARE.
 */
package org.alrilix.android;

import android.content.Context;
import android.content.Intent;

import com.facebook.stetho.dumpapp.DumpException;
import com.facebook.stetho.dumpapp.DumpUsageException;
import com.facebook.stetho.dumpapp.DumperContext;
import com.facebook.stetho.dumpapp.DumperPlugin;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.alrilix.android.storage.StorageUtil;
import org.alrilix.android.sync.ContentDatabaseUpdateService;
import org.alrilix.android.ui.utils.ResourceNotFoundException;
import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.util.Iterables;

/**
 * Stetho dumper plugin that adds custom debug-specific commands.
 */
public class DebugCommandDumperPlugin implements DumperPlugin {

    @Inject
    Context mContext;

    @Inject
    ObservableContentDatabase mObservableContentDatabase;

    @Inject
    Locale mLocale;

    /**
     * Holds the value chosen when the object graph built this plugin. dumpStorageInfo prints it
     * beside a fresh StorageUtil read so the two can be compared.
     */
    @Inject
    Optional<File> mDownloadsDirectory;

    @Override
    public String getName() {
        return "ka-debug";
    }

    @Override
    public void dump(DumperContext dumpContext) throws DumpException {
        // An empty list means dumpapp was called with only the plugin name, so there is nothing to
        // match.
        List<String> args = dumpContext.getArgsAsList();
        if (args.isEmpty()) {
            throw new DumpUsageException("Must specify a command");
        }

        String commandString = args.get(0);
        // Any IllegalArgumentException is reported as an unknown command, whether match throws it
        // for an unknown name or the command throws it while running.
        try {
            DebugCommand command = DebugCommand.match(commandString);
            executeCommand(dumpContext, command);
        } catch (IllegalArgumentException e) {
            throw new DumpException("Unable to find command [" + commandString + "]");
        }
    }

    private void executeCommand(DumperContext dumpContext, DebugCommand command)
            throws DumpException {
        // The list is read again here, so index 0 still holds the command name and a command's own
        // arguments start at index 1.
        List<String> args = dumpContext.getArgsAsList();
        switch (command) {
            case AD_HOC_TEST:
                adHocTest(dumpContext, args);
                break;
            case UPDATE_TOPIC_TREE:
                updateTopicTree(dumpContext);
                break;
            case DUMP_LOCALE_INFO:
                dumpLocaleInfo(dumpContext);
                break;
            case DUMP_MISSING_ICONS:
                dumpMissingIcons(dumpContext);
                break;
            case DUMP_STORAGE_INFO:
                dumpStorageInfo(dumpContext);
                break;
            // Every current constant has a case, so this is only reached if a constant is added to
            // DebugCommand without one.
            default:
                throw new DumpException("Unhandled command " + command);
        }
    }

    /**
     * A method that gives you a hook to run arbitrary code for debugging.
     */
    private void adHocTest(DumperContext dumpContext, List<String> args) {
        dumpContext.getStdout().println("Replace this print statement with your ad-hoc test code.");
    }

    private void dumpLocaleInfo(DumperContext dumpContext) {
        dumpContext.getStdout().println("Current locale: " + mLocale);
        dumpContext.getStdout().println("  Country: " + mLocale.getCountry());
        dumpContext.getStdout().println("  Language: " + mLocale.getLanguage());
    }

    private void dumpStorageInfo(DumperContext dumpContext) {
        dumpContext.getStdout()
                   .println("Downloads dir from dagger is : " + mDownloadsDirectory);
        Optional<File> downloadsDirectory = StorageUtil.getDownloadsDirectory(mContext);
        dumpContext.getStdout()
                   .println("Reading now at runtime, downloads dir should be : " +
                                    downloadsDirectory);
    }

    private void updateTopicTree(DumperContext dumpContext) {
        Intent intent = new Intent(mContext, ContentDatabaseUpdateService.class);
        // startService returns before the service has done anything, so the message below only
        // confirms that the request was sent, not that the tree was updated.
        mContext.startService(intent);

        dumpContext.getStdout().println("Kicked off service to update topic tree");
    }

    private void dumpMissingIcons(DumperContext dumpContext) {

        // Seeding an empty list for every level lets the loops below call get(level).add without a
        // null check. Because this is a HashMap, the order in which levels are printed is not
        // fixed.
        Map<TopicTreeHierarchyLevel, List<String>> missingSlugs = Maps.newHashMap();
        for (TopicTreeHierarchyLevel level : TopicTreeHierarchyLevel.values()) {
            missingSlugs.put(level, Lists.<String>newArrayList());
        }

        // Each of these fetches blocks until the database returns.
        List<TopicParent> topLevelTopics = mObservableContentDatabase.fetchAllDomainsWithAllSubjects()
                .toBlocking()
                .first();
        for (TopicParent domain : topLevelTopics) {
            if (isMissingDomainIcon(domain)) {
                missingSlugs.get(TopicTreeHierarchyLevel.DOMAIN).add(domain.topicId.topicId());
            }

            // The first fetch gives only subjects under each domain. Their topics come from a
            // second blocking fetch per subject, so a tree with 20 subjects makes 21 database
            // reads.
            for (Topic subject : domain.getChildren()) {
                if (isMissingSubjectIcon(subject)) {
                    missingSlugs.get(TopicTreeHierarchyLevel.SUBJECT).add(subject.topicId.topicId());
                }

                Topic inflatedSubject = mObservableContentDatabase.fetchSubjectWithChildren(subject.topicId)
                        .toBlocking()
                        .first();

                // downcastElements exposes the inflated subject's children as Topic so each one
                // can be checked for an icon.
                for (Topic topic : Iterables.downcastElements(inflatedSubject.getChildren(), Topic.class)) {
                    if (isMissingTopicIcon(topic)) {
                        missingSlugs.get(TopicTreeHierarchyLevel.TOPIC).add(topic.topicId.topicId());
                    }
                }
            }
        }

        for (Map.Entry<TopicTreeHierarchyLevel, List<String>> entry: missingSlugs.entrySet()) {
            // Levels with no missing icons print nothing. A level with slugs "a" and "b" prints a
            // heading, then "a" and "b" on separate lines, then a blank line.
            if (!entry.getValue().isEmpty()) {
                dumpContext.getStdout().print("Missing " + entry.getKey() + "s:\n");
                dumpContext.getStdout().print(Joiner.on("\n").join(entry.getValue()));
                dumpContext.getStdout().print("\n\n");
            }
        }
    }

    private boolean isMissingDomainIcon(Topic topLevelTopic) {
        // A top-level entry with no domain is never reported as missing.
        if (topLevelTopic.domain.isPresent()) {
            TopicPath slugs = TopicPath.of(topLevelTopic.domain.get());
            return isMissingIcon(slugs);
        }

        return false;
    }

    private boolean isMissingSubjectIcon(Topic subject) {
        TopicPath slugs = TopicPath.of(Optional.<Domain>absent(), subject.topicId);
        return isMissingIcon(slugs);
    }

    private boolean isMissingTopicIcon(Topic topic) {
        // The path has no domain, the fixed subject identifier "non-existent-subject" and the
        // topic's own id, so a topic gets the same path whatever subject it was found under.
        TopicPath slugs = TopicPath.of(
                Optional.<Domain>absent(),
                TopicIdentifier.create("non-existent-subject"),
                topic.topicId);
        return isMissingIcon(slugs);
    }

    /**
     * An icon counts as missing when the lookup finds no local icon or falls back to
     * default_topic_icon.
     */
    private boolean isMissingIcon(TopicPath slugs) {
        try {
            return TopicIcon.SQUARE.getResId(mContext, slugs) == R.drawable.default_topic_icon;
        } catch (ResourceNotFoundException e) {
            return true;
        }
    }

    private enum DebugCommand {
        AD_HOC_TEST,
        UPDATE_TOPIC_TREE,
        DUMP_LOCALE_INFO,
        DUMP_MISSING_ICONS,
        DUMP_STORAGE_INFO;

        static DebugCommand match(String command) {
            // Locale.ROOT keeps upper-casing independent of the device locale, so
            // "dump-locale-info" becomes DUMP_LOCALE_INFO even where the default locale would map
            // "i" to a dotted capital I. valueOf throws IllegalArgumentException for any other
            // name.
            return valueOf(command.toUpperCase(Locale.ROOT).replace('-', '_'));
        }
    }
}

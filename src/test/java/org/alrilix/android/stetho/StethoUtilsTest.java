/*
 * Runs Stetho dumpapp commands in process against the plugins that StethoUtils provides, then
 * checks the exit code and the text written to two captured streams. Each test calls dump. It
 * builds an English content database, wraps it as an ObservableContentDatabase, and passes it with
 * the application context to createDumperPluginsProvider. It then runs a Dumper over the given
 * arguments with empty standard input. Output and errors collect in the two byte buffers, and the
 * assertions read them as strings.
 */
package org.alrilix.android.stetho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.stetho.dumpapp.Dumper;
import com.google.common.collect.ImmutableSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import org.alrilix.android.Application;
import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StethoUtilsTest {
    /**
     * Holds the command's standard output. JUnit creates a new test object for each test method,
     * so every test starts with empty buffers.
     */
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
    private final ByteArrayOutputStream mErr = new ByteArrayOutputStream();

    @Test
    public void dumpappCommandPrintsItsAnswer() {
        // Exit code 0 means the ka-debug plugin found and ran dump-locale-info. The whole output
        // is passed as the failure message, so a mismatch shows the full text.
        assertEquals(0, dump("ka-debug", "dump-locale-info"));
        assertTrue(mOut.toString(), mOut.toString().contains("Current locale: en\n"));
        assertTrue(mOut.toString(), mOut.toString().contains("  Language: en\n"));
    }

    @Test
    public void unknownCommandFails() {
        // Any nonzero exit code counts as failure, because the test does not pin the exact code.
        assertTrue(dump("ka-debug", "no-such-command") != 0);
        assertTrue(mErr.toString(), mErr.toString().contains("Unable to find command [no-such-command]"));
    }

    private int dump(String... args) {
        Context context = RuntimeEnvironment.getApplication();
        ObservableContentDatabase database = ObservableContentDatabase.withDatabase(
                new AllContentDatabaseFactory(context, Locale.ENGLISH, ImmutableSet.of(),
                        AndroidKALogger.createFactory()).createDatabase());
        Dumper dumper = new Dumper(StethoUtils.createDumperPluginsProvider(context, database).get());
        // Standard input is an empty byte array, so a command that reads input sees end of stream
        // at once. The result is the Dumper's exit code.
        return dumper.dump(new ByteArrayInputStream(new byte[0]),
                new PrintStream(mOut, true), new PrintStream(mErr, true), args);
    }
}

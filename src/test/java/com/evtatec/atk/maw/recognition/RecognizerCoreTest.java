/*
 * Checks that loading resources with an empty certificate reports a configuration error and a
 * false result to the listener, after which the recognizer is not ready and has no text.
 */
package com.evtatec.atk.maw.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecognizerCoreTest {
    @Test
    public void emptyCertificateFailsConfigurationAndLeavesNoRecognizer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File resource = new File(context.getFilesDir(), "math-ak.res");
        assertTrue(resource.createNewFile());
        RecognizerCore recognizer = new RecognizerCore(context);
        List<Object> messages = new ArrayList<>();
        // Each callback is recorded as its two arguments joined by a space, matching the strings
        // asserted below.
        recognizer.setListener((what, data) -> messages.add(what + " " + data));

        recognizer.loadResources(context.getFilesDir().getPath(), new String[] {"math-ak.res"}, new byte[0], 4);
        // Polls up to 200 times, 5 ms apart, running queued main-looper tasks each time, until two
        // messages arrive or about one second passes.
        for (int i = 0; i < 200 && messages.size() < 2; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("3 Configuration listener forwards an error", "2 false"), messages);
        assertFalse(recognizer.isReady());
        assertFalse(recognizer.isFieldEmpty());
        assertEquals("", recognizer.getResultText());
    }
}

/*
 * Runs TagLogger under Robolectric and reads back, through ShadowLog, what reached
 * android.util.Log. The tests show that each call logs under "TRuntime." plus the given tag,
 * formats the message with its arguments and keeps the level and the throwable. Debug output is
 * formatted only when the full tag is loggable at DEBUG, and with SDK_INT set to 25 the tag is cut
 * to 23 characters.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TagLoggerTest {

    @Test
    public void levelsLogUnderTheWholePrefixedTag() {
        Exception failure = new IllegalStateException("no store");
        TagLogger.info("PurchaseManager", "bought %s", "pack1");
        TagLogger.warn("PurchaseManager", "%d left", 3);
        TagLogger.error("PurchaseManager", "restore failed", failure);

        // All three levels log under one tag, so this list holds them in call order.
        List<LogItem> logs = ShadowLog.getLogsForTag("TRuntime.PurchaseManager");
        assertEquals(3, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("bought pack1", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
        assertEquals("3 left", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(2).type);
        assertEquals("restore failed", logs.get(2).msg);
        // assertSame shows that the same exception object is passed on.
        assertSame(failure, logs.get(2).throwable);
    }

    @Test
    public void debugFormatsOnlyWhenTheTagAllowsDebug() {
        // Disabled: the pattern is never formatted, so a mismatched argument does not throw.
        TagLogger.debug("Board", "cell %d", "not a number");
        // Neither debug call logs while the tag has no DEBUG level set, as the assertion below
        // shows.
        TagLogger.debugFormat("Board", "%d,%d", "x", "y");
        assertTrue(ShadowLog.getLogsForTag("TRuntime.Board").isEmpty());

        // The level is set on the full prefixed tag, the same one the logs are read back from.
        ShadowLog.setLoggable("TRuntime.Board", Log.DEBUG);
        TagLogger.debug("Board", "cell %d", 4);
        TagLogger.debugFormat("Board", "%s at %d,%d", "A", 1, 2);

        List<LogItem> logs = ShadowLog.getLogsForTag("TRuntime.Board");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("cell 4", logs.get(0).msg);
        assertEquals("A at 1,2", logs.get(1).msg);
    }

    @Test
    public void tagsAreCutTo23CharactersBeforeApi26() {
        // SDK_INT is set to 25 (N_MR1), so the tags read back below are the ones TagLogger uses at
        // that level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        TagLogger.info("PurchaseManager", "%s", "long");
        TagLogger.info("Store", "%s", "short");

        // "TRuntime.PurchaseManager" has 24 characters, so its last one is dropped;
        // "TRuntime.Store" has 14 and stays whole.
        assertEquals("long", ShadowLog.getLogsForTag("TRuntime.PurchaseManage").get(0).msg);
        assertEquals("short", ShadowLog.getLogsForTag("TRuntime.Store").get(0).msg);
    }
}

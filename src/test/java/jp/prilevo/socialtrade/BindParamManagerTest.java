/*
 * Tests BindParamManager as obtained from AppApplication. setBindParam stores a value under its
 * name with a "$" prefix in the SharedPreferences files BIND_PERSISTENT and BIND_NO_PERSISTENT,
 * chosen by the persistence flag string. getBindParam reads values back, and replaceBindParams or
 * the static replace substitute such names in text.
 */
package jp.prilevo.socialtrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.prilevo.socialtrade.application.AppApplication;
import jp.prilevo.socialtrade.logic.BindParamManager;

@RunWith(RobolectricTestRunner.class)
public class BindParamManagerTest {

    private BindParamManager manager;

    @Before
    public void setUp() throws Exception {
        // Each test has a new application; the singleton must not keep the previous one.
        Field instance = BindParamManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = AppApplication.getInstance().getBindParamManager();
    }

    /**
     * Reads the raw value straight from a preferences file, null when absent, without going
     * through the manager.
     */
    private String stored(String prefName, String key) {
        SharedPreferences prefs = AppApplication.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    @Test
    public void storedValueReplacesVariable() {
        manager.setBindParam("name", "Taro", "true");
        assertEquals("Taro", manager.getBindParam("$name"));
        assertEquals("Hi Taro", BindParamManager.replace("Hi $name"));
    }

    @Test
    public void persistenceFlagChoosesStores() {
        // Only the exact string "true" writes to BIND_PERSISTENT. "false", null and the unknown
        // "yes" do not, yet "$w" still reads back through the manager.
        manager.setBindParam("kept", "1", "true");
        manager.setBindParam("f", "2", "false");
        manager.setBindParam("n", "3", null);
        manager.setBindParam("w", "4", "yes");
        assertEquals("1", stored("BIND_PERSISTENT", "$kept"));
        // A persistent value is written to both files.
        assertEquals("1", stored("BIND_NO_PERSISTENT", "$kept"));
        for (String key : new String[] {"$f", "$n", "$w"}) {
            assertEquals(null, stored("BIND_PERSISTENT", key));
        }
        assertEquals("4", manager.getBindParam("$w"));

        // After the non-persistent file is cleared, "$kept" still reads "1", so lookups fall back
        // to BIND_PERSISTENT. A name found in neither file reads as the empty string.
        manager.clearBindParams("BIND_NO_PERSISTENT");
        assertEquals(null, stored("BIND_NO_PERSISTENT", "$kept"));
        assertEquals("1", manager.getBindParam("$kept"));
        assertEquals("", manager.getBindParam("$f"));
    }

    @Test
    public void emptyValueRemovesKey() {
        manager.setBindParam("a", "x", "true");
        // An empty value removes the key instead of storing it.
        manager.setBindParam("a", "", "true");
        assertEquals(null, stored("BIND_PERSISTENT", "$a"));
        assertEquals("", manager.getBindParam("$a"));
    }

    @Test
    public void replaceHandlesUnknownNamesEscapeAndPlainText() {
        manager.setBindParam("name", "Taro", "false");
        // An unknown name becomes empty, so the spaces on both sides of it remain.
        assertEquals("Hi  and Taro", manager.replaceBindParams("Hi $unknown and $name"));
        // A backslash before "$" yields a literal "$" and is itself dropped, even when a valid
        // name follows.
        assertEquals("costs $ 5, Taro", manager.replaceBindParams("costs \\$ 5, $name"));
        assertEquals("plain text", manager.replaceBindParams("plain text"));
        assertEquals("keep $name, Taro", manager.replaceBindParams("keep \\$name, $name"));
        manager.setBindParam("names", "all", "false");
        // Names match whole: "$names" takes its own value, not the value of "$name" followed by
        // "s".
        assertEquals("Taro all", manager.replaceBindParams("$name $names"));
    }
}

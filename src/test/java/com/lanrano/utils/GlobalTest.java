/*
 * Robolectric tests for the application class Global. One test checks that starting the app under
 * a German locale keeps the application as its context, puts the locale's country into
 * Settings.REGION and reports its version string. The other checks that deleteDir removes a
 * directory tree several levels deep.
 */
package com.lanrano.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrano.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The Application class. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void startingTheAppKeepsItsContextTakesTheRegionFromTheLocaleAndKnowsItsVersion() {
        assertSame(RuntimeEnvironment.getApplication(), Global.getAppContext());
        // The de-rDE qualifier gives a German locale, and its country code DE is what
        // Settings.REGION must hold.
        assertEquals("DE", Settings.REGION);
        assertEquals("1_1.0", Global.getAppVersion());
    }

    @Test
    public void deleteDirRemovesANestedTree() throws Exception {
        Global global = (Global) RuntimeEnvironment.getApplication();
        File root = new File(global.getCacheDir(), "tree");
        File leafDir = new File(root, "a/b");
        assertTrue(leafDir.mkdirs());
        new FileOutputStream(new File(leafDir, "c.txt")).close();
        // There is a file at the root and another two levels down, so deleteDir has to recurse and
        // empty each directory before it can remove it, because File.delete fails on a directory
        // that is not empty.
        new FileOutputStream(new File(root, "d.txt")).close();

        assertTrue(global.deleteDir(root));
        assertFalse(root.exists());
    }
}

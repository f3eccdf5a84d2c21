/*
 * Rebuilds each request key from its parts and compares the result. assertKey splits the key into
 * 32 hex digits and a trailing number r, and requires r between 4000 and 1000000000. It then
 * checks that the hex equals md5(md5(API_KEY + r) + md5(secret) + r). One test covers keys built
 * from a given id, the other keys built from the username and password stored in shared
 * preferences.
 */
package com.lanrano.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanrano.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The request keys, 32 hex digits of md5 followed by the random number they used. */
@RunWith(RobolectricTestRunner.class)
public class EncrypkeyTest {

    private static final Pattern KEY = Pattern.compile("([0-9a-f]{32})([0-9]+)");

    @Before
    public void setUp() {
        AppHost.reset();
    }

    private static String md5(String s) throws Exception {
        // BigInteger drops leading zeros, so %032x pads them back; a digest that starts with 0x0f
        // still gives 32 digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /** Checks the key's shape and that its hex is md5(md5(API_KEY + r) + md5(secret) + r). */
    private static void assertKey(String key, String secret) throws Exception {
        Matcher m = KEY.matcher(key);
        assertTrue(key, m.matches());
        String r = m.group(2);
        long n = Long.parseLong(r);
        // The pattern fixes the hex part at exactly 32 characters, so r is every digit after it; a
        // key ending in 4000 gives r = 4000, the lowest value allowed.
        assertTrue(r, n >= 4000 && n <= 1000000000);
        assertEquals(md5(md5(Settings.API_KEY + r) + md5(secret) + r), m.group(1));
    }

    @Test
    public void deviceKeysHashTheIdWithTheApiKey() throws Exception {
        assertKey(Encrypkey.singleMore_EncryKey("device-42"), "device-42" + Settings.API_KEY);
        assertKey(Encrypkey.Login_EncryKey("ann@example.com"), "ann@example.com" + Settings.API_KEY);
    }

    @Test
    public void accountKeysHashTheStoredCredentials() throws Exception {
        // commit writes synchronously, so the account keys built next read ann and s3cret.
        RuntimeEnvironment.getApplication().getSharedPreferences(Settings.INSTANCE_NAME, Context.MODE_PRIVATE).edit()
                .putString(Settings.Prefs.USERNAME, "ann").putString(Settings.Prefs.PASSWORD, "s3cret").commit();

        assertKey(Encrypkey.myProfileinfoKey(), "ann" + "s3cret" + Settings.API_KEY);
        assertKey(Encrypkey.twoMoreKey("7", "Music"), "ann" + "s3cret" + "7" + "Music" + Settings.API_KEY);
    }
}

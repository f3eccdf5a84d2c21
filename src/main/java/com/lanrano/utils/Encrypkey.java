/*
 * Builds per-request keys from MD5 hex digests of the shared API key, a random number, and user or
 * request data. Each key method draws a random number, hashes it inside nested md5 calls, and
 * appends the same number in plain text so the receiver can recompute the hash. myProfileinfoKey
 * and twoMoreKey first load the stored login credentials into Settings and return null on any
 * exception; the two username methods return an empty string instead.
 */
package com.lanrano.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Encrypkey {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static final int generateRandom(int min, int max) {
        // Both bounds are inclusive. For (4000, 1000000000) this calls nextInt(999996001), giving
        // results from 4000 to 1000000000. A range with max - min + 1 above Integer.MAX_VALUE
        // would overflow the argument.
        return min + RANDOM.nextInt((max - min) + 1);
    }

    private static final String md5(String inputstr) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            digest.update(inputstr.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps negative bytes into 0 to 255, and short results are
                // left-padded, for example 0x0A gives "a" and then "0a". The digest therefore
                // always comes out as 32 hex characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        // Returned only when the MD5 algorithm is unavailable.
        return "";
    }

    public static final String myProfileinfoKey(){
        Context context = Global.getAppContext();
        int rand2 = Encrypkey.generateRandom(4000, 1000000000);
        String encodedata = null;
        try {
            Utils.getLoginCredentials(context);

            // Computes md5(md5(API_KEY + r) + md5(USER_NAME + PASSWORD + API_KEY) + r) followed by
            // r in plain text; with r = 5000 the result is a 32-character hash followed by "5000".
            encodedata = md5(md5(Settings.API_KEY + rand2)
                    + md5(Settings.USER_NAME + Settings.PASSWORD + Settings.API_KEY) + rand2) + rand2;

        } catch (Exception e) {
        }
        return encodedata;
    }

    public static final String Login_EncryKey(String UserName) {
        int rand2 = Encrypkey.generateRandom(4000, 1000000000);
        String encodedata = "";
        Utils.e("", rand2 + "email ---" + UserName);

        try {
            encodedata = Encrypkey.md5(Encrypkey.md5(Settings.API_KEY + rand2)
                    + Encrypkey.md5(UserName + Settings.API_KEY) + rand2)
                    + rand2;
            Utils.e("FinalSTR",""+encodedata);
        } catch (Exception e) {
        }
        return encodedata;
    }
    /**
     * Uses the same formula as Login_EncryKey but without logging.
     */
    public static final String singleMore_EncryKey(String UserName) {
        int rand2 = Encrypkey.generateRandom(4000, 1000000000);
        String encodedata = "";
        try {
            encodedata = Encrypkey.md5(Encrypkey.md5(Settings.API_KEY + rand2)
                    + Encrypkey.md5(UserName + Settings.API_KEY) + rand2)
                    + rand2;
        } catch (Exception e) {
        }
        return encodedata;
    }
    public static final String twoMoreKey(String categoryID,String categoryName){
        Context context = Global.getAppContext();
        int rand2 = Encrypkey.generateRandom(4000, 1000000000);
        String encodedata = null;
        try {

            Utils.getLoginCredentials(context);


            // Like myProfileinfoKey, except that the category ID and name are included in the
            // inner credential hash.
            encodedata = "" + md5(md5(Settings.API_KEY + rand2)
                    + md5(Settings.USER_NAME + Settings.PASSWORD + categoryID + categoryName + Settings.API_KEY) + rand2) + rand2;

        } catch (Exception e) {
        }
        return encodedata;
    }
}

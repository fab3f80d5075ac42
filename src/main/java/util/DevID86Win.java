/*
 * Builds a device identifier as the uppercase hex SHA-1 of a fixed prefix joined to the Android
 * ID, falling back to the telephony device id and then to a random number. appContext must be
 * assigned before generateID runs, since both lookups go through it.
 */
package util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class DevID86Win {

    public static Context appContext ;

    public static String generateID() {
        String androidId = Settings.Secure.getString(
                appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // fall back to the telephony device id, then to a random value
        if ("9774d56d682e549c".equals(androidId)||androidId==null) {
            TelephonyManager tm = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice = tm.getDeviceId();
            if (tmDevice!=null)
                androidId = tmDevice;
            else {
                // Reached only when both ids are unavailable; a new random value is drawn on each
                // call, so the result then differs from call to call.
                androidId = String.valueOf(new Random().nextLong());
            }

        }
        return getHash("xCasinoCard"+androidId);
    }




    public static String getHash(String text) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        byte[] bytes =null;
        try {
            bytes=digest.digest(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        // Each of the 20 digest bytes becomes two hex digits, for example 10 gives 0A and -1 gives
        // FF, so the result is 40 characters.
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }


}

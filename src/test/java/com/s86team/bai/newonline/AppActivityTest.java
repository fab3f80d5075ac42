/*
 * Robolectric tests that launch AppActivity and check three things: DevID86Win's device ID
 * fallback and hashing, the page WebViewActivity loads, and the URI or package fbHelp opens for
 * Facebook and Messenger. Each test sets up the device through Robolectric shadows (secure
 * settings, telephony manager, package manager). It then reads what the activity started from its
 * queue of started intents.
 */
package com.s86team.bai.newonline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import util.DevID86Win;
import util.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity app;

    @Before
    public void start() {
        // setupActivity runs onCreate, which sets DevID86Win.appContext and AppActivity.fbHelp;
        // the tests below rely on both.
        app = Robolectric.setupActivity(AppActivity.class);
    }

    /**
     * Registers a fake installed package with the given version code. The Facebook version check
     * and the Messenger detection read it.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private String opened() {
        // getNextStartedActivity removes the intent it returns, so each start is seen once. Null
        // means nothing was started since the last call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void deviceIdFallsBackFromAndroidIdToTelephonyIdToRandom() {
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // With only ANDROID_ID set, the ID is derived from it; the expected strings are fixed hash
        // outputs.
        assertEquals("375F9BF5670922075AAE0C93D54AF5E317FE9D5F", DevID86Win.generateID());
        telephony.setDeviceId("42");
        // Once a telephony ID exists, this ANDROID_ID value gives the same result as the null one
        // set next. So generateID passes it over and uses the device ID "42".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("F5C2F358F5269BF615685983FDE68CABBD6759A5", DevID86Win.generateID());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals("F5C2F358F5269BF615685983FDE68CABBD6759A5", DevID86Win.generateID());
        telephony.setDeviceId(null);
        // With neither source set, two calls give different IDs, so the last fallback is random on
        // each call.
        assertNotEquals(DevID86Win.generateID(), DevID86Win.generateID());
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", DevID86Win.getHash("abc"));
    }

    @Test
    public void webViewLoadsQuestionMarkWithJavaScript() {
        WebView view = Robolectric.setupActivity(WebViewActivity.class).findViewById(R.id.webView1);
        assertEquals("?", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void openFacebookChoosesTheUriByAppVersionAndPage() {
        // An empty URL with no page ID starts nothing.
        AppActivity.fbHelp.openFacebook("", "");
        assertNull(opened());
        AppActivity.fbHelp.openFacebook("http://x.org", "");
        assertEquals("http://x.org", opened());
        // Version 3002849 still opens the plain URL, while 3002850 gives the facewebmodal form, so
        // the switch lies between these two versions.
        install("com.facebook.katana", 3002849);
        AppActivity.fbHelp.openFacebook("http://x.org", "");
        assertEquals("http://x.org", opened());
        install("com.facebook.katana", 3002850);
        AppActivity.fbHelp.openFacebook("", "");
        assertNull(opened());
        AppActivity.fbHelp.openFacebook("http://x.org", "");
        assertEquals("fb://facewebmodal/f?href=http%3A%2F%2Fx.org", opened());
        AppActivity.fbHelp.openFacebook("http://x.org", "77");
        assertEquals("fb://page/77", opened());

        ResolveInfo first = new ResolveInfo();
        first.activityInfo = new ActivityInfo();
        first.activityInfo.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/77")), first);
        AppActivity.fbHelp.openFacebook("", "77");
        assertEquals("com.facebook.katana", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void messengerIsFoundAndOpenedOnTheUser() {
        assertFalse(AppActivity.fbHelp.isMessengerInstalled());
        install("com.facebook.orca", 1);
        assertTrue(AppActivity.fbHelp.isMessengerInstalled());
        AppActivity.fbHelp.openMessenger("123");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("fb-messenger://user/123", intent.getDataString());
        // The flags must equal NEW_TASK exactly, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }
}

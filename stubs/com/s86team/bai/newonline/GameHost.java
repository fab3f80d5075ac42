// Stand-in for the game and the device: launches AppActivity under Robolectric, prints the app's log
// lines, then makes the calls in -Dcalls in order (";" between calls, "," between arguments) and
// prints what each returns or starts. Run: mvn -q test -Dtest=GameHost -Dcalls="generateID;..."
package com.s86team.bai.newonline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.login.FacebookScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import util.DevID86Win;
import util.FbHelp86Win;
import util.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
        AppActivity app = Robolectric.setupActivity(AppActivity.class);
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] a = call.split(",", -1);
            Object result = "";
            switch (a[0]) {
                case "androidId": Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, a[1]); break;
                case "deviceId": shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(a[1]); break;
                case "install":
                    PackageInfo info = new PackageInfo();
                    info.packageName = a[1];
                    info.versionCode = Integer.parseInt(a[2]);
                    shadowOf(app.getPackageManager()).installPackage(info);
                    break;
                case "webview":
                    WebView view = Robolectric.setupActivity(WebViewActivity.class).findViewById(R.id.webView1);
                    result = shadowOf(view).getLastLoadedUrl();
                    break;
                case "generateID": result = DevID86Win.generateID(); break;
                case "getHash": result = DevID86Win.getHash(a[1]); break;
                case "getStatus": result = FbHelp86Win.getStatus(); break;
                case "login": FbHelp86Win.login(Integer.parseInt(a[1])); break;
                case "logout": FbHelp86Win.logout(Integer.parseInt(a[1])); break;
                case "onRegister": FbHelp86Win.onRegister(); break;
                case "publish_photo": FbHelp86Win.publish_photo(Integer.parseInt(a[1]), a[2]); break;
                case "invite": FbHelp86Win.invite(a[1]); break;
                case "facebook": FacebookScreen.answer(app, a.length > 1 ? a[1] : null); break;
                case "openFacebook": AppActivity.fbHelp.openFacebook(a[1], a[2]); break;
                case "openMessenger": AppActivity.fbHelp.openMessenger(a[1]); break;
                case "isMessengerInstalled": result = AppActivity.fbHelp.isMessengerInstalled(); break;
                default: result = "unknown call";
            }
            System.out.println("> " + call + " -> " + result);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null)
                System.out.println("  started " + started.getAction() + " " + started.getData() + " "
                        + started.getPackage() + " flags=0x" + Integer.toHexString(started.getFlags()));
        }
    }
}

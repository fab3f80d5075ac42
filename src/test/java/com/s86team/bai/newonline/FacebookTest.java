/*
 * Robolectric tests of FbHelp86Win's static Facebook calls: login, logout, status, the Register
 * app event, photo publishing and invites. Results come back through callBackNative, which
 * GameNative records as "id data" strings. FacebookScreen answers the screen the SDK started,
 * through the activity's result. Effects that have no callback are checked in Facebook SDK log
 * lines captured by ShadowLog.
 */
package com.s86team.bai.newonline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.login.FacebookScreen;

import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import util.FbHelp86Win;
import util.GameNative;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private AppActivity app;

    @Before
    public void start() {
        // Debug logging of app events, with access tokens included, lets tests find events and
        // token values in the log.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
        app = Robolectric.setupActivity(AppActivity.class);
        // The recorded calls and the current token are static, so they are reset before each test.
        GameNative.calls.clear();
        AccessToken.setCurrentAccessToken(null);
    }

    private String logged(String tag, String text) {
        // Returns the first message under tag that contains text, or "" when none does; tests
        // assert against "" to mean found.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg)
                .filter(m -> m.contains(text)).findFirst().orElse("");
    }

    @Test
    public void loginAnsweredWithTokenReportsStatusAndToken() {
        FbHelp86Win.login(3);
        FacebookScreen.answer(app, "abc");
        // The login id 3 comes back as the callback id, with status OPENED and the token as JSON.
        assertEquals(Arrays.asList("3 {\"status\":\"OPENED\",\"token\":\"abc\"}"), GameNative.calls);
        assertEquals("OPENED", FbHelp86Win.getStatus());
    }

    @Test
    public void cancelledOrFailedLoginReportsTheStatus() {
        FbHelp86Win.login(4);
        FacebookScreen.answer(app, null);
        FbHelp86Win.login(6);
        // A RESULT_OK answer with no data still yields OTHER, the same as the cancelled login.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("4 {\"status\":\"OTHER\"}", "6 {\"status\":\"OTHER\"}"), GameNative.calls);
    }

    @Test
    public void logoutReportsOther() {
        FbHelp86Win.login(3);
        FacebookScreen.answer(app, "abc");
        FbHelp86Win.logout(5);
        // Index 1 because the login's own callback is recorded first. Logout reports a bare
        // status, not JSON.
        assertEquals("5 OTHER", GameNative.calls.get(1));
    }

    @Test
    public void expiredTokenIsOther() {
        // A token that expires at Date(1), long past, makes getStatus report OTHER rather than
        // OPENED.
        AccessToken.setCurrentAccessToken(new AccessToken("abc", "1", "1", null, null, null, new Date(1), null));
        assertEquals("OTHER", FbHelp86Win.getStatus());
    }

    @Test
    public void onRegisterCreatesTheRegisterEvent() {
        FbHelp86Win.onRegister();
        assertNotEquals("", logged("FacebookSDK.AppEvents", "\"_eventName\":\"Register\""));
    }

    @Test
    public void publishPhotoPostsTheUrlToMyPhotosWithTheToken() {
        FbHelp86Win.login(3);
        FacebookScreen.answer(app, "abc");
        FbHelp86Win.publish_photo(3, "https://example.org/win.png");
        // The me/photos request is checked in the async task's log for the token, the POST method
        // and the url parameter.
        String request = logged("com.facebook.GraphRequestAsyncTask", "me/photos");
        for (String part : new String[] {"token:abc", "httpMethod: POST", "url=https://example.org/win.png"})
            assertTrue(request, request.contains(part));
    }

    @Test
    public void inviteOutcomeReachesItsCallback() {
        FbHelp86Win.invite("https://example.org/app");
        // FacebookScreen answers the invite's screen; the assertion expects the outcome to be
        // logged under the Invitation tag.
        FacebookScreen.answer(app, null);
        assertNotEquals("", logged("Invitation", "Error Occured"));
    }
}

// Stand-in for Facebook's screen (com.facebook.FacebookActivity) and the servers behind it, which
// cannot run here: it answers the intent that the SDK started, as that screen would, through the
// activity's result.
package com.facebook.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.internal.NativeProtocol;

import java.util.Date;

public class FacebookScreen {
    /**
     * Answers the screen that activity started last: a login with an access token made from token
     * (null: the player cancels), a pass-through with the error that it carries.
     */
    public static void answer(Activity activity, String token) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = null;
        int resultCode = Activity.RESULT_CANCELED;
        if ("PassThrough".equals(request.getAction())) {
            answer = NativeProtocol.createProtocolResultIntent(request, null,
                    NativeProtocol.getExceptionFromErrorData(
                            NativeProtocol.getMethodArgumentsFromIntent(request)));
        } else if (token != null) {
            LoginClient.Request login = request.getBundleExtra(LoginFragment.REQUEST_KEY)
                    .getParcelable(LoginFragment.EXTRA_REQUEST);
            AccessToken accessToken = new AccessToken(token, login.getApplicationId(), "1",
                    login.getPermissions(), null, null,
                    new Date(System.currentTimeMillis() + 3600000L), null);
            answer = new Intent().putExtra(LoginFragment.RESULT_KEY,
                    LoginClient.Result.createTokenResult(login, accessToken));
            resultCode = Activity.RESULT_OK;
        }
        shadowOf(activity).receiveResult(request, resultCode, answer);
    }
}

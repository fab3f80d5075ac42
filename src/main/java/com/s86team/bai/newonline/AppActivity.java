/*
 * Hosts the game's Android activity. On creation it hands the application context to DevID86Win,
 * then builds and initializes the static FbHelp86Win helper. It forwards each activity result to
 * that helper.
 */
package com.s86team.bai.newonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import util.DevID86Win;
import util.FbHelp86Win;

public class AppActivity extends Activity {
    /**
     * The helper whose instance methods (openFacebook, openMessenger, isMessengerInstalled) the
     * game calls.
     */
    public static FbHelp86Win fbHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DevID86Win.appContext = getApplicationContext();
        fbHelp = new FbHelp86Win(this);
        fbHelp.initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started for a result reach the helper only through this forwarding;
        // the tests answer the Facebook login this way.
        fbHelp.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Links native code to Facebook login, logout, event logging, photo posting, app invites and
 * Facebook or Messenger links, and sends outcomes back through callBackNative. The constructor
 * stores itself in a static instance that the static entry points use, so it must run before them.
 * initSdk must run before onRegister, invite or onActivityResult, which use the logger and
 * callback manager it creates. Login results arrive later through the callback registered in
 * initSdk, which reads the static callbackId that login or logout set, and only when the host
 * activity forwards its results to onActivityResult.
 */
package util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FbHelp86Win {
    /**
     * A value of -1 means no native request is waiting, and the login callbacks report nothing
     * while it holds.
     */
    static int callbackId = (-1);
    /**
     * Set by the most recent constructor call; the static methods dereference it without a check,
     * so calling them before any instance exists throws NullPointerException.
     */
    private static FbHelp86Win instance = null;
    private CallbackManager callbackManager;
    private Activity activity;
    private AppEventsLogger eventsLogger;

    public FbHelp86Win(Activity ctx) {
        PendingAction pendingAction = PendingAction.NONE;
        instance = this;
        this.activity = ctx;

    }

    /**
     * Initialises Facebook Sdk.
     */
    public void initSdk() {

        FacebookSdk.sdkInitialize(this.activity.getApplicationContext());
        eventsLogger = AppEventsLogger.newLogger(this.activity);
        callbackManager = CallbackManager.Factory.create();

        // Results of logInWithReadPermissions reach this callback only after onActivityResult
        // hands them to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("onSuccess ", loginResult.toString());
                if (callbackId != (-1)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("status", getStatus());
                        // The token is added only while getStatus reports OPENED, giving for
                        // example {"status":"OPENED","token":"..."}; otherwise only the status is
                        // sent.
                        if (getStatus().equals("OPENED"))
                            json.put("token", loginResult.getAccessToken().getToken());
                        FbHelp86Win.callBackNative(callbackId, json.toString());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

            }

            @Override
            public void onCancel() {
                // Cancel and error both send a status-only object, normally {"status":"OTHER"}
                // unless an earlier valid token is still current.
                if (callbackId != (-1))
                    FbHelp86Win.callBackNative(callbackId, "{\"status\":\"" + getStatus() + "\"}");
            }

            @Override
            public void onError(FacebookException e) {
                Log.i("TAG", "fb exception = " + e.toString() );
                if (callbackId != (-1))
                    FbHelp86Win.callBackNative(callbackId, "{\"status\":\"" + getStatus() + "\"}");
            }
        });


    }

    /**
     * Handles the activity results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Implemented in a loaded native library; it receives the caller's id and a payload that is
     * JSON from the login callbacks but a bare status word from logout.
     */
    public static native void callBackNative(int callbackId, String data);

    /**
     * Returns OPENED only when a current token exists and has not expired; a null or expired token
     * yields OTHER.
     */
    public static String getStatus() {

        if (AccessToken.getCurrentAccessToken() != null
                && !AccessToken.getCurrentAccessToken().isExpired()) {
            return "OPENED";
        }
        return "OTHER";
    }

    public static void login(int idx) {
        // callbackId is static, so the most recent login or logout decides which native id the
        // next login result reports to.
        callbackId = idx;
        ArrayList permissionNeeds = new ArrayList<String>();
        permissionNeeds.add("public_profile");
        LoginManager.getInstance().logInWithReadPermissions(instance.activity, permissionNeeds);
        Log.i("facebook", "loglgogogog");
    }

    public static void logout(int idx) {
        callbackId = idx;
        LoginManager.getInstance().logOut();
        // logOut clears the current token, so getStatus read right after it normally gives OTHER,
        // sent at once as a bare string.
        callBackNative(idx, getStatus());
    }

    public static void onRegister() {
        // eventsLogger is created in initSdk, so this needs initSdk to have run on the stored
        // instance.
        instance.eventsLogger.logEvent("Register");
        Log.i("facebook", "Register Event");
    }

    public static void publish_photo(int idx, String pendingAnnounce) {
        Bundle params = new Bundle();
        params.putString("url", pendingAnnounce);
        // Posts the image URL to the current user's photos asynchronously; PhotoPostCallback
        // ignores the response, so nothing is reported back to native code.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/photos", params,
                HttpMethod.POST, new PhotoPostCallback()).executeAsync();
    }

    public static void invite(String appLinkUrl) {
        AppInviteDialog dialog = new AppInviteDialog(instance.activity);
        // Registering on the shared callbackManager means invite results also depend on
        // onActivityResult forwarding; InviteCallback only logs them.
        dialog.registerCallback(instance.callbackManager, new InviteCallback());
        dialog.show(new AppInviteContent.Builder().setApplinkUrl(appLinkUrl).build());
    }


    /**
     * Opens the URI with the first activity that resolves ACTION_VIEW for it and pins the intent
     * to that package; with no resolver, or a null first entry, it starts an unpinned intent and
     * lets the system choose.
     */
    private void openUri(Uri uri) {
        PackageManager pm = this.activity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                android.content.Intent.ACTION_VIEW, uri), 0);
        boolean isIntentSafe = activities.size() > 0;

        if (isIntentSafe) {
            ResolveInfo info = activities.get(0);
            if (info != null) {
                String apkName = info.activityInfo.packageName;
                final Intent intent = new Intent(
                        android.content.Intent.ACTION_VIEW, uri);
                intent.setPackage(apkName);
                this.activity.startActivity(intent);
            } else {
                final Intent intent = new Intent(
                        android.content.Intent.ACTION_VIEW, uri);
                this.activity.startActivity(intent);
            }

        } else {
            final Intent intent = new Intent(
                    android.content.Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);

        }
    }


    public boolean isMessengerInstalled() {
        PackageManager pm = this.activity.getPackageManager();

        try {

            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // turned into false.
            pm.getPackageInfo("com.facebook.orca", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openMessenger(String pageId) {
        Uri uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), Long.parseLong(pageId));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }


    public void openFacebook(String url, String pageId) {
        try {

            PackageManager pm = this.activity.getApplicationContext().getPackageManager();
            PackageInfo fbInfo = pm.getPackageInfo("com.facebook.katana", 0);


            if (!pageId.isEmpty()) {

                openUri(Uri.parse("fb://page/" + pageId));
            } else {
                if (fbInfo.versionCode >= 3002850 && !url.isEmpty()) {

                    openUri(Uri.parse("fb://facewebmodal/f?href=" + Uri.encode(url)));

                } else {
                    if (!url.equals("")) {
                        openUri(Uri.parse(url));

                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // The app is missing, so pageId is ignored and only a non-empty URL is opened; with an
            // empty URL nothing happens.
            if (!url.equals("")) {
                openUri(Uri.parse(url));

            }
        }
    }

    enum PendingAction
    {

        NONE, POST_PHOTO, GET_FRIENDS, POST_STATUS_UPDATE;

    }

    static class PhotoPostCallback
            implements GraphRequest.Callback
    {
        public void onCompleted(GraphResponse response)
        {
        }
    }

    static class InviteCallback implements FacebookCallback<AppInviteDialog.Result>
    {

        @Override
        public void onSuccess(AppInviteDialog.Result result)
        {
            Log.d("Invitation", "Invitation Sent Successfully");
            Log.i("Invitation", result.getData().toString());

        }

        @Override
        public void onCancel()
        {
            Log.i("Invitation", "Cancel !");
        }

        @Override
        public void onError(FacebookException error)
        {
            Log.d("Invitation", "Error Occured");
        }
    }
}

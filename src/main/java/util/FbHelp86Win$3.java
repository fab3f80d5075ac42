package util;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.AppInviteDialog;

	/**
	 * Invite outcomes are only logged and are never passed to native code.
	 */
	class FbHelp86Win$3 implements FacebookCallback<AppInviteDialog.Result>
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

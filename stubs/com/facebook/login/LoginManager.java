// Stand-in for the Facebook SDK (a sign-in and posting service that can't run here): the login is a request started for result;
// RESULT_OK makes the current AccessToken with the requested permissions.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;

    private ArrayList<String> requested = new ArrayList<String>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Any non-OK result counts as a cancel here and data is ignored; the SDK reads the
                // outcome from data and can report errors.
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                    return;
                }
                AccessToken.setCurrentAccessToken(new AccessToken(requested));
                callback.onSuccess(new LoginResult());
            }
        });
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        // Accepts any permissions and grants them all on OK; the SDK rejects read permissions
        // here.
        requested = new ArrayList<String>(permissions);
        Intent intent = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", requested);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

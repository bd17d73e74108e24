// Stand-in for the Facebook SDK (a sign-in and posting service that can't run here): posts only for a current token
// with publish_actions, and logs the post (tag "Facebook").
package com.facebook.share;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {

    public static void share(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null || !token.getPermissions().contains("publish_actions")) {
            callback.onError(new FacebookException("publish_actions is not granted"));
            return;
        }
        Log.i("Facebook", "post " + content.getContentUrl() + " " + content.getContentDescription());
        // Answers at once here; the SDK's ShareApi posts through a Graph request and answers
        // later.
        callback.onSuccess(new Sharer.Result());
    }
}

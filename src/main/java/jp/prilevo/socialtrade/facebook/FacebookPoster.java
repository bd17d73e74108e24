/*
 * Wraps the Facebook SDK to log in with publish permission and share a link, reporting each
 * outcome through a Terminate callback whose argument is null on success. initiate must run first:
 * it sets up the SDK and the CallbackManager and registers this object with the host activity.
 * That activity must forward its activity results to onActivityResult, or login and dialog
 * callbacks never fire. loginAndPost logs in only when the current token lacks publish_actions and
 * then posts through ShareApi. loginAndPost2 instead shows a feed share dialog on the main thread.
 */
package jp.prilevo.socialtrade.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import jp.prilevo.socialtrade.application.AppApplication;

//==============================================
//FacebookPoster
//　Facebook SDKを利用したFacebookへのPost機能を提供する
//==============================================
public class FacebookPoster {

    private static final String TAG = "FacebookPoster";

    /*
     * Facebook制御インタフェース
     */
    public interface Terminate {
        /*
         * Facebook 制御終了を通知する
         * ret : Exception 処理が成功した場合はnullを返す
         */
        public void operate(FacebookException ret);
    }

    /*
     * FacebookPosterを保持するhostActivityはこのインターフェースを用意する
     */
    public interface HostActivity {
        // FacebookPosterをhostActivityに登録する
        public void setFacebookPoster(FacebookPoster facebookPoster);
    }

    /**
     * Created once in initiate; every SDK callback here is registered on it and is fed by
     * onActivityResult.
     */
    private CallbackManager callbackManager_;
    /**
     * Activity used to start login and the share dialog; set only in initiate.
     */
    private Activity hostActivity_;
    private ShareDialog shareDialog_;

    /*
     * イニシャライズ
     * hostActivity : このintentを保持したactivityが破棄されるとfacebookSDKが機能しないため有効なactivityを指定する
     *                複数インスタンスを隠蔽するためhostActivityということにする。activityであり、HostActivityがimplementsであること。
     */
    public void initiate(Activity hostActivity) {
        // A second call is ignored, so the first activity passed stays the host.
        if (callbackManager_ != null) {
            return;
        }

        FacebookSdk.sdkInitialize(AppApplication.getInstance());
        callbackManager_ = CallbackManager.Factory.create();
        // The activity must also implement HostActivity, or the cast below throws
        // ClassCastException.
        hostActivity_ = hostActivity;
        ((HostActivity)hostActivity).setFacebookPoster(this);
    }

    /*
     * ログイン処理呼び出し
     * terminate : ログイン処理成功/失敗通知物
     */
    public void login(final Terminate terminate) {
        LoginManager loginManager = LoginManager.getInstance();

        // The outcome arrives asynchronously through callbackManager_ once the host forwards
        // onActivityResult; a cancel is reported as a FacebookException with the message canceled.
        loginManager.registerCallback(
            callbackManager_, new FacebookCallback<LoginResult>() {
                @Override
                public void onCancel() {
                    Log.d(TAG, "LoginManager/FacebookCallback.onCancel");
                    FacebookException exception = new FacebookException("canceled");
                    terminate.operate(exception);
                }
                @Override
                public void onError(FacebookException exception) {

                    Log.d(TAG, exception.toString());
                    terminate.operate(exception);
                }
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d(TAG, "LoginManager/FacebookCallback.onSuccess");
                    terminate.operate(null);
                }
            }
           );

        // Asks for publish_actions, the permission that isLogin checks for.
        loginManager.logInWithPublishPermissions(
            hostActivity_,
            Arrays.asList("publish_actions")
            );
    }

    public void loginAndPost(final String description, final String url, final Terminate terminate) {
        // When already logged in, the post goes straight out; otherwise a login error or cancel is
        // passed to terminate and no post is attempted.
        if (!isLogin()) {
            login(new Terminate() {
                @Override
                public void operate(FacebookException exception) {
                    if (exception != null) {
                        terminate.operate(exception);
                        return;
                    }
                    post(description, url, terminate);
                }
            });
        } else {
            post(description, url, terminate);
        }
    }

    public void loginAndPost2(final String description, final String url, final Terminate terminate) {

        // The work is posted to the host's main looper, so the dialog is built on the main thread
        // and the result reaches terminate later.
        Handler handler = new Handler(hostActivity_.getMainLooper());
        handler.post(new Runnable(){
            public void run() {
                // If the SDK cannot show a link share dialog, terminate gets an exception with the
                // message invalid and nothing is shown.
                if (!ShareDialog.canShow(ShareLinkContent.class)) {
                    FacebookException exception = new FacebookException("invalid");
                    terminate.operate(exception);
                    return;
                }

                // Each call replaces shareDialog_ with a new dialog; its callback also depends on
                // onActivityResult being forwarded.
                shareDialog_ = new ShareDialog(hostActivity_);
                shareDialog_.registerCallback(
                        callbackManager_, new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onCancel() {
                                Log.d(TAG, "ShareApi/FacebookCallback.onCancel");
                                FacebookException exception = new FacebookException("canceled");
                                terminate.operate(exception);
                            }
                            @Override
                            public void onError(FacebookException exception) {
                                Log.d(TAG, "ShareApi/FacebookCallback.onError");
                                terminate.operate(exception);
                            }
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                Log.d(TAG, "ShareApi/FacebookCallback.onSuccess");
                                terminate.operate(null);
                            }
                        }
                );

                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentDescription(description)
                        .setContentUrl(Uri.parse(url))
                        .build()
                        ;

                // FEED mode shows the feed-style share dialog for the given description and URL.
                shareDialog_.show(content, ShareDialog.Mode.FEED);
            }
        });
    }


    /*
     * ログイン状態の確認
     * return : true ログイン状態   false 未ログイン
     */
    public boolean isLogin() {
        AccessToken token = AccessToken.getCurrentAccessToken();

        // No current token means not logged in.
        if (token == null) {
            return false;
        }

        // A token without publish_actions counts as logged out, so loginAndPost will ask for that
        // permission again.
        return token.getPermissions().contains("publish_actions");
    }

    /*
     * ログアウト
     * 本処理に対するコールバックは無い
     */
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    /*
     * Post処理メイン
     */
    public void post(String description, String url, final Terminate terminate) {
        // Shares directly through ShareApi with the current token and no dialog; loginAndPost
        // calls this only after a successful login or a positive isLogin.
        ShareApi.share(
                new ShareLinkContent.Builder()
                .setContentDescription(description)
                .setContentUrl(Uri.parse(url))
                .build(),

                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "ShareApi/FacebookCallback.onCancel");
                        FacebookException exception = new FacebookException("canceled");
                        terminate.operate(exception);
                    }
                    @Override
                    public void onError(FacebookException exception) {
                        Log.d(TAG, "ShareApi/FacebookCallback.onError");
                        terminate.operate(exception);
                    }
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.d(TAG, "ShareApi/FacebookCallback.onSuccess");
                        terminate.operate(null);
                    }
                }
        );
    }

    /*
     * Facebook sdkへの処理結果通知
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Throws NullPointerException if initiate has not run, since callbackManager_ is still
        // null.
        callbackManager_.onActivityResult(requestCode, resultCode, data);
    }

}

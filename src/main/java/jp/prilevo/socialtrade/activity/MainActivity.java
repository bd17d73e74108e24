/*
 * The launcher activity keeps the FacebookPoster handed to setFacebookPoster and passes every
 * activity result on to it after the superclass, so login and share requests the poster starts
 * from this activity come back to it. Until a poster is set, results stop at the superclass.
 */
package jp.prilevo.socialtrade.activity;

import android.app.Activity;
import android.content.Intent;

import jp.prilevo.socialtrade.facebook.FacebookPoster;

/**
 * 起動アクティビティ. FacebookPosterのhostActivityとなる.
 */
public class MainActivity extends Activity implements FacebookPoster.HostActivity {

    /** 登録されたFacebookPoster. */
    private FacebookPoster facebookPoster;

    @Override
    public void setFacebookPoster(FacebookPoster facebookPoster) {
        this.facebookPoster = facebookPoster;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 処理結果をFacebook sdkへ通知する
        if (facebookPoster != null) {
            facebookPoster.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Detects a registration request that saves both a nickname and a welcome message, then reports an
 * event once the screen flow finishes. checkTargetUrl runs just before a multipart request and
 * sets the shared isTarget flag from the URL and the form parts. trackEvent later scans the
 * behavior history. If isTarget is set and both a stop-loading step and a pop-navigation step
 * appear, it hands the register token to AdjustUtil.trackEvent and clears the flag. The single
 * instance keeps this flag between the two calls, so checkTargetUrl must come first.
 */
package jp.prilevo.socialtrade.eventtracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import jp.prilevo.socialtrade.contents.behavior.AppBehavior;
import jp.prilevo.socialtrade.contents.behavior.PopNavBehavior;
import jp.prilevo.socialtrade.contents.behavior.StopLoadingBehavior;
import jp.prilevo.socialtrade.utility.AdjustUtil;

import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 *  ユーザー登録時に全アカウントが生成されたかを判定するクラス.
 */
public final class RegisterEventTracker {

    /**
     * 全アカウント生成イベントの名称を保存するトークン.
     * Adjust管理画面に登録される.
     */
    private static final String EVENT_REGISTER_TOKEN = "ADJUST_REGISTER_EVENT_TOKEN";

    /**
     * ニックネーム/ウェルカムメッセージ保存時のURL.
     */
    private static final String TARGET_URL = "/web/socialtrade/api/behaviors_change_setting.xml";

    /** 本クラス自身. */
    private static RegisterEventTracker registerEventTracker = null;

    /** ユーザー登録処理が全アカウントの生成処理かを判別するフラグ. */
    private boolean isTarget = false;

    /**
     * コンストラクタ.
     */
    private RegisterEventTracker() {
        // nop.
    }

    /**
     * 本クラスのインスタンスを返す.
     *
     * @return 本クラスのインスタンス
     */
    public static RegisterEventTracker getInstance() {
        // Created lazily on the first call and reused, so isTarget carries over from
        // checkTargetUrl to trackEvent.
        if (registerEventTracker == null) {
            registerEventTracker = new RegisterEventTracker();
        }

        return registerEventTracker;
    }

    /**
     * マルチエンドポイントを呼ぶ直前に呼ばれ、呼び出し対象のURLかどうかを判定する.
     *
     * @param url 呼び出し対象のURL
     * @param contentBodies マルチエンドポイントを呼ぶ際に指定されたパラメータ
     */
    public void checkTargetUrl(String url,
            Map<String, AbstractContentBody> contentBodies) {

        boolean isSetNickname = false;  //ニックネーム保存が行われる呼び出しかどうかを判定するフラグ
        boolean isSetWelcome = false;   //ウェルカムメッセージ保存が行われる呼び出しかどうかを判定するフラグ

        //URLが設定されていない場合は対象となる呼び出しではないため処理を抜ける
        if (null == url || !url.contains(TARGET_URL)) {
            // A null or non-matching URL clears any earlier target state.
            isTarget = false;
        } else {
            // The flags build up over the entries, so the two parts may come in any order; with an
            // empty map the loop does not run and isTarget keeps its earlier value.
            for (Map.Entry<String, AbstractContentBody> body : contentBodies.entrySet()) {

                //パラメータとしてニックネーム保存処理がある場合は該当のフラグをオンにする
                if ("FRONT_SETTING_NICKNAME".equals(body.getKey())) {
                    isSetNickname = true;

                    //ウェルカムメッセージ保存処理が行われるか否かを判定する
                } else if ("ACTION".equals(body.getKey())
                        && body.getValue() instanceof StringBody) {
                    StringBody stringBody = (StringBody) body.getValue();
                    // Only the first line of the ACTION body is compared; an IOException leaves
                    // value null, which never matches.
                    BufferedReader reader = new BufferedReader(stringBody.getReader());
                    String value = null;
                    try {
                        value = reader.readLine();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if ("set_welcome".equals(value)) {
                        isSetWelcome = true;
                    }
                }

                //ニックネーム保存処理とウェルカムメッセージ保存処理が判定されていれば対象と判定してループを抜ける
                if (isSetNickname && isSetWelcome) {
                    isTarget = true;
                    break;

                } else {
                    // Until both parts have been seen, each entry resets isTarget to false.
                    isTarget = false;
                }
            }
        }
    }

    /**
     * 全アカウント保存処理が終了し、登録画面に遷移した場合イベントを発火する.
     *
     * @param history 遷移履歴
     */
    public void trackEvent(List<AppBehavior> history) {

        //全アカウント生成処理ののURLが指定されていなかった場合は処理をす抜ける
        if (!isTarget) {
            return;
        }

        if (null == history) {
            return;
        }

        // Both flags may be set in any order across the history, e.g. [StopLoading, other, PopNav]
        // fires on the third element.
        boolean isStopLoading = false;  //ローディングストップ処理が行われたかを判定するフラグ
        boolean isPopNav = false;       //NavigationControllerのpopが行われたかを判定するフラグ

        for (AppBehavior appBehavior : history) {

            //ローディングストップの処理が呼ばれたかどうかを判定する
            if (appBehavior instanceof StopLoadingBehavior) {
                isStopLoading = true;

                //登録がを閉じるためnavigationControllerのpopが呼ばれる
            } else if (appBehavior instanceof PopNavBehavior) {
                isPopNav = true;
            }

            // 全て成功していたらイベントを送信
            if (isStopLoading && isPopNav) {
                AdjustUtil.trackEvent(EVENT_REGISTER_TOKEN);
                // Cleared so the event fires once per matching request and not again on a later
                // history.
                this.isTarget = false;
                break;
            }
        }
    }
}

/*
 * Sends the service event through AdjustUtil.trackEvent when a referer contains the fixed landing
 * page URL; the one lazily created instance keeps no state between calls.
 */
package jp.prilevo.socialtrade.eventtracker;

import jp.prilevo.socialtrade.utility.AdjustUtil;

/**
 *  アプリ内でのサービス紹介イベントを判定するクラス.
 *  リファラでサービスページのURLを渡してきた場合はイベントを発行する.
 */
public final class ServiceEventTracker {

    /**
     * サービス内リファラを保存した時に発行するサーバーイベントを保存するトークン.
     * Adjust管理画面から参照できる.
     */
    private static final String EVENT_SERVICE_TOKEN = "ADJUST_SERVICE_EVENT_TOKEN";

    /**
     * 計測対象とするリファラのURL.
     */
    private static final String TARGET_URL = "http://service.example/app/lp.html";

    /** 本クラス自身. */
    private static ServiceEventTracker serviceEventTracker = null;

    /**
     * コンストラクタ.
     */
    private ServiceEventTracker() {
        // nop.
    }

    /**
     * 本クラスのインスタンスを返す.
     *
     * @return 本クラスのインスタンス
     */
    public static ServiceEventTracker getInstance() {
        // Created on the first call and reused afterwards.
        if (serviceEventTracker == null) {
            serviceEventTracker = new ServiceEventTracker();
        }

        return serviceEventTracker;
    }

    /**
     * リファラが計測対象のURLを含む場合はイベントを発行する.
     *
     * @param referer リファラで渡ってきたURL
     */
    public void trackEvent(String referer) {
        boolean isPermit = false;

        // This is a substring match, so a referer with a query string appended still counts; a
        // null referer sends nothing.
        if (null != referer && referer.contains(TARGET_URL)) {
            isPermit = true;
        }

        if (isPermit) {
            // Fires on every matching call; no flag limits repeats.
            AdjustUtil.trackEvent(EVENT_SERVICE_TOKEN);
        }
    }
}

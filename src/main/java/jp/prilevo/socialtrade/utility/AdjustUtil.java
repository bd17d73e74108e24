/*
 * Wraps the given token in an AdjustEvent and passes it straight to Adjust.trackEvent, with no
 * check of its own.
 */
package jp.prilevo.socialtrade.utility;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/**
 * Adjust SDKへのイベント送信ユーティリティ.
 */
public class AdjustUtil {

    /**
     * イベントを送信する.
     *
     * @param token イベントトークン
     */
    public static void trackEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }
}

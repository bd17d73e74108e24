package jp.prilevo.socialtrade.constants;

/**
 * デバッグ設定.
 */
public class DebugConfig {

    /** キャッシュのデバッグログ出力. */
    public static boolean isDebugCache = false;
}

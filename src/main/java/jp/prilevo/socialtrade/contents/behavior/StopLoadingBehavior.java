package jp.prilevo.socialtrade.contents.behavior;

/**
 * ローディングを停止する振る舞い.
 */
public class StopLoadingBehavior extends AppBehavior {
}

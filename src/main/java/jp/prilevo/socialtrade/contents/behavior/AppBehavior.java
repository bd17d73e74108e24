package jp.prilevo.socialtrade.contents.behavior;

/**
 * アプリの振る舞い.
 */
public abstract class AppBehavior {
}

package jp.prilevo.socialtrade.contents.behavior;

/**
 * NavigationControllerのpopを行う振る舞い.
 */
public class PopNavBehavior extends AppBehavior {
}

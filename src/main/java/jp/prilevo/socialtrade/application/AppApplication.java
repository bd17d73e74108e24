/*
 * Stores the running Application in a static field during onCreate, so code with no Context of its
 * own, such as FileUtil, can reach it through getInstance. Before onCreate runs, getInstance
 * returns null.
 */
package jp.prilevo.socialtrade.application;

import android.app.Application;

import jp.prilevo.socialtrade.logic.BindParamManager;

/**
 * アプリケーションクラス.
 */
public class AppApplication extends Application {

    /** 起動中のインスタンス. */
    private static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 起動中のインスタンスを返却する.
     *
     * @return インスタンス.
     */
    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * バインドパラメータ管理クラスを返却する.
     *
     * @return BindParamManager
     */
    public BindParamManager getBindParamManager() {
        // BindParamManager.getInstance decides whether a manager is reused; this application is
        // passed to it as the Context.
        return BindParamManager.getInstance(this);
    }
}

package jp.prilevo.socialtrade.logic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.prilevo.socialtrade.application.AppApplication;
import jp.prilevo.socialtrade.constants.EnumConst;
import jp.prilevo.socialtrade.utility.StringUtil;

/**
 * メッターリプレース変数の永続化処理及びアプリ内キャッシュメソッドを提供します。
 *
 */
public class BindParamManager {

    /** クラスのインスタンス */
    private static BindParamManager instance;

    /** 実行中のコンテキスト. <br>アプリケーション起動中に有効です。 */
    private Context context;

    /** シングルトンパターンのため、コンストラクタは非公開です. */
    private BindParamManager(Context context) {
        // Only the first caller's context is kept; contexts passed to later getInstance calls are
        // ignored.
        this.context = context;
    }

    /**
     * クラスインスタンスを取得します。
     * @param context 現在のコンテキスト.
     * @return クラスインスタンス
     */
    public static synchronized BindParamManager getInstance(Context context) {
        if (instance == null) {
            instance = new BindParamManager(context);
        }
        return instance;
    }

    /**
     * キーに対する値をアプリ内に保存します。<br>
     * 永続化フラグがオンの場合は永続化用と非永続化用の両方の{@link android.content.SharedPreferences SharedPreferences}へ保存します。<br>
     * 永続化フラグがオフの場合は非永続化用のみへ保存します。<br>
     * <br>
     * ※ 保存処理が発行されたとき、渡された値が空の場合は保存されている値は削除されます。<br>
     *
     * @param key 保存対象のキー
     * @param value 保存対象のキーに対する値
     * @param persistence 保存処理を永続的に行う場合はtrueを指定する
     */
    public synchronized void setBindParam(String key, String value, String persistence) {

        // キーが空の場合は処理終了
        if (StringUtil.isNull(key)) {
            return;
        }

        // 永続化フラグを判定し、保存先を決定する
        EnumConst.TF persistenceFlag = EnumConst.TF.getEnum(persistence);
        // A null or unrecognized flag from EnumConst.TF.getEnum means not persistent.
        boolean isPersistence = persistenceFlag == null ? false : persistenceFlag.getBoolean();
        SharedPreferences persistent = context.getSharedPreferences("BIND_PERSISTENT", Context.MODE_PRIVATE);
        SharedPreferences nonPersistent = context.getSharedPreferences("BIND_NO_PERSISTENT", Context.MODE_PRIVATE);
        // Persistent values also go to the non-persistent store, so getBindParam finds them there
        // first.
        if (isPersistence) {
            updateSharedPreferences(persistent, key, value);
            updateSharedPreferences(nonPersistent, key, value);
        } else {
            updateSharedPreferences(nonPersistent, key, value);
        }
    }

    /**
     * 第1引数で渡された{@link android.content.SharedPreferences SharedPreferences}のキーに対して値を更新する。
     *
     * @param preferences 保存先{@link android.content.SharedPreferences SharedPreferences}
     * @param key 保存対象
     * @param value 保存値
     */
    private void updateSharedPreferences(SharedPreferences preferences, String key, String value) {

        if (preferences == null) {
            return;
        }

        // Key未入力の場合は処理終了
        if (StringUtil.isNull(key)) {
            return;
        }

        // 値が空の場合は削除し、それ以外は保存を行う
        SharedPreferences.Editor editor = preferences.edit();
        // Stored keys get a "$" prefix: key "name" is saved as "$name", the same form
        // replaceBindParams extracts from the text.
        String mappingKey = "$" + key;
        // An empty or null value removes the key instead of storing it. apply() writes to disk
        // asynchronously.
        if (!StringUtil.isNull(value)) {
            editor.putString(mappingKey, value).apply();
        } else {
            editor.remove(mappingKey).apply();
        }
    }

    /**
     * 指定したキーに対する値を取得します.<br>
     * 1. 永続化フラグOffの{@link android.content.SharedPreferences SharedPreferences}へ問合せ
     * ->　一致するキーがあれば値を返却 1. 永続化フラグONの{@link android.content.SharedPreferences SharedPreferences}へ問合せ
     * ->　一致するキーがあれば値を返却 2. 上記でキーが取得できない場合は必ず空が返る
     *
     * @param key キー.
     * @return キーに対する値.<br>
     *         値が存在しない場合は空文字列を返却
     */
    public String getBindParam(String key) {

        // キー未入力の場合は処理終了
        if (StringUtil.isNull(key)) {
            // Null or empty keys are returned unchanged, so a null key gives null, not "".
            return key;
        }

        // 永続化されていないKVS内を対象に検索
        SharedPreferences nonPersistent = context.getSharedPreferences("BIND_NO_PERSISTENT", Context.MODE_PRIVATE);
        // The key is looked up as given, so it must already carry the "$" prefix, for example
        // "$name".
        String foundValue = nonPersistent.getString(key, "");
        if (!StringUtil.isNull(foundValue)) {
            return foundValue;
        }

        // 永続化されているKVS内を対象に検索
        SharedPreferences persistent = context.getSharedPreferences("BIND_PERSISTENT", Context.MODE_PRIVATE);
        return persistent.getString(key, "");
    }

    /**
     * {@link android.content.SharedPreferences SharedPreferences}を指定し、その中身をクリアする.
     *
     * @param prefName 操作対象の{@link android.content.SharedPreferences SharedPreferences}名
     */
    public void clearBindParams(String prefName) {
        if (StringUtil.isNull(prefName)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Pass "BIND_PERSISTENT" or "BIND_NO_PERSISTENT" to clear one of the two stores.
        prefs.edit().clear().apply();
    }

    /**
     * 以下の優先順位で指定されたキーに対する値へ置換します。<br>
     * <br>
     * 1 永続化されていないKV内に指定のキーが存在するか検索<br>
     * 2 永続化されている{@link android.content.SharedPreferences SharedPreferences}に指定のキーが存在するか検索<br>
     * ※ 存在しないキーを検索した場合、空文字列を置換で使用する<br>
     *
     * @param src 置換文字列
     * @return 置換後文字列
     */
    public String replaceBindParams(String src) {

        // 対象文字列が存在しない or 変数の指定形式を持たない場合は処理を返す
        if (!containsBindParam(src)) {
            return src;
        }

        // 正規表現に基づき、$から始まる文字列を全て抽出し、それらバインドパラメータを置換する
        List<String> matchedRegex = StringUtil.pickupMatchWord(src, "\\$[0-9a-zA-Z_]+");
        if (matchedRegex != null) {
            Iterator<String> iterator = matchedRegex.iterator();
            while (iterator.hasNext()) {
                String oldValue = iterator.next();
                String newValue = getBindParam(oldValue);
                // Every whole, unescaped occurrence is swapped. Example: "Hi $name" with "$name"
                // stored as "Taro" gives "Hi Taro". An unknown name becomes "".
                src = src.replaceAll("(?<!\\\\)" + Pattern.quote(oldValue) + "(?![0-9a-zA-Z_])",
                        Matcher.quoteReplacement(newValue));
            }
        }

        // エスケープされた'\$'は'$'に戻す
        return src.replace("\\" + "$", "$");

    }

    /**
     * 対象文字列が置換可能な形式（$を含むか否か）を持っているかを判定する.
     *
     * @param target 判定対象の文字列
     * @return true/false
     */
    private boolean containsBindParam(String target) {

        // 空の場合はfalse
        if (StringUtil.isNull(target)) {
            return false;
        }

        // 置換可能な形式を持っているかをtrue or false で返す
        return target.indexOf("$") >= 0;
    }

    /**
     * アプリケーションが保持するインスタンスでバインドパラメータを置換する.
     *
     * @param target 置換対象データ
     * @return 置換後文字列
     */
    public static String replace(String target) {
        // Uses the manager held by the application instance, not the singleton field here.
        return AppApplication.getInstance().getBindParamManager().replaceBindParams(target);
    }

}

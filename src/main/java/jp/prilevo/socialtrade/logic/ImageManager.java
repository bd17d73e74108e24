/*
 * Caches downloaded images as files under /cache/img and keeps a map from URL to file name in an
 * ImageMapCache. getImgPath returns the cached path when the mapped file still exists. Otherwise
 * it drops the stale mapping, and imgCache downloads the bytes, picks a random file name, records
 * the mapping and writes the file. cacheCleanup walks the map, dropping entries whose files are
 * gone and deleting files last modified more than seven days ago.
 */
package jp.prilevo.socialtrade.logic;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import jp.prilevo.socialtrade.cache.ImageMapCache;
import jp.prilevo.socialtrade.constants.DebugConfig;
import jp.prilevo.socialtrade.exception.AppRuntimeException;
import jp.prilevo.socialtrade.exception.HttpAccessFailedException;
import jp.prilevo.socialtrade.utility.FileUtil;
import jp.prilevo.socialtrade.utility.HttpRequestUtil;
import jp.prilevo.socialtrade.utility.StringUtil;

/**
 * 画像データの管理を行う.
 *
 */
public class ImageManager {

    /** シングルトンパターン. */
    public static ImageManager mImageManager = null;

    /** キャッシュディレクトリ名. */
    private static final String ROOT_DIR_NAME = "/cache/img";

    /** URLとファイル名のマッピング保持クラス. */
    private final ImageMapCache IMAGE_MAP_CACHE = new ImageMapCache();

    /**
     * プライベート・コンストラクタ.
     */
    private ImageManager() {
        // nop.
    }

    /**
     * インスタンスの返却.
     *
     * @return インスタンス.
     */
    public static ImageManager getInstance() {

        // Created lazily on the first call; the map cache lives as long as this instance.
        if (mImageManager == null) {
            mImageManager = new ImageManager();
        }

        return mImageManager;
    }

    /**
     * 指定したURLに該当する画像パスを返却する.
     *
     * @param url 画像を提供するURL.
     * @return 画像パス.<br>
     *         画像の取得に失敗した場合はnull.
     */
    public String getImgPath(String url) {

        // キャッシュが有効な場合はキャッシュを利用
        if (IMAGE_MAP_CACHE.containsUrl(url)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ROOT_DIR_NAME).append("/").append(IMAGE_MAP_CACHE.getFileName(url));

            // 該当する画像ファイルが実際に存在するかを確認
            if (FileUtil.getFile(sb.toString()).exists()) {

                // Hit and fetch messages are logged only when DebugConfig.isDebugCache is on.
                if (DebugConfig.isDebugCache) {
                    Log.d(this.getClass().getSimpleName(), "Image Cache Hit.(" + url + ")");
                }

                return sb.toString();
            } else {

                // 画像ファイルが消失している場合はキャッシュ名を削除
                IMAGE_MAP_CACHE.removeUrl(url);
            }
        }

        if (DebugConfig.isDebugCache) {
            Log.d(this.getClass().getSimpleName(), "Fetch Image.(" + url + ")");
        }

        // 画像を新規取得しキャッシュへ明示的に保存
        return imgCache(url);
    }

    /**
     * 画像のキャッシュへの保存及び取得を行う.
     *
     * @param url キャッシュ対象の画像URL.
     * @return キャッシュ後のパス名.
     */
    private String imgCache(String url) {

        byte[] buf;
        FileOutputStream fos = null;
        String fileName = "";

        // The download happens before any name is chosen; an HttpAccessFailedException from it
        // ends in a null return.
        try {

            // 画像データを取得する
            buf = HttpRequestUtil.sendGet(url, null);

            // ファイル名が被らないようにする。
            for (int x = 0; x < 3; x++) {
                // The text from the last dot of the last path segment, so ".../photo.png" gives
                // ".png" and ".../photo" gives "".
                String ext = url.replaceAll(".*?(\\.[^./]*)?$", "$1");
                // Up to three random UUID names are tried; a URL ending in photo.png yields a name
                // of the form UUID plus .png.
                fileName = UUID.randomUUID().toString();

                if (ext.length() > 0) {
                    fileName += ext;
                }

                // ファイルが既に存在しないかチェックする。
                if (!FileUtil.getFile(ROOT_DIR_NAME + "/" + fileName).exists()) {
                    // The mapping is recorded before the bytes are written; if the write then
                    // fails, the next getImgPath finds no file and drops the mapping.
                    IMAGE_MAP_CACHE.addMapping(url, fileName);
                    break;
                } else {
                    // Cleared so that, after three collisions, the empty-name check below sees the
                    // failure.
                    fileName = "";
                }
            }

            if (StringUtil.isNull(fileName)) {
                Log.e(this.getClass().getSimpleName(), "ファイル名決定の規定リトライ数を超えました。");
                new AppRuntimeException();
            }

            // ファイル保存をする。
            StringBuilder sbFilePath = new StringBuilder();
            sbFilePath.append(ROOT_DIR_NAME).append("/").append(fileName);

            try {
                // The stream is closed in the finally block even when the write fails; a write
                // IOException is rethrown wrapped in AppRuntimeException, which the outer catch
                // does not handle.
                fos = FileUtil.getFileOutputStream(sbFilePath.toString(), false);
                fos.write(buf);

            } catch (IOException e) {
                Log.e(this.getClass().getSimpleName(), "画像データの保存に失敗しました。 path[" + ROOT_DIR_NAME + "/" + fileName + "]");
                throw new AppRuntimeException(e);
            } finally {

                // 画像データのクローズ処理を行う。
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // A close failure is only logged, so the path is still returned.
                        Log.e(this.getClass().getSimpleName(), "画像データのクローズに失敗しました。", e);
                    }
                }
            }

            return sbFilePath.toString();
        } catch (HttpAccessFailedException e) {
            Log.e(this.getClass().getSimpleName(), "画像の取得に失敗しました。");
            // Only HTTP failures turn into null; other AppRuntimeExceptions propagate to the
            // caller of getImgPath.
            return null;
        }
    }

    /**
     * キャッシュの削除を行う.
     * ＜条件＞<br>
     * １．中身のファイルが無くなったURLとファイル名のマッピングデータを削除<br>
     * ２．最終更新日から７日以上経過したキャッシュデータを全て削除<br>
     */
    public synchronized void cacheCleanup() {

        // Entries are removed through this iterator, so the sweep edits the map returned by
        // getUrlMapping while walking it.
        Iterator<Map.Entry<String, String>> iteURLs = IMAGE_MAP_CACHE.getUrlMapping().entrySet().iterator();
        while (iteURLs.hasNext()) {

            // URLとファイル名のマッピングを取り出して、該当のファイルが存在しない場合はデータ削除を行う
            Map.Entry<String, String> entry = iteURLs.next();
            File cache = FileUtil.getFile(ROOT_DIR_NAME + "/" + entry.getValue());
            if (!cache.exists()) {
                iteURLs.remove();
                continue;
            }

            // キャッシュが存在していた場合は７日以上が経っているかを判定
            Date date = new Date(cache.lastModified());
            // For a file modified at 10:00 on day 1, the deadline becomes 10:00 on day 8, and the
            // file is deleted only after that.
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            // 最終更新日に７日を加える
            c.add(Calendar.DAY_OF_MONTH, 7);

            // 現在日時を取得
            Date now = new Date();

            // The deadline must be strictly earlier than now, so a file exactly seven days old is
            // kept.
            if (c.getTimeInMillis() < now.getTime()) {

                // 最終編集日＋条件の期間が現在日時より前の場合は期限切れとして削除
                if (!FileUtil.delete(cache)) {
                    Log.e(this.getClass().getSimpleName(), "画像データの削除に失敗しました。");
                    // A failed delete throws and ends the sweep, leaving later entries unchecked.
                    throw new AppRuntimeException();
                }

                // URLとファイル名のマッピングエントリーを削除
                iteURLs.remove();
            }
        }

    }

}

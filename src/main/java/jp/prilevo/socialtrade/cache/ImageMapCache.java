/*
 * Holds the map from image URL to cache file name in memory only. Lookups, additions and removals
 * are synchronized on this object, so each change is seen whole by the next caller.
 */
package jp.prilevo.socialtrade.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 画像URLとキャッシュファイル名のマッピングをメモリ上に保持する.
 */
public class ImageMapCache {

    /** URLとファイル名のマッピング. */
    private final Map<String, String> urlMapping = new HashMap<String, String>();

    public synchronized boolean containsUrl(String url) {
        return urlMapping.containsKey(url);
    }

    public synchronized String getFileName(String url) {
        return urlMapping.get(url);
    }

    public synchronized void addMapping(String url, String fileName) {
        // Adding a URL that is already present replaces its file name.
        urlMapping.put(url, fileName);
    }

    public synchronized void removeUrl(String url) {
        urlMapping.remove(url);
    }

    /**
     * マッピングそのものを返却する. 変更はキャッシュに反映される.
     *
     * @return URLとファイル名のマッピング
     */
    public Map<String, String> getUrlMapping() {
        return urlMapping;
    }
}

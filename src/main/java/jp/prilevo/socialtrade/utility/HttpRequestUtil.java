/*
 * Sends a blocking GET through HttpURLConnection and returns the whole response body as bytes.
 * Parameters are URL-encoded as UTF-8 and added to the URL. Any IOException, and any status
 * outside 200 to 299, surfaces as HttpAccessFailedException, and an opened connection is
 * disconnected on every path.
 */
package jp.prilevo.socialtrade.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import jp.prilevo.socialtrade.exception.HttpAccessFailedException;

/**
 * HTTP通信ユーティリティ.
 */
public class HttpRequestUtil {

    /**
     * GETリクエストを送信し、レスポンスボディを返却する.
     *
     * @param url 送信先URL
     * @param params クエリパラメータ. nullの場合は付与しない
     * @return レスポンスボディ
     * @throws HttpAccessFailedException 通信に失敗した場合、またはステータスが2xx以外の場合
     */
    public static byte[] sendGet(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            if (params != null && !params.isEmpty()) {
                char sep = url.contains("?") ? '&' : '?';
                for (Map.Entry<String, String> param : params.entrySet()) {
                    sb.append(sep).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    sep = '&';
                }
            }
            // openConnection sends nothing yet; getResponseCode sends the request and waits for
            // the status line.
            conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                // The message keeps url without the added query. Because sendGet declares no
                // checked exception, HttpAccessFailedException must be unchecked, so this throw is
                // not an IOException and passes the catch below unwrapped.
                throw new HttpAccessFailedException("HTTP status " + status + " (" + url + ")");
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new HttpAccessFailedException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

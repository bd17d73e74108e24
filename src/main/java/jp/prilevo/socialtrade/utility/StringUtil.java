/*
 * Two string helpers: a test for null or empty, and a regex scan that collects every
 * non-overlapping match in order of appearance.
 */
package jp.prilevo.socialtrade.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字列ユーティリティ.
 */
public class StringUtil {

    /**
     * nullまたは空文字列かを判定する.
     *
     * @param str 判定対象
     * @return nullまたは空の場合true
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 正規表現に一致する文字列を出現順に全て抽出する.
     *
     * @param src 対象文字列
     * @param regex 正規表現
     * @return 一致した文字列のリスト
     */
    public static List<String> pickupMatchWord(String src, String regex) {
        List<String> words = new ArrayList<String>();
        // Example: src "a1b22" with regex \d+ gives ["1", "22"]. With no match the list is empty,
        // never null.
        Matcher matcher = Pattern.compile(regex).matcher(src);
        while (matcher.find()) {
            words.add(matcher.group());
        }
        return words;
    }
}

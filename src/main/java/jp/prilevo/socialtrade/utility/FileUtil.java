/*
 * Resolves paths relative to the application's files directory, which it reaches through
 * AppApplication.getInstance, so calls only work after the application's onCreate has run.
 * getFileOutputStream builds on getFile and creates missing parent directories before opening the
 * file; delete reports File.delete's result.
 */
package jp.prilevo.socialtrade.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.prilevo.socialtrade.application.AppApplication;

/**
 * アプリ内ファイル操作ユーティリティ. パスはアプリのファイルディレクトリ配下として扱う.
 */
public class FileUtil {

    /**
     * パスに該当するファイルを返却する.
     *
     * @param path ファイルディレクトリからのパス (例: "/cache/img/x.png")
     * @return ファイル
     */
    public static File getFile(String path) {
        // A leading slash in path does not escape the parent: "/cache/img/x.png" resolves to
        // filesDir/cache/img/x.png.
        return new File(AppApplication.getInstance().getFilesDir(), path);
    }

    /**
     * ファイルの出力ストリームを開く. 親ディレクトリが無い場合は作成する.
     *
     * @param path ファイルディレクトリからのパス
     * @param append 追記する場合true
     * @return 出力ストリーム
     * @throws IOException 開けなかった場合
     */
    public static FileOutputStream getFileOutputStream(String path, boolean append) throws IOException {
        File file = getFile(path);
        File parent = file.getParentFile();
        // mkdirs runs only when the parent is not yet a directory; if it fails, an IOException
        // naming the parent is thrown before any stream is opened.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("ディレクトリの作成に失敗しました。 " + parent);
        }
        return new FileOutputStream(file, append);
    }

    /**
     * ファイルを削除する.
     *
     * @param file 削除対象
     * @return 削除した場合true
     */
    public static boolean delete(File file) {
        return file.delete();
    }
}

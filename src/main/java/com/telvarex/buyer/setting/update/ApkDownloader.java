/*
 * Streams a file from a URL to disk in 4 KB chunks and updates the given progress dialog as the
 * bytes arrive. The caller's thread blocks until the file is saved, and any failure is thrown to
 * the caller.
 */
package com.telvarex.buyer.setting.update;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {
    /**
     * Saves the file at url to filePath, moving the progress bar as the bytes arrive.
     */
    public static File download(String url, String filePath, ProgressDialog progress) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        // The bar's maximum is the length the server reports, so progress is a byte count on the
        // same scale.
        progress.setMax(conn.getContentLength());
        File file = new File(filePath);
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int total = 0;
            // read returns -1 at the end of the stream; only n bytes of the buffer are valid each
            // round, and the last chunk is usually shorter.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                total += n;
                progress.setProgress(total);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}

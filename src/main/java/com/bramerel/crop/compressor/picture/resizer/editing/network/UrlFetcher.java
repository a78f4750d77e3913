/*
 * Fetches a URL's body over HTTP as text, and checks whether the device has a connected network.
 * getResponse opens a new connection on each call, with connect and read timeouts of 15 seconds
 * each. It reads the whole body only when the status is 200. Once the connection is open, the
 * finally block disconnects it on every path, whether the call returns text, returns "" or throws.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP access for the promo feed.
 */
public class UrlFetcher {

    /**
     * The body of a GET as UTF-8 text. A status other than 200 gives ""; a failed connection throws.
     */
    public static String getResponse(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200, including 204, yields "" and the body is never read.
            // Connection failures surface here as an IOException from getResponseCode.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the stream in 8 KB chunks until read returns -1. The UTF-8 decode happens
                // only once, at the end, so a multi-byte character that spans two chunks is still
                // decoded whole.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing ConnectivityManager and having no active network count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

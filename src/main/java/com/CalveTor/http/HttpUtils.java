/*
 * Sends GET requests on the calling thread and reports the outcome through a callback. doGet
 * builds the query string and opens an HttpURLConnection with 10-second connect and read timeouts.
 * A 2xx response has its whole body read and passed on. A non-2xx status or any IOException
 * becomes an error message instead. The instance is created lazily on the first getInstance call
 * and reused afterwards.
 */
package com.CalveTor.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP requests; callers run them off the main thread.
 */
public class HttpUtils {
    private static HttpUtils httpUtils;

    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }

    /**
     * GET url with the params URL-encoded in the query. A 2xx body goes to success; a failure or
     * any other status to error.
     */
    public void doGet(String url, Map<String, String> params, HttpCallback callback) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The first pair opens with "?" and later ones with "&"; keys and values are UTF-8
                // URL-encoded, so {a: "x y"} gives "?a=x+y", and an empty map leaves the url
                // unchanged.
                query.append(query.length() == 0 ? "?" : "&")
                        .append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Integer division keeps only the status class: 204/100 is 2 and passes, while 304 or
            // 404 goes to error as "HTTP 404" without reading the body.
            if (code / 100 != 2) {
                connection.disconnect();
                callback.error("HTTP " + code);
                return;
            }
            String body = read(connection.getInputStream());
            connection.disconnect();
            callback.success(body);
        } catch (IOException e) {
            // A refused connection, a timeout or a malformed url ends here, and the message is the
            // exception's toString.
            callback.error(e.toString());
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, closes it, and decodes all
     * collected bytes as UTF-8 at once, so multibyte characters split across chunks still decode
     * correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}

/*
 * Sends one HTTP request with HttpURLConnection and returns the reply body decoded as UTF-8.
 * Callers chain the constructor, optional withHeaders, prepare and withData, then call
 * sendAndReadString last; the setters only store state and all network work happens in that final
 * call. Connection settings, headers and the optional form body are applied in that order before
 * the response code is read.
 */
package com.jalbetec.viruser.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's HTTP client: one request to one URL. POST data goes as a form-urlencoded UTF-8 body.
 * The body is returned for any status code; a request that fails throws an IOException whose
 * message names the URL and the cause.
 */
public class HttpRequest {

    public enum Method { GET, POST }

    private final String url;
    /**
     * GET is used when prepare is never called.
     */
    private Method method = Method.GET;
    /**
     * Keeps the order headers were added in; adding the same name twice keeps the later value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Null means no request body is written.
     */
    private Map<String, String> data;

    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * Takes one stored "Name:Value" line, e.g. "Authorization:Bearer abc", and sets it as a
     * header. A null or empty line, or one without a name and colon, sets nothing.
     */
    public HttpRequest withHeaders(String header) {
        if (header != null && header.indexOf(':') > 0) {
            int colon = header.indexOf(':');
            // Split at the first colon only, so "X:a:b" gives header X with value "a:b"; both
            // parts are trimmed.
            headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
        }
        return this;
    }

    public HttpRequest prepare(Method method) {
        this.method = method;
        return this;
    }

    public HttpRequest withData(Map<String, String> data) {
        this.data = data;
        return this;
    }

    public String sendAndReadString() throws IOException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s between reads; a timeout is an IOException and is wrapped
            // below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (data != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    // "&" goes only between pairs, e.g. name "Ann B" and phone "1" give
                    // "name=Ann+B&phone=1", in the map's iteration order.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                // The body must be written before getResponseCode, which sends the request and
                // waits for the reply.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // 2xx bodies come from the input stream and all other codes from the error stream, so
            // callers get the server's error body as text instead of an exception.
            InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            // The error stream is null when the server sends no body.
            if (in == null) {
                throw new IOException("HTTP " + code + " with no body");
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads to end of stream in 8 KiB chunks and decodes only after all bytes are in,
                // so a character split across chunks still decodes whole.
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                // Runs after reading, or when reading fails.
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            // Wraps runtime failures too, so callers catch one type; the message reads like "GET
            // <url> failed: <cause>".
            throw new IOException(method + " " + url + " failed: " + e, e);
        }
    }
}

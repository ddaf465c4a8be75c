// Stand-in for libGDX's Net: HTTP on a background thread (HttpURLConnection) and openURI via an ACTION_VIEW intent.
package com.badlogic.gdx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Net {
    public static class HttpRequest {
        final String method;
        String url, content;
        int timeOut;
        final Map<String, String> headers = new LinkedHashMap<>();

        public HttpRequest(String method) {
            this.method = method;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void a(String url) {
            setUrl(url);
        }

        /** setContent(body) */
        public void b(String content) {
            this.content = content;
        }

        public void setHeader(String name, String value) {
            headers.put(name, value);
        }

        public void setTimeOut(int millis) {
            timeOut = millis;
        }
    }

    public static class HttpResponse {
        private final byte[] result;

        public HttpResponse(byte[] result) {
            this.result = result;
        }

        public byte[] getResult() {
            return result;
        }

        public String getResultAsString() {
            return new String(result, StandardCharsets.UTF_8);
        }

        public String b() {
            return getResultAsString();
        }
    }

    public interface HttpResponseListener {
        void handleHttpResponse(HttpResponse response);

        void failed(Throwable t);

        default void cancelled() {
        }
    }

    private final android.content.Context context;

    public Net(android.content.Context context) {
        this.context = context;
    }

    /** Runs the request on a new thread; the listener gets the response (any status) or the failure there. */
    public void sendHttpRequest(final HttpRequest request, final HttpResponseListener listener) {
        new Thread(() -> {
            HttpResponse response;
            try {
                response = execute(request);
            } catch (Throwable t) {
                listener.failed(t);
                return;
            }
            listener.handleHttpResponse(response);
        }, "Net").start();
    }

    private static HttpResponse execute(HttpRequest request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            c.setRequestMethod(request.method);
            c.setConnectTimeout(request.timeOut);
            c.setReadTimeout(request.timeOut);
            for (Map.Entry<String, String> h : request.headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (request.content != null && !"GET".equals(request.method)) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(request.content.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream s = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = s.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
            }
            return new HttpResponse(body.toByteArray());
        } finally {
            c.disconnect();
        }
    }

    /** Starts an ACTION_VIEW intent for the URI; false when nothing can open it. */
    public boolean openURI(String uri) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean a(String uri) {
        return openURI(uri);
    }
}

package com.fenneno.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenneno.m.M;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A form POST to SCHEME://HOST/INDEX_PHP/segment/...
 */
public abstract class ApiTask implements Cloneable {

    private final ApiListener listener;
    private final List<String> segments = new ArrayList<>();
    private final Map<String, Object> params = new LinkedHashMap<>();

    public ApiTask(ApiListener listener) {
        this.listener = listener;
    }

    public ApiTask segment(String segment) {
        segments.add(segment);
        return this;
    }

    public ApiTask param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * The request and its parsing run off the main thread on a copy of this task, so this task is
     * only changed on the main thread, and only by a whole result: on success copyTask takes the
     * copy's results before the listener hears it.
     */
    public void execute() {
        final ApiTask worker;
        try {
            worker = (ApiTask) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    worker.onResponse(worker.request());
                    success = true;
                } catch (Exception e) {
                    Log.w("ApiTask", e);
                }
                final boolean result = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            copyTask(worker);
                            listener.onSuccess(ApiTask.this);
                        } else {
                            listener.onFailure(ApiTask.this);
                        }
                    }
                });
            }
        }).start();
    }

    private String request() throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        URL url = new URL(M.constant.SCHEME + "://" + M.constant.HOST + "/" + M.constant.INDEX_PHP + "/" + String.join("/", segments));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    protected abstract void onResponse(String response) throws Exception;

    /**
     * Takes the results of copy, a finished copy of this task.
     */
    protected abstract void copyTask(ApiTask copy);
}

/*
 * Builds and runs one form POST to the app's API: callers chain segment and param calls, then call
 * execute. Any exception from sending, a status other than 200, or the subclass's onResponse ends
 * in onFailure and leaves this task's earlier results as they were. Both listener calls receive
 * this original task, not the worker copy. Subclasses parse in onResponse and move the results
 * over in copyTask.
 */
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

public abstract class ApiTask implements Cloneable {

    private final ApiListener listener;
    private final List<String> segments = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so the form lists parameters in the order they were
     * added; a repeated key keeps its first position but takes the new value.
     */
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

    // 通信と解析は別スレッドでこのタスクの複製が行い、成功したらメインスレッドで結果をcopyTaskで取り込む
    public void execute() {
        final ApiTask worker;
        try {
            // Object.clone is shallow, so the worker shares the listener, segments and params with
            // this task.
            worker = (ApiTask) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        // The handler is bound to the main looper, so callbacks land on the main thread whichever
        // thread called execute.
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
                            // The listener receives ApiTask.this, which TopDataTest checks with
                            // assertSame.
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
            // For example, params a=1 and b="x y" give a=1&b=x+y, and a null value is sent as the
            // text null.
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        URL url = new URL(M.constant.SCHEME + "://" + M.constant.HOST + "/" + M.constant.INDEX_PHP + "/" + String.join("/", segments));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Writing a body makes HttpURLConnection send POST instead of its default GET.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Only 200 counts as success; any other status, including other 2xx codes, throws and so
        // reaches onFailure.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected abstract void onResponse(String response) throws Exception;

    protected abstract void copyTask(ApiTask copy);
}

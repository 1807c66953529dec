// Stands in for OkGo's request base (com.lzy.okgo.request): collects url, tag and params, then runs
// the call on okhttp and hands the outcome to the callback on the Android main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds every field and file of the given params to this request. */
    @SuppressWarnings("unchecked")
    public R params(HttpParams httpParams) {
        if (httpParams != null) {
            for (Map.Entry<String, List<String>> e : httpParams.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    params.put(e.getKey(), value, false);
                }
            }
            params.fileParamsMap.putAll(httpParams.fileParamsMap);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request buildRequest();

    /** The url with the text params as query, for requests without a body. */
    protected HttpUrl urlWithQuery() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build();
    }

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (final Throwable e) {
            MAIN.post(() -> callback.onError(com.lzy.okgo.model.Response.<T>error(e, null)));
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> callback.onError(com.lzy.okgo.model.Response.<T>error(e, null)));
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                        response.close();
                        MAIN.post(() -> callback.onError(com.lzy.okgo.model.Response.<T>error(e, response)));
                        return;
                    }
                    final T body = callback.convertResponse(response);
                    response.close();
                    MAIN.post(() -> callback.onSuccess(com.lzy.okgo.model.Response.success(body, response)));
                } catch (final Throwable e) {
                    response.close();
                    MAIN.post(() -> callback.onError(com.lzy.okgo.model.Response.<T>error(e, response)));
                }
            }
        });
    }
}

// Stands in for OkGo's GetRequest (com.lzy.okgo.request): a GET with the params as query.
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return new okhttp3.Request.Builder().url(urlWithQuery()).tag(tag).get().build();
    }
}

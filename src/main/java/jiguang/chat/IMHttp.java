/*
 * Sends HTTP GET requests through one Retrofit service, built in a lazily created singleton, and
 * reports each outcome to an Android Handler. get() puts the host from LoginHelper.getHostUrl() in
 * front of the path. The call runs on the RxJava IO scheduler and the result is observed on the
 * main thread. The body text is posted as message what 1; an error is posted as what -1 with a
 * null object.
 */
package jiguang.chat;

import android.os.Handler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class IMHttp {
    /**
     * Retrofit generates the implementation; the URL and query map are supplied per call, so this
     * one method serves every endpoint.
     */
    private interface IHttp {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> maps);
    }

    private IHttp service;

    /**
     * Holder class idiom: the JVM creates instance only when getInstance first touches
     * SingleHolder, and class initialization runs it once even across threads.
     */
    private static class SingleHolder {
        private static final IMHttp instance = new IMHttp();
    }

    public static IMHttp getInstance() {
        return SingleHolder.instance;
    }

    IMHttp() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://im.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        service = retrofit.create(IHttp.class);
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connection setup may take up to 20 seconds and each read up to 30;
        // retryOnConnectionFailure lets OkHttp retry some failed connections itself.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    public void get(String url, Map<String, String> maps, final Handler handler) {
        // Retrofit resolves this concatenated string against the base URL from the constructor; an
        // absolute URL replaces that base entirely.
        service.get(com.norvotec.norvotec831.utils.LoginHelper.getHostUrl() + url, maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            if (handler != null) {
                                // string() reads the whole body into memory; the Handler receives
                                // the message on its own looper's thread.
                                handler.obtainMessage(1, responseBody.string()).sendToTarget();
                            }
                        } catch (IOException e) {
                            handler.obtainMessage(-1, null).sendToTarget();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handler != null)
                            handler.obtainMessage(-1, null).sendToTarget();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

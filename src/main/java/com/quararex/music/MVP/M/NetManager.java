/*
 * Holds the app's single Retrofit-backed ApiService and runs its requests off the main thread.
 * getInstance builds the service once. Callers pass an Observable from getService into request,
 * which runs it on an IO thread. The result or error then goes to the view on the main thread,
 * tagged with the caller's index and request code.
 */
package com.quararex.music.MVP.M;

import com.quararex.music.MVP.ApiService;
import com.quararex.music.MVP.V.IView;
import com.quararex.music.config.NetConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络管理：Retrofit 服务与请求的线程切换
 */
public class NetManager {

    private static NetManager instance;
    private final ApiService service;

    private NetManager() {
        // The scalars converter is what lets ApiService declare plain String bodies, and the
        // RxJava2 adapter lets its methods return Observable.
        service = new Retrofit.Builder()
                .baseUrl(NetConfig.BASEURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized keeps two threads from both seeing null and each building a service.
     */
    public static synchronized NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    /**
     * 子线程请求，主线程回调 onSuccess(i, 返回字符串, 请求码)
     */
    public void request(Observable<String> observable, final IView iView, final int i, final int requestCode) {
        // Without the observeOn switch, the view callbacks would run on the IO thread, where
        // Android views must not be touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onResponse(Object response) {
                        iView.onSuccess(i, (String) response, requestCode);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onError(e);
                    }
                });
    }
}

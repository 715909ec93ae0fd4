/*
 * Declares the Retrofit endpoints that NetManager builds. Each endpoint takes its whole target in
 * @Url instead of a fixed path. The two Observable methods yield the body as a String, while
 * downloadFile returns a Call of raw bytes that runs only when executed or enqueued.
 */
package com.quararex.music.MVP;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 根据链接下载文件
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 带请求头的GET请求
     */
    @GET
    Observable<String> getWithHeaders(@HeaderMap Map<String, String> header, @Url String url);

    /**
     * 带请求头的表单POST请求
     */
    @FormUrlEncoded
    @POST
    Observable<String> postForm(@HeaderMap Map<String, String> header, @Url String url, @FieldMap Map<String, String> fields);
}

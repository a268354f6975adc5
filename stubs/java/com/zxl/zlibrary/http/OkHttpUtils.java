/*
 * Stand-in for the maker's HTTP helper library (com.zxl.zlibrary.http), which no registry serves.
 * It sends real requests with OkHttp (see RequestCall).
 */
package com.zxl.zlibrary.http;

import com.zxl.zlibrary.http.builder.GetBuilder;
import com.zxl.zlibrary.http.builder.PostFormBuilder;
import com.zxl.zlibrary.http.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}

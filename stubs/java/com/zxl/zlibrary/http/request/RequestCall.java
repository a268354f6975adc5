/*
 * Stand-in for the maker's HTTP helper library: runs one built request with OkHttp. The callback's
 * validateReponse and parseNetworkResponse run on OkHttp's thread; onError or onResponse, then
 * onAfter, run on the main thread.
 */
package com.zxl.zlibrary.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zxl.zlibrary.http.OkHttpUtils;
import com.zxl.zlibrary.http.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> callback.onError(call, e, 0), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!callback.validateReponse(response, 0)) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    Object result = callback.parseNetworkResponse(response, 0);
                    deliver(() -> callback.onResponse(result, 0), callback);
                } catch (Exception e) {
                    deliver(() -> callback.onError(call, e, 0), callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Runnable result, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            result.run();
            callback.onAfter(0);
        });
    }
}

/*
 * Stand-in for the maker's HTTP helper library: what a request hands its answer to.
 */
package com.zxl.zlibrary.http.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Decides whether the response is a success; throwing sends the exception to onError. */
    public boolean validateReponse(Response response, int id) throws Exception {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Runs on the main thread after onError or onResponse; a hook for subclasses. */
    public void onAfter(int id) {
    }
}

/*
 * Stand-in for the maker's HTTP helper library: hands on the response body as text.
 */
package com.zxl.zlibrary.http.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}

/*
 * Stand-in for the maker's HTTP helper library: a GET request, its parameters in the query string.
 */
package com.zxl.zlibrary.http.builder;

import com.zxl.zlibrary.http.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new RequestCall(new Request.Builder().url(builder.build()).tag(tag).get().build());
    }
}

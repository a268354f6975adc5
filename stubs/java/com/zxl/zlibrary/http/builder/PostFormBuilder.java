/*
 * Stand-in for the maker's HTTP helper library: a POST of form fields, or of a multipart form when
 * files are added.
 */
package com.zxl.zlibrary.http.builder;

import com.zxl.zlibrary.http.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private String filesKey;
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostFormBuilder files(String key, Map<String, File> files) {
        this.filesKey = key;
        this.files.putAll(files);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(entry.getKey());
                multipart.addFormDataPart(filesKey, entry.getKey(), RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), entry.getValue()));
            }
            body = multipart.build();
        }
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(body).build());
    }
}

/*
 * Base callback for the exam API. validateReponse reads the body once, unwraps it through unwrap
 * and keeps the text in validateData, and parseNetworkResponse then turns that text into T.
 * Subclasses override unwrap for other answer shapes.
 */
package com.lorbelor.exam.http;

import com.alibaba.fastjson.JSON;
import com.zxl.zlibrary.http.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 考试接口回调：把 data 解析为子类声明的类型 T（T 为 String 时原样交出）
 */
public abstract class JsonGenericsCallback<T> extends Callback<T> {
    /**
     * Written by validateReponse and read by parseNetworkResponse, so parsing relies on validation
     * having run first for the same response.
     */
    public String validateData;

    @Override
    public boolean validateReponse(Response response, int id) throws Exception {
        // The body is consumed here; a server error thrown by unwrap ends validation with that
        // exception.
        validateData = unwrap(response.body().string());
        return true;
    }

    protected String unwrap(String body) throws Exception {
        return JsonCallback.examData(body);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Type superclass = getClass().getGenericSuperclass();
        // T is taken from the direct superclass's type argument, so only a direct or anonymous
        // subclass with a concrete T is parsed as T; otherwise Object is used.
        Type type = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        if (validateData == null || type == String.class) {
            return (T) validateData;
        }
        return JSON.parseObject(validateData, type);
    }
}

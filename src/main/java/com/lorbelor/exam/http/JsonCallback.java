package com.lorbelor.exam.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Response;

/**
 * 考试接口回调：应答为 {"code":0,"msg":"","data":...}，code 不为 0 时以 msg 报错；
 * data 的 JSON 文本放在 validateData 中
 */
public abstract class JsonCallback extends JsonGenericsCallback<Object> {

    /** The "data" text of an exam API answer, or the server's message as an exception. */
    public static String examData(String body) throws Exception {
        JSONObject json = JSON.parseObject(body);
        if (json.getIntValue("code") != 0) {
            throw new Exception(json.getString("msg"));
        }
        return json.getString("data");
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return validateData == null ? null : JSON.parse(validateData);
    }
}

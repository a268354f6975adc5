package com.lorbelor.exam.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 论坛接口回调：应答为 {"success":true,"msg":"","obj":...}，success 为 false 时以 msg 报错
 */
public abstract class ForumJsonCallback extends JsonCallback {

    @Override
    protected String unwrap(String body) throws Exception {
        return forumData(body);
    }

    /** The "obj" text of a forum API answer, or the server's message as an exception. */
    public static String forumData(String body) throws Exception {
        JSONObject json = JSON.parseObject(body);
        if (!json.getBooleanValue("success")) {
            throw new Exception(json.getString("msg"));
        }
        return json.getString("obj");
    }
}

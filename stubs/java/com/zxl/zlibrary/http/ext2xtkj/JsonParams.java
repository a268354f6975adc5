/*
 * Stand-in for the maker's HTTP helper library: parameters sent as one JSON object.
 */
package com.zxl.zlibrary.http.ext2xtkj;

import com.alibaba.fastjson.JSONObject;

public class JsonParams {
    private final JSONObject json = new JSONObject(true);

    public JsonParams addParams(String key, Object value) {
        json.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }
}

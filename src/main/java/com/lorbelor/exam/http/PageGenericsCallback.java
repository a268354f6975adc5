/*
 * Unwraps a forum page answer down to its list text, so T describes the list and total is dropped.
 */
package com.lorbelor.exam.http;

import com.alibaba.fastjson.JSON;

/**
 * 论坛分页接口回调：obj 为 {"total":n,"list":[...]}，把 list 解析为 T
 */
public abstract class PageGenericsCallback<T> extends ForumJsonGenericsCallback<T> {
    @Override
    protected String unwrap(String body) throws Exception {
        return JSON.parseObject(ForumJsonCallback.forumData(body)).getString("list");
    }
}

/*
 * Parses a forum answer's obj, checked by ForumJsonCallback.forumData, into T instead of the exam
 * data field.
 */
package com.lorbelor.exam.http;

/**
 * 论坛接口回调：把 obj 解析为子类声明的类型 T
 */
public abstract class ForumJsonGenericsCallback<T> extends JsonGenericsCallback<T> {
    @Override
    protected String unwrap(String body) throws Exception {
        return ForumJsonCallback.forumData(body);
    }
}

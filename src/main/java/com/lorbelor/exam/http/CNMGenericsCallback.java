package com.lorbelor.exam.http;

/**
 * 考试接口中题目列表（错题、收藏）的回调，应答与 JsonGenericsCallback 相同
 */
public abstract class CNMGenericsCallback<T> extends JsonGenericsCallback<T> {
}

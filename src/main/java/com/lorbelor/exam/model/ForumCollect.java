/*
 * A saved post together with the time it was saved.
 */
package com.lorbelor.exam.model;

/**
 * 帖子收藏
 */
public class ForumCollect {
    public String createTime;
    public Forum forum;
}

/*
 * One comment on a post, with its text, time and author.
 */
package com.lorbelor.exam.model;

/**
 * 帖子评论
 */
public class ForumComment {
    public String content;
    public String createTime;
    public ForumUser fromUser;
}

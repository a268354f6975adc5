/*
 * One forum post as parsed from the API, with its author and attached files, and Serializable for
 * passing between screens.
 */
package com.lorbelor.exam.model;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子
 */
public class Forum implements Serializable {
    public String id;
    public String title;
    public String content;
    public String createTime;
    public ForumUser forumUser;
    public List<ForumFile> files;
}

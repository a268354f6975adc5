/*
 * An uploaded file known by its id and stored file name.
 */
package com.lorbelor.exam.model;

import java.io.Serializable;

/**
 * 论坛上传的文件
 */
public class ForumFile implements Serializable {
    public String id;
    public String newFileName;
}

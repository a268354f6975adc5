/*
 * A forum profile as used by Forum and ForumComment, holding only the display name.
 */
package com.lorbelor.exam.model;

import java.io.Serializable;

/**
 * 论坛用户
 */
public class ForumUser implements Serializable {
    public String userCnName;
}

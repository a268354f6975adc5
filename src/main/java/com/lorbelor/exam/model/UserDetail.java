/*
 * Profile fields of a user, including the head image.
 */
package com.lorbelor.exam.model;

/**
 * 用户详情
 */
public class UserDetail {
    public String userCnName;
    public String telNo;
    public String orgName;
    public String headImg;
}

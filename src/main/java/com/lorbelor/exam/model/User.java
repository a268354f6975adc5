/*
 * An exam system account as parsed from the API.
 */
package com.lorbelor.exam.model;

/**
 * 考试系统用户
 */
public class User {
    public String userId;
    public String username;
    public String userCnName;
    public String telNo;
    public String orgName;
}

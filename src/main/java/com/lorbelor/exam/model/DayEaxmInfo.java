/*
 * Holds one daily test record as parsed from the API; it is Serializable, so it can be put in an
 * Intent or Bundle.
 */
package com.lorbelor.exam.model;

import java.io.Serializable;

/**
 * 每日一测记录：status 1 已完成，pass 0 不及格
 */
public class DayEaxmInfo implements Serializable {
    public String id;
    public String title;
    public String testScore;
    public int pass;
    public int status;
    public int testTimes;
    public String createTime;
    public String endTime;
}

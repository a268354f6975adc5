/*
 * Holds the score, pass flag and end time returned for a handed-in paper.
 */
package com.lorbelor.exam.model;

/**
 * 交卷结果
 */
public class EaxmResultCallback {
    public String testScore;
    public int pass;
    public String endTime;
}

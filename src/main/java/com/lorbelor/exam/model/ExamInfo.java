package com.lorbelor.exam.model;

/**
 * 用户的考试（PublicDataControl.userExamList 的元素）
 */
public class ExamInfo {
}

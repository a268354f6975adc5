/*
 * One answer option of a question; ExamQuestions.genOptions sets flag from alisa, or to fixed
 * letters for true/false.
 */
package com.lorbelor.exam.model;

import java.io.Serializable;

/**
 * 试题选项：alisa 为服务端的选项代号（判断题为 Y/N），flag 为显示的标号
 */
public class ExamOptions implements Serializable {
    public String alisa;
    public String flag;
    public String text;
}

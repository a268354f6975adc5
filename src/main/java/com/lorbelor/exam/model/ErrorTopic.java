/*
 * Holds a wrongly answered question as parsed from the API, with its options in the nested type.
 */
package com.lorbelor.exam.model;

import java.util.List;

/**
 * 错题
 */
public class ErrorTopic {
    public String type;
    public String content;
    public String key;
    public String answer;
    public String ext;
    public List<OptionsBean> options;

    public static class OptionsBean {
        public String alisa;
        public String text;
    }
}

/*
 * A forum category whose toString returns typeName, so adapters that print items show the name.
 */
package com.lorbelor.exam.model;

/**
 * 论坛分类
 */
public class ForumType {
    public String id;
    public String typeName;

    @Override
    public String toString() {
        return typeName;
    }
}

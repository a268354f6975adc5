package com.lorbelor.exam.model;

/**
 * 部门
 */
public class Department {
}

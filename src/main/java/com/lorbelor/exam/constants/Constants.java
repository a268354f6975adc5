/*
 * Shared string keys for stored settings and for the key-value store name.
 */
package com.lorbelor.exam.constants;

/**
 * 常量接口类
 */
public interface Constants {

    String URL_KEY = "baseUrl";
    String AUTO_LOGIN = "autoLogin";
    String HOST = "host";
    
    String KV_NAME = "kvData";

}

package com.lorbelor.exam.model;

/**
 * 论坛页订阅的 EventBus 消息
 */
public class MessageEvent {
}

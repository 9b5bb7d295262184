package com.evvevex.enterprise.bean;

/**
 * 账号下的设备（CloudAccountBean 的设备列表元素）。No code reads a member of it yet.
 */
public class CloudHostBean {
}

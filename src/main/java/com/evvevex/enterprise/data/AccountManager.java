package com.evvevex.enterprise.data;

import com.evvevex.enterprise.bean.CloudAccountBean;

/**
 * 用户账号管理器
 * - 封装CloudAccountBean，提供用户信息的读取、设置与重置接口
 * - 单例模式，保证全局唯一实例
 * - 提供产品型号判断方法（isWr701l / isWr802Series 等）
 */
public class AccountManager {

    private CloudAccountBean account = new CloudAccountBean();

    private AccountManager() { }

    /** 静态内部类持有单例 */
    private static class InstanceHolder {
        /**
         * The holder class loads on the first getInstance call, so creation is lazy, and the JVM
         * runs it only once across threads.
         */
        private static AccountManager instance = new AccountManager();
    }

    public static AccountManager getInstance() {
        return InstanceHolder.instance;
    }

    /** 获取账号信息 */
    public CloudAccountBean getAccount() { return account; }

    /** 设置账号信息 */
    public void setAccount(CloudAccountBean b) { this.account = b; }

    /** 重置账号信息为空 */
    public void resetAccount() { this.account = new CloudAccountBean(); }

    /** 当前是否为 WR701L 设备 */
    public boolean isWr701l() {
        // This is an exact, case-sensitive match, and getProduct must not return null here.
        return account.getProduct().equals("SL-WR701L");
    }

    /** 当前是否为非 WR701L 设备 */
    public boolean isNotWr701l() {
        return !isWr701l();
    }

    /** 恒返回 false */
    public boolean isLegacyDevice() {
        return false;
    }

    /** 恒返回 false */
    public boolean isUnsupportedDevice() {
        return false;
    }

    /** No hello or login reply says otherwise (server-api §2, §11): the drawer's USB entry opens ExternalDevicesActivity. */
    public boolean isUsbSupported() { return true; }

    /** 当前产品型号是否以 SL-WR802 开头 */
    public boolean isWr802Series() {
        return account.getProduct().startsWith("SL-WR802");
    }
}

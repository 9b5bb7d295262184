/*
 * Holds the logged-in account's session, profile and router connection state as an Observable, so
 * observers are told when many of its values change. Setters that notify call setChanged before
 * notifyObservers, since Observable only notifies once a change is marked. Getters for account,
 * user name, cookie, product, community, router space, storage name and role fall back to
 * PreferenceStore when the in-memory field is empty or still at its default, so earlier saved
 * values are used before the server sends fresh ones. Storage name and role are kept per account
 * region, keyed by getAccount(), which may itself come from the store.
 */
package com.evvevex.enterprise.bean;

import android.text.TextUtils;

import com.evvevex.a.list.PreferenceStore;

import java.util.List;
import java.util.Observable;

public class CloudAccountBean extends Observable {

  /**
   * Values for role; getRole falls back to ROLE_STAFF when neither the field nor the store has
   * one.
   */
  public final static int ROLE_ADMIN = 0;
  public final static int ROLE_STAFF = 1;
  /**
   * Null until set; while null or empty, getAccount returns the stored "login.account" value
   * instead, and that result is the region key for device name and role.
   */
  private String account;
  /**
   * 用户名
   */
  private String username = "";
  /**
   * 企信登陆PIN码
   */
  private String strPin = "";
  /**
   * 普通登录IP
   */
  private String strNormalIp = "";

  /**
   * 路由器内网IP
   */
  private String strLanIp = "";

  /**
   * 路由器外网ip,多个ip地址以|分隔
   */
  private String strWanIp = "";

  /**
   * 当前客户端的IP地址
   */
  private String strClientIp = "";

  /**
   * 中转服务器地址
   */
  private String strProxyUrl = "";

  /**
   * 端口
   */
  private String strPort;

  /**
   * HTTP请求时所需要的cookie
   */
  private String cookie;
  /**
   * token
   */
  private String token;
  /**
   * 用户id
   */
  private int userId = -1;
  /**
   * 路由器总空间大小
   */
  private String routerTotalSpace = "0";

  /**
   * 路由器已使用空间大小
   */
  private String routerUsedSpace = "0";

  /**
   * 路由器剩余空间
   */
  private String routerFreeSpace = "0";

  /**
   * 用户头像
   */
  private HeadFigureBean figure = new HeadFigureBean();

  /**
   * 签名
   */
  private String signature = "";

  /**
   * 用户终端产品型号
   */
  private String product = "";

  /**
   * 是否从外网登录进来
   */
  private boolean accessFromOutside;

  //Device name
  private String storage_name;

  /**
   * Plain value with no store fallback and no notification on change.
   */
  private String firmver = "";

  /**
   * 路由器外网地址
   */
  private String cloudTerminalURL = "";

  /**
   * 用户性别
   */
  private int gender;

  /**
   * 用户职务
   */
  private String position;

  /**
   * 部门名称
   */
  private String departmentName = "";

  private String community;

  private String usernick;

  /**
   * Kept apart from devices: each list has its own getter and setter, and neither setter touches
   * the other list.
   */
  private List<CloudHostBean> deviceList;
  private String version = "";
  private List<CloudHostBean> devices;

  /**
   * 设备码
   */
  private String deviceId = "";

  /**
   * 账户信息
   */
  private ServerAccountInfoBean accountInfoBean = new ServerAccountInfoBean();

  /**
   * 是否被禁
   */
  private boolean isBan = false;
  /**
   * 角色
   */
  private int role = -1;
  /**
   * H6
   */
  public static final String PRODUCT_TYPE_H6 = "H6";
  /**
   * E1
   */
  public static final String PRODUCT_TYPE_E1 = "SL-WR701L";
  /**
   * 702
   */
  public static final String PRODUCT_TYPE_702 = "SL-WR702L";
  /**
   * 703
   */
  public static final String PRODUCT_TYPE_703 = "SL-WR703L";
  /**
   * 802
   */
  public static final String PRODUCT_TYPE_802 = "SL-WR802L";

  /**
   * 登陆状态
   */
  private int loginStatus = 1;

  /**
   * 获取部门名称
   */
  public String getDepartmentName() {
    return departmentName;
  }

  public void setDepartmentName(String departmentName) {
    this.departmentName = departmentName;
  }

  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }



  public Boolean isAccessFromOutside() {
    return accessFromOutside;
  }

  public void setAccessFromOutside(boolean accessFromOutside) {
    this.accessFromOutside = accessFromOutside;
  }

  /**
   * 设备列表
   */
  public List<CloudHostBean> getDeviceList() {
    return deviceList;
  }

  public void setDeviceList(List<CloudHostBean> deviceList) {
    this.deviceList = deviceList;
  }

  public boolean isBan() {
    return isBan;
  }

  /**
   * Takes the server's integer flag: only 1 marks the account banned; 0, negative or any other
   * value clears it.
   */
  public void setBan(int ban) {
    if(ban == 1){
      isBan = true;
    }else{
      isBan = false;
    }
  }

  public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public String getCommunity() {
    // An empty or null community falls back to the stored "address" value that setCommunity
    // writes; with neither present, the field itself (null or "") is returned.
    if (TextUtils.isEmpty(community)) {
      Object address = PreferenceStore.getInstance().getValue("address");
      if (address != null) {
        return String.valueOf(address);
      }
    }
    return community;
  }

  public void setCommunity(String community) {
    this.community = community;
    // Written through to the store on every call, whatever the value, so later reads after a
    // restart see the last community set here.
    PreferenceStore.getInstance().put("address",community);
  }

  /**
   * 设备列表
   */
  public List<CloudHostBean> getDevices() {
    return devices;
  }

  public void setDevices(List<CloudHostBean> devices) {
    this.devices = devices;
  }

  public String getProduct() {
    // Product starts as "", so until setProduct runs this reads the stored "router.product" value
    // when one exists.
    if (TextUtils.isEmpty(product)) {
      Object value = PreferenceStore.getInstance().getValue("router.product");
      if (value != null) {
        return String.valueOf(value);
      }
    }
    return product;
  }

  public void setProduct(String product) {
    this.product = product;
    PreferenceStore.getInstance().put("router.product", product);
  }

  public int getLoginStatus() {
    return loginStatus;
  }

  /**
   * Starts at 1; observers are notified on every call, even when the value is unchanged.
   */
  public void setLoginStatus(int loginStatus) {
    this.loginStatus = loginStatus;
    setChanged();
    notifyObservers();
  }

  public String getAccount() {
    if (TextUtils.isEmpty(account)) {
      Object value = PreferenceStore.getInstance().getValue("login.account");
      if (value != null) {
        return String.valueOf(value);
      }
    }
    return account;
  }

  public void setAccount(String account) {
    this.account = account;   //登录账号
    // Observers hear only of a non-empty account; setting null or "" changes the field silently,
    // and getAccount then returns the stored "login.account" again.
    if (!TextUtils.isEmpty(account)) {
      setChanged();
      notifyObservers();
    }
  }

  public String getUserName() {
    if (TextUtils.isEmpty(username)) {
      Object value = PreferenceStore.getInstance().getValue("login.user");
      if (value != null) {
        return String.valueOf(value);
      }
    }
    return username;
  }

  public void setUserName(String userName) {
    this.username = userName;   //登录用户名
    // Same rule as setAccount: clearing the user name does not notify, and getUserName then falls
    // back to the stored "login.user".
    if (!TextUtils.isEmpty(userName)) {
      setChanged();
      notifyObservers();
    }
  }

  public String getCookie() {
    // Falls back to the stored "pwdcookie" value; setCookie only sets the field and does not
    // notify, unlike setToken.
    if (TextUtils.isEmpty(cookie)) {
      Object value = PreferenceStore.getInstance().getValue("pwdcookie");
      if (value != null) {
        return String.valueOf(value);
      }
    }
    return cookie;
  }

  public void setCookie(String cookie) {
    this.cookie = cookie;
  }

  public String getToken(){
    return this.token;
  }
  public void setToken(String token) {
    this.token = token;
    setChanged();
    notifyObservers();
  }

  public String getStrPin() {
    return strPin;
  }

  public void setStrPin(String strPin) {
    this.strPin = strPin;
    setChanged();
    notifyObservers();
  }

  public String getStrNormalIp() {
    return strNormalIp;
  }

  public void setStrNormalIp(String strNormalIp) {
    this.strNormalIp = strNormalIp;
    setChanged();
    notifyObservers();
  }

  public String getStrLanIp() {
    return strLanIp;
  }

  public void setStrLanIp(String strLanIp) {
    this.strLanIp = strLanIp;
    setChanged();
    notifyObservers();
  }

  public String getStrWanIp() {
    return strWanIp;
  }

  public String[] getWanIpArray() {
    String[] ipArray = strWanIp.split("\\|");
    return ipArray;
  }

  public void setStrWanIp(String strWanIp) {
    this.strWanIp = strWanIp;
    setChanged();
    notifyObservers();
  }

  public String getStrClientIp() {
    return strClientIp;
  }

  public void setStrClientIp(String strClientIp) {
    this.strClientIp = strClientIp;
    setChanged();
    notifyObservers();
  }

  public String getStrProxyUrl() {
    return strProxyUrl;
  }

  public void setStrProxyUrl(String strProxyUrl) {
    this.strProxyUrl = strProxyUrl;
    setChanged();
    notifyObservers();
  }

  public String getStrPort() {
    return strPort;
  }

  public void setStrPort(String strPort) {
    this.strPort = strPort;
    setChanged();
    notifyObservers();
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int value) {
    userId = value;
    setChanged();
    notifyObservers();
  }

  public String getRouterTotalSpace() {
    // "0" marks the value as not yet received: until setRouterTotalSpace stores something else,
    // the stored "TerminalTotalSpace" is returned when present; the field must stay non-null
    // because equals is called on it.
    if (routerTotalSpace.equals("0")) {
      Object value = PreferenceStore.getInstance().getValue("TerminalTotalSpace");
      if (value != null) {
        return String.valueOf(value);
      }
    }
    return routerTotalSpace;
  }

  public void setRouterTotalSpace(String value) {
    routerTotalSpace = value;
    setChanged();
    notifyObservers();
  }

  public String getCloudTerminalURL() {
    return cloudTerminalURL;
  }

  public void setCloudTerminalURL(String value) {
    cloudTerminalURL = value;
    setChanged();
    notifyObservers();
  }

  /**
   * 路由器已使用空间
   */
  public String getRouterUsedSpace() {
    if (routerTotalSpace.equals("0")) {
      Object value = PreferenceStore.getInstance().getValue("TerminalUsedSpace");
      if (value != null) {
        return String.valueOf(value);
      }
    }
    return routerUsedSpace;

  }

  /**
   * 设置路由器已使用空间
   */
  public void setRouterUsedSpace(String value) {
    routerUsedSpace = value;
    setChanged();
    notifyObservers();
  }

  /**
   * 获取路由器的空余空间
   */
  public String getRouterFreeSpace() {
    return routerFreeSpace;
  }

  /**
   * 设置路由器的空余空间
   *
   * @param value
   */
  public void setRouterFreeSpace(String value) {
    routerFreeSpace = value;
    setChanged();
    notifyObservers();
  }

  public String getFirmver() {
    return firmver;
  }

  public void setFirmver(String firmver) {
    this.firmver = firmver;
  }

  public HeadFigureBean getFigure() {
    return figure;
  }

  public void setFigure(HeadFigureBean figure) {
    this.figure = figure;
    setChanged();
    notifyObservers();
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String value) {
    signature = value;
    setChanged();
    notifyObservers();
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public String getStorageName() {
    if (TextUtils.isEmpty(storage_name)) {
      // Looked up in the region of the current account, so the result depends on getAccount(),
      // which may come from the store when the field is empty.
      Object value = PreferenceStore.getInstance().getByRegion(getAccount(), "device_name");
      if (value != null) {
        return String.valueOf(value);
      }
    }
    return storage_name;
  }

  public void setStorageName(String storageName) {
    this.storage_name = storageName;
    // Persisted only when an account is known; otherwise the name lives in memory only and is lost
    // with this object.
    if (!TextUtils.isEmpty(getAccount())) {
      PreferenceStore.getInstance().putWithKey(getAccount(), "device_name", storageName);
    }
  }
  public void setRole(int role){
    this.role = role;
    // Stored as an Integer under the account's region, so getRole can recover it later when this
    // field is back at -1.
    if(!TextUtils.isEmpty(getAccount())){
      PreferenceStore.getInstance().putWithKey(getAccount(), "role", Integer.valueOf(role));
    }
  }
  public int getRole(){
    // -1 means unset: a stored value is parsed and returned, e.g. stored 0 gives "0" then
    // ROLE_ADMIN; without one the field becomes ROLE_STAFF.
    if(role == -1){
      Object value = PreferenceStore.getInstance().getByRegion(getAccount(), "role");
      if (value != null) {
        // The parsed value is not kept in the field, so each call repeats the lookup; a
        // non-numeric stored value throws NumberFormatException.
        return Integer.valueOf(String.valueOf(value));
      }
      // Cached here, so later calls skip the store lookup until setRole changes the field.
      role = ROLE_STAFF;
    }
    return role;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}

/*
 * Finds a reachable address for a device and logs in to it. It tries a hello to the Wi-Fi gateway
 * first and, when that fails, falls back to a looked-up device record whose WAN, direct-IP and
 * proxy addresses are all sent hellos. Each route's progress is kept in statusMap, and every async
 * reply re-enters continueAfterDevInfo or checkResults, which read that map to wait, pick a winner
 * or report failure. The winning address goes into deviceInfo's "url", and finishWith posts
 * message 1 so the handler runs verifyInfo, which logs in by cookie or password and then fetches a
 * token. Outcomes reach the SimpleCallback from setListener and, for connect, the ApiListener it
 * was given.
 */
package app.device.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.log.Logger;
import com.evvevex.a.list.DeviceInfo;
import com.evvevex.a.list.NetworkUtils;

import app.device.connect.listener.ApiListener;
import app.device.connect.listener.SimpleCallback;
import app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConnector {

    /**
     * Used for the network type, the Wi-Fi gateway, the app version code, and passed to the login,
     * token and device-info requests.
     */
    private Context context;
    private Handler handler;

    /**
     * Requests carry a tag ("lan", "getId", "ip", "proxy" or a WAN slot code as a string) so they
     * can be cancelled by tag in release and in the handler.
     */
    private ServerApi client;

    private JSONObject extraInfo = new JSONObject();

    /**
     * Receives final outcomes, often without a null check (for example in checkNetwork), so
     * setListener must run before any connect call.
     */
    private SimpleCallback listener;
    /**
     * Only connect sets this; connectWithAccount and connectDevice clear it, which makes a failed
     * LAN hello fall through to the remote routes instead of stopping.
     */
    private ApiListener callback;

    private String deviceKey;
    private String cookie;

    /**
     * Accumulates results from the device record, hello replies and login replies, and is what the
     * listener receives; nothing in this class resets it between attempts.
     */
    private JSONObject deviceInfo = new JSONObject();

    private String account;
    private String password;

    private final int codeSuccess = 0;
    private final int modeLan = 1;
    private final int modeWan = 1;
    private final int modeProxy = 0;

    private final int maxRetries = 2;
    private final String defaultPort = "8008";

    private final int noResult = -1;
    private final int okFlag = 1;
    private final int zeroValue = 0;

    /**
     * lanCode, the four WAN codes, ipCode and proxyCode are keys into statusMap; the WAN codes
     * double as request tags.
     */
    private final int lanCode = 100;

    private final int wanCode0 = 200;
    private final int wanCode1 = 201;
    private final int wanCode2 = 202;
    private final int wanCode3 = 203;
    private final int ipCode = 300;
    private final int proxyCode = 400;

    /**
     * Position i in the "|"-separated wan_ip list maps to wanCodes[i], so the third address is
     * tracked under key 202.
     */
    private int[] wanCodes = new int[]{wanCode0, wanCode1, wanCode2, wanCode3};

    // Request state per route: 0 pending, 1 succeeded, -1 failed; key 0 is the device info request
    private Map<Integer, Integer> statusMap = new HashMap<Integer, Integer>();

    /**
     * Remembers whether the device-info reply should lead to WAN hellos or only to the real-IP and
     * proxy hellos.
     */
    private boolean useWan = true;

    private final int connectTimeout = 2000;
    /**
     * Passed as the timeout to every hello and to getDevId.
     */
    private final int requestTimeout = 2000;

    /**
     * When true, buildLanUrl returns fixedBaseUrl instead of the gateway address.
     */
    private boolean useFixedAddress = false;
    private final String fixedBaseUrl = "http://192.168.125.82:8008";

    private final String sdkVersion = "3.4.3.9-104";

    private boolean busy = false;

    /**
     * The failure reason given to the listener when no route wins; starts at -1 and is overwritten
     * by one of the five isRetryableError codes from a hello or by a device-info failure code.
     */
    private int resultCode = -1;

    /**
     * new Handler() with no Looper binds to the constructing thread's Looper, so this must be
     * built on a thread that has one, such as the main thread.
     */
    public DeviceConnector(Context context) {
        this.context = context;
        client = new ServerApi();
        initHandler();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages 0 and 2 are handled here but only message 1 is posted in this class,
                // from finishWith.
                switch (msg.what) {
                    // Drops the LAN and WAN hellos and restarts the device-info lookup with WAN
                    // hellos enabled.
                    case 0:
                        Logger.debug("wan timeout");
                        client.cancelRequests("lan");
                        client.cancelRequests("" + wanCode0);
                        client.cancelRequests("" + wanCode1);
                        client.cancelRequests("" + wanCode2);
                        client.cancelRequests("" + wanCode3);
                        getDevInfo(true);
                        break;
                    // Posted by finishWith once a url is chosen, so the login runs in a later
                    // handler turn, after the hello callback that picked the route has returned.
                    case 1:
                        client.cancelRequests("lan");
                        client.cancelRequests("" + wanCode0);
                        client.cancelRequests("" + wanCode1);
                        client.cancelRequests("" + wanCode2);
                        client.cancelRequests("" + wanCode3);
                        verifyInfo();
                        break;
                    // Reports 13 to the listener with whatever deviceInfo holds.
                    case 2:
                        Logger.debug("HELLO_ALL_WAN_FAIL ");
                        listener.onResult(13, deviceInfo);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }

    /**
     * Only network type 1 tries the LAN route, and any other type reports 4 to the callback. An
     * empty cookie fetches the device id instead of sending a hello.
     */
    public void connect(final String deviceKey, String cookie, final ApiListener callback) {
        this.deviceKey = deviceKey;
        this.cookie = cookie;
        this.callback = callback;
        // checkNetwork reports 3 but does not return, so the type check below still runs and, for
        // a negative type, also reports 4 to the callback.
        checkNetwork();
        if (NetworkUtils.getNetworkType(context) == 1) {
            String url = buildLanUrl();
            if (TextUtils.isEmpty(cookie)) {
                getDevId(url, requestTimeout);
            } else {
                helloLanIp(url, defaultPort, requestTimeout);
            }
        } else {
            if (callback != null) {
                callback.onResult(4, null);
            }
        }
    }

    /**
     * Storing both credentials makes verifyInfo take the password login branch instead of the
     * cookie branch.
     */
    public void connectWithAccount(String account, String password, String deviceKey) {
        this.deviceKey = deviceKey;
        this.account = account;
        this.password = password;
        this.callback = null;
        checkNetwork();
        checkNetworkAndConnect();
    }

    public void connectDevice(String deviceKey, String cookie) {
        this.deviceKey = deviceKey;
        this.cookie = cookie;
        this.callback = null;
        checkNetwork();
        checkNetworkAndConnect();
    }

    /**
     * On network type 1 the LAN hello and the WAN-enabled device lookup start together, and
     * continueAfterDevInfo waits until the LAN hello has failed before probing remote routes. On
     * other types LAN is marked failed at once and the lookup skips WAN addresses.
     */
    private void checkNetworkAndConnect() {
        checkNetwork();
        if (NetworkUtils.getNetworkType(context) == 1) {
            helloLanIp(buildLanUrl(), defaultPort, requestTimeout);
            getDevInfo(true);
        } else {
            statusMap.put(lanCode, noResult);
            getDevInfo(false);
        }
    }

    /**
     * Stops pending hellos by tag, then stops requests bound to the context; checkResults calls
     * this only when a WAN slot wins.
     */
    public void release() {
        client.cancelRequests("lan");
        client.cancelRequests("" + wanCode0);
        client.cancelRequests("" + wanCode1);
        client.cancelRequests("" + wanCode2);
        client.cancelRequests("" + wanCode3);
        client.cancelRequests("ip");
        client.cancelRequests(context);
    }

    /**
     * A negative type from NetworkUtils is taken as no network, reported as 3 to both callbacks.
     */
    private void checkNetwork() {
        if (NetworkUtils.getNetworkType(context) < 0) {
            if (callback != null) {
                callback.onResult(3, null);
            }
            listener.onResult(3, null);
        }
    }

    private String buildLanUrl() {
        if (useFixedAddress) {
            return fixedBaseUrl;
        }
        return "http://" + NetworkUtils.getWifiDetails(context).getGatewayAddress() + ":" + defaultPort;
    }


    /**
     * Used only by connect with an empty cookie. Success hands the raw reply to the callback and
     * does not call finishWith, so no login follows. Failure reports the code to the callback and
     * does not continue to other routes.
     */
    private void getDevId(final String url, final int requestTimeout) {
        this.client.requestLanCode("getId", url, requestTimeout, new SimpleCallback() {
            @Override
            public void onResult(int code, JSONObject result) {
                Logger.debug("getDevID lan :" + code + "    result:" + result);
                if (code == codeSuccess) {
                    client.cancelRequests("getId");
                    statusMap.put(lanCode, okFlag);
                    if (needsUpgrade()) {
                        listener.onResult(16, deviceInfo);
                    } else if (isLoginBlocked()) {
                        listener.onResult(9, deviceInfo);
                    } else {
                        Logger.debug("lan sucess");
                        if (callback != null) {
                            callback.onResult(codeSuccess, result);
                        }
                    }
                } else {
                    Logger.debug("lan fail");
                    client.cancelRequests("getId");
                    statusMap.put(lanCode, noResult);
                    if (isRetryableError(code)) {
                        resultCode = code;
                    }
                    if (callback != null) {
                        callback.onResult(code, null);
                    }
                }
            }
        });
    }

    /**
     * Marking LAN pending makes continueAfterDevInfo wait, so the remote routes are not tried
     * while this hello is still outstanding.
     */
    private void helloLanIp(final String ip, final String port, final int requestTimeout) {
        Logger.debug("helloLanIP");
        statusMap.put(lanCode, zeroValue);
        this.client.requestHello("lan", deviceKey, ip, port, requestTimeout, new SimpleCallback() {
            @Override
            public void onResult(int code, JSONObject result) {
                Logger.debug("sendHello lan :" + code + "    result:" + result);
                if (code == codeSuccess) {
                    client.cancelRequests("lan");
                    // The gateway url from buildLanUrl is stored as both lan_ip and url, replacing
                    // any lan_ip from the device record, so finishWith(lanCode) resolves to this
                    // same address.
                    JsonUtils.putString(deviceInfo, "port", defaultPort);
                    JsonUtils.putString(deviceInfo, "lan_ip", ip);
                    JsonUtils.putString(deviceInfo, "url", ip);
                    statusMap.put(lanCode, okFlag);
                    // Runs before needsUpgrade because it fills android_ver, which needsUpgrade
                    // reads.
                    parseExtraInfo(result);
                    if (needsUpgrade()) {
                        listener.onResult(16, deviceInfo);
                    } else if (isLoginBlocked()) {
                        listener.onResult(9, deviceInfo);
                    } else {
                        // Also reports success to the callback right away, while the login queued
                        // by finishWith runs later.
                        finishWith(lanCode);
                        Logger.debug("lan sucess");
                        if (callback != null) {
                            callback.onResult(codeSuccess, deviceInfo);
                        }
                    }
                } else {
                    Logger.debug("lan fail");
                    client.cancelRequests("lan");
                    statusMap.put(lanCode, noResult);
                    if (isRetryableError(code)) {
                        resultCode = code;
                    }
                    // With a callback the attempt ends here. Without one, continueAfterDevInfo
                    // either waits for the device record (status 0) or, if the record has already
                    // arrived, starts the remote hellos.
                    if (callback != null) {
                        callback.onResult(code, null);
                    } else {
                        continueAfterDevInfo();
                    }
                }
            }
        });
    }

    private void helloWanIp(final String wanIps) {
        Logger.debug("helloWanIP");
        // Every slot starts as failed, and each address that is tried is marked pending until its
        // reply arrives.
        for (int slot : wanCodes) {
            statusMap.put(slot, noResult);
        }
        // The "|" is escaped because split takes a regex, so a list of two addresses gives two
        // hellos under keys 200 and 201.
        String[] ips = wanIps.split("\\|");
        for (int index = 0; index < ips.length; index++) {
            if (ips[index].equals("0.0.0.0")) {
                statusMap.put(wanCodes[index], noResult);
                continue;
            }
            String url = "http://" + ips[index] + ":" + defaultPort;
            // Captured in final form so each callback updates its own slot.
            final int wanCode = wanCodes[index];
            statusMap.put(wanCode, zeroValue);
            this.client.requestHello("" + wanCode, this.deviceKey, url, defaultPort, requestTimeout,
                    new SimpleCallback() {
                        @Override
                        public void onResult(int code, JSONObject result) {
                            if (code == codeSuccess) {
                                Logger.debug("wan success:" + wanCode);
                                statusMap.put(wanCode, okFlag);
                                parseExtraInfo(result);
                                if (needsUpgrade()) {
                                    listener.onResult(16, deviceInfo);
                                    // An upgrade or block result ends the attempt here without
                                    // calling checkResults, so no other route is chosen.
                                    return;
                                } else if (isLoginBlocked()) {
                                    listener.onResult(9, deviceInfo);
                                    return;
                                }
                            } else {
                                Logger.debug("wan fail   " + wanCode);
                                statusMap.put(wanCode, noResult);
                            }
                            // Runs for failed and successful replies alike, but only the five
                            // listed codes replace resultCode.
                            if (isRetryableError(code)) {
                                resultCode = code;
                            }
                            // Called after each reply; it returns without acting until enough
                            // routes have finished for a decision.
                            checkResults();
                        }
                    });
        }
    }

    private void helloRealIp() {
        Logger.debug("helloRealIp");
        String ip = JsonUtils.getString(deviceInfo, "ip");
        statusMap.put(ipCode, zeroValue);
        this.client.requestHello("ip", deviceKey, ip, defaultPort, requestTimeout,
                new SimpleCallback() {
                    @Override
                    public void onResult(int code, JSONObject result) {
                        Logger.debug("ip loginResult:" + code);
                        if (code == codeSuccess) {
                            statusMap.put(ipCode, okFlag);
                            parseExtraInfo(result);
                            if (needsUpgrade()) {
                                listener.onResult(16, deviceInfo);
                                return;
                            } else if (isLoginBlocked()) {
                                listener.onResult(9, deviceInfo);
                                return;
                            }
                        } else {
                            statusMap.put(ipCode, noResult);
                        }
                        if (isRetryableError(code)) {
                            resultCode = code;
                        }
                        checkResults();
                    }
                });
    }

    private void helloProxyIp() {
        Logger.debug("helloProxyIp");
        String proxy = JsonUtils.getString(deviceInfo, "proxy");
        statusMap.put(proxyCode, zeroValue);
        this.client.requestHello("proxy", deviceKey, proxy, defaultPort, requestTimeout,
                new SimpleCallback() {
                    @Override
                    public void onResult(int code, JSONObject result) {
                        Logger.debug("proxy loginResult:" + code);
                        if (code == codeSuccess) {
                            statusMap.put(proxyCode, okFlag);
                            parseExtraInfo(result);
                            if (needsUpgrade()) {
                                listener.onResult(16, deviceInfo);
                                return;
                            } else if (isLoginBlocked()) {
                                listener.onResult(9, deviceInfo);
                                return;
                            }
                        } else {
                            statusMap.put(proxyCode, noResult);
                        }
                        if (isRetryableError(code)) {
                            resultCode = code;
                            // Only the proxy route also copies the kept code into deviceInfo as
                            // "code", so the listener can read it there.
                            putJson("code", resultCode, deviceInfo);
                        }
                        checkResults();
                    }
                });
    }

    /**
     * Replies with one of these five codes replace resultCode, so they become the reported reason
     * when every route fails.
     */
    private boolean isRetryableError(int code) {
        return code == 2147
                || code == 2146
                || code == 2145
                || code == 2155
                || code == 2156;
    }

    /**
     * Unless both account and password are set, the login uses the cookie.
     */
    private void verifyInfo() {
        // Cookie login failures reach both the listener and callback.onFailure, while password
        // login failures reach only the listener.
        if (TextUtils.isEmpty(this.account) || TextUtils.isEmpty(this.password)) {
            String url = JsonUtils.getString(deviceInfo, "url");
            this.client.loginStaffByCookie(context, url, defaultPort, cookie,
                    new SimpleCallback() {
                        @Override
                        public void onResult(int code, JSONObject result) {
                            int parsedCode = parseVerifyInfo(result);
                            Logger.debug("verifyInfoRequest :" + result);
                            if (parsedCode == codeSuccess) {
                                getToken();
                            } else {
                                listener.onResult(parsedCode, result);
                                if (callback != null) {
                                    callback.onFailure(parsedCode, result);
                                }
                            }
                        }
                    });
            return;
        }
        if (callback != null) {
            callback.onResult(4, null);
        }
        String url = JsonUtils.getString(deviceInfo, "url");
        Logger.debug("url :" + url);
        this.client.loginWithPassword(context, url, defaultPort, this.account, this.password,
                new SimpleCallback() {
                    @Override
                    public void onResult(int code, JSONObject result) {
                        Logger.debug("verifyInfoRequest :" + result);
                        int parsedCode = parseVerifyInfo(result);
                        if (parsedCode == codeSuccess) {
                            getToken();
                        } else {
                            listener.onResult(parsedCode, result);
                        }
                    }
                });
    }

    private void getToken() {
        // Uses the cookie that parseVerifyInfo stored in deviceInfo from the login reply, not the
        // cookie field, so this must follow a successful login.
        String url = JsonUtils.getString(deviceInfo, "url");
        Logger.debug("start getToken:" + url);
        this.client.getTokenByCookie(context, url, defaultPort,
                JsonUtils.getString(deviceInfo, "cookie"),
                new SimpleCallback() {
                    @Override
                    public void onResult(int code, JSONObject result) {
                        Logger.debug("getToken:" + result);
                        // The request's code is stored as a string and also passed to the
                        // listener, together with the access_token from the reply.
                        JsonUtils.putString(deviceInfo, "code", code + "");
                        String accessToken = JsonUtils.getString(result, "access_token");
                        JsonUtils.putString(deviceInfo, "access_token", accessToken);
                        listener.onResult(code, deviceInfo);
                        if (callback != null) {
                            callback.onFailure(code, deviceInfo);
                        }
                    }
                });
    }

    private void getDevInfo(final boolean useWan) {
        Logger.debug("start getDevInfo");
        // Key 0 tracks the device-info request; pending here makes continueAfterDevInfo wait if
        // the LAN hello fails first.
        statusMap.put(zeroValue, zeroValue);
        this.useWan = useWan;
        this.client.requestDeviceInfo(context, deviceKey, new SimpleCallback() {
            @Override
            public void onResult(int code, JSONObject result) {
                Logger.debug("getDevInfo result:" + result);
                if (code == codeSuccess) {
                    // A record whose code is not 0 still counts as arrived (status 1); its mapped
                    // code only becomes the failure reason, and the remote hellos still start.
                    int parsedCode = parseDevInfo(result);
                    if (parsedCode != codeSuccess) {
                        resultCode = parsedCode;
                    }
                    statusMap.put(zeroValue, okFlag);
                } else {
                    // A device-state code the LAN hello kept (2145...2156) stays the reason.
                    if (!isRetryableError(resultCode)) resultCode = code;
                    statusMap.put(zeroValue, noResult);
                }
                continueAfterDevInfo();
            }
        });
    }

    /**
     * An absent key reads as -1, so a route never started counts as failed.
     */
    private int getStatus(int key) {
        if (statusMap.containsKey(key) && statusMap.get(key) != null) {
            return statusMap.get(key);
        }
        return noResult;
    }

    /**
     * Called from both the device-info reply and a failed LAN hello, so whichever of the two
     * finishes last does the work. Trace: record ok and LAN -1 starts the remote hellos; record -1
     * and LAN -1 reports resultCode; LAN pending or ok returns because LAN is still running or has
     * already won.
     */
    private void continueAfterDevInfo() {
        if (getStatus(zeroValue) == zeroValue
                || getStatus(lanCode) == zeroValue
                || getStatus(lanCode) == okFlag) {
            return;
        } else if (getStatus(zeroValue) == okFlag) {
            if (this.useWan) {
                helloWanIp(JsonUtils.getString(deviceInfo, "wan_ip"));
                helloRealIp();
                helloProxyIp();
            } else {
                // Without WAN hellos the four slots are marked failed so checkResults can decide
                // from the IP and proxy routes alone.
                statusMap.put(wanCode0, noResult);
                statusMap.put(wanCode1, noResult);
                statusMap.put(wanCode2, noResult);
                statusMap.put(wanCode3, noResult);
                helloRealIp();
                helloProxyIp();
            }
        } else {
            listener.onResult(resultCode, deviceInfo);
        }
    }

    /**
     * Acts once any WAN slot has won, or all four have failed and the IP hello is no longer
     * pending, and waits while the proxy hello is pending. Priority is slot 200 to 203, then IP,
     * then proxy. Example: 200 fails, 201 wins, proxy pending returns; the proxy's reply re-enters
     * and picks 201.
     */
    private void checkResults() {
        if (getStatus(wanCode0) == okFlag
                || getStatus(wanCode1) == okFlag
                || getStatus(wanCode2) == okFlag
                || getStatus(wanCode3) == okFlag
                || (getStatus(wanCode0) == noResult
                && getStatus(wanCode1) == noResult
                && getStatus(wanCode2) == noResult
                && getStatus(wanCode3) == noResult
                && getStatus(ipCode) != zeroValue)) {
            if (getStatus(proxyCode) == zeroValue) {
                return;
            }
            if (getStatus(wanCode0) == okFlag) {
                // Cancels the outstanding hellos before the login; the IP and proxy winners below
                // do not call release.
                release();
                finishWith(wanCode0);
                return;
            }
            if (getStatus(wanCode1) == okFlag) {
                release();
                finishWith(wanCode1);
                return;
            }
            if (getStatus(wanCode2) == okFlag) {
                release();
                finishWith(wanCode2);
                return;
            }
            if (getStatus(wanCode3) == okFlag) {
                release();
                finishWith(wanCode3);
                return;
            }
            if (getStatus(ipCode) == okFlag) {
                finishWith(ipCode);
                return;
            }
            if (getStatus(proxyCode) == okFlag) {
                finishWith(proxyCode);
                return;
            }
            Logger.debug("resultCode:" + resultCode);
            listener.onResult(resultCode, deviceInfo);
        }
    }

    private void finishWith(int target) {
        String url;
        if (needsUpgrade()) {
            listener.onResult(16, deviceInfo);
            return;
        } else if (isLoginBlocked()) {
            listener.onResult(9, deviceInfo);
            return;
        } else {
            // Anything else, including proxyCode, resolves to the proxy address.
            switch (target) {
                case lanCode:
                    url = JsonUtils.getString(deviceInfo, "lan_ip");
                    break;
                case ipCode:
                    url = JsonUtils.getString(deviceInfo, "ip");
                    break;
                case wanCode0:
                    url = wanUrl(0);
                    break;
                case wanCode1:
                    url = wanUrl(1);
                    break;
                case wanCode2:
                    url = wanUrl(2);
                    break;
                case wanCode3:
                    url = wanUrl(3);
                    break;
                default:
                    url = JsonUtils.getString(deviceInfo, "proxy");
                    break;
            }
        }
        JsonUtils.putString(deviceInfo, "url", url);
        handler.sendEmptyMessage(1);
    }

    private String wanUrl(int index) {
        String wan_ip = JsonUtils.getString(deviceInfo, "wan_ip");
        return "http://" + wan_ip.split("\\|")[index] + ":" + defaultPort;
    }

    /**
     * Returns 0 after filling deviceInfo, 4005 for a null reply, 4001 for a JSON error (including
     * a missing port or proxy), 14 for code 3000, 13 for code 3001, and any other code unchanged.
     */
    private int parseDevInfo(JSONObject result) {
        int code;
        if (result == null) {
            return 4005;
        }
        try {
            code = result.getInt("code");
            if (code == 0) {
                String port = result.getString("port");
                deviceInfo.put("port", port);
                if (!result.isNull("ip")) {
                    // ip, lan_ip and client_ip are stored as full urls built with the record's
                    // port, while wan_ip keeps its raw "|"-separated list for helloWanIp and
                    // wanUrl.
                    deviceInfo.put("ip", "http://" + result.getString("ip") + ":" + port);
                }
                if (!result.isNull("lan_ip")) {
                    deviceInfo.put("lan_ip", "http://" + result.getString("lan_ip") + ":" + port);
                }
                if (!result.isNull("wan_ip")) {
                    deviceInfo.put("wan_ip", result.getString("wan_ip"));
                }
                if (!result.isNull("client_ip")) {
                    deviceInfo.put("client_ip", "http://" + result.getString("client_ip") + ":" + port);
                }
                String proxy = result.getString("proxy");
                deviceInfo.put("proxy", proxy);
                String pinCode = proxy.substring(proxy.indexOf("http://") + 7,
                        proxy.indexOf("."));
                deviceInfo.put("pin", pinCode);
                if (!result.isNull("nickname")) {
                    deviceInfo.put("nickname", result.getString("nickname"));
                }
                if (!result.isNull("figureurl")) {
                    deviceInfo.put("figureurl", result.getString("figureurl"));
                }
                if (!result.isNull("signature")) {
                    deviceInfo.put("signature", result.getString("signature"));
                }
                return 0;
            } else if (code == 3000) {
                return 14;
            } else if (code == 3001) {
                return 13;
            } else {
                return code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            code = 4001;
            return code;
        }
    }

    /**
     * Returns 0 after copying the profile fields, 6 for codes 2201 to 2204, 4002 for a null reply,
     * 4003 for a JSON error, and any other code unchanged.
     */
    private int parseVerifyInfo(JSONObject result) {
        int code;
        if (result == null) {
            return 4002;
        }
        try {
            code = result.getInt("code");
            if (code == 0) {
                if (!result.isNull("id")) {
                    deviceInfo.put("id", result.getString("id"));
                }
                if (!result.isNull("portrait")) {
                    deviceInfo.put("portrait", result.getString("portrait"));
                }
                if (!result.isNull("name")) {
                    deviceInfo.put("name", result.getString("name"));
                }
                if (!result.isNull("department_name")) {
                    deviceInfo.put("department_name", result.getString("department_name"));
                }
                if (!result.isNull("position")) {
                    deviceInfo.put("position", result.getString("position"));
                }
                if (!result.isNull("used_space")) {
                    deviceInfo.put("used_space", result.getString("used_space"));
                }
                if (!result.isNull("storage_name")) {
                    deviceInfo.put("storage_name", result.getString("storage_name"));
                }
                if (!result.isNull("access_from_outside")) {
                    deviceInfo.put("access_from_outside", result.getString("access_from_outside"));
                }
                if (!result.isNull("cookie")) {
                    // getToken reads this stored cookie.
                    deviceInfo.put("cookie", result.getString("cookie"));
                }
                if (!result.isNull("is_admin")) {
                    deviceInfo.put("is_admin", result.getBoolean("is_admin"));
                }
                return 0;
            } else if (code == 2201
                    || code == 2202
                    || code == 2203
                    || code == 2204) {
                return 6;
            } else {
                return code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            code = 4003;
            return code;
        }
    }

    /**
     * A reply with a non-zero code leaves deviceInfo unchanged, and JSON errors are logged and
     * ignored.
     */
    private void parseExtraInfo(JSONObject result) {
        try {
            int code = result.getInt("code");
            if (code == 0) {
                if (!result.isNull("random_code")) {
                    deviceInfo.put("random_code", result.getString("random_code"));
                }
                if (!result.isNull("storage_name")) {
                    deviceInfo.put("storage_name", result.getString("storage_name"));
                }
                if (!result.isNull("product_code")) {
                    deviceInfo.put("product_code", result.getString("product_code"));
                }
                if (!result.isNull("firmver")) {
                    deviceInfo.put("firmver", result.getString("firmver"));
                }
                if (!result.isNull("status")) {
                    deviceInfo.put("status", result.getString("status"));
                }
                if (!result.isNull("android_ver")) {
                    deviceInfo.put("android_ver", result.getString("android_ver"));
                }
                if (!result.isNull("version")) {
                    deviceInfo.put("version", result.getString("version"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when android_ver is present and greater than the app's version code. Example: app
     * 120 and android_ver "125" gives true, so the listener gets 16. A missing or non-numeric
     * value gives false.
     */
    private boolean needsUpgrade() {
        try {
            int currentCode = DeviceInfo.getVersionCode(context);
            if (!this.deviceInfo.isNull("android_ver")) {
                int deviceVer = Integer.valueOf(this.deviceInfo.getString("android_ver")).intValue();
                if (currentCode < deviceVer) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("e:" + e);
        }
        return false;
    }

    private boolean isLoginBlocked() {
        return false;
    }

    /**
     * Swallows JSONException so a failed put does not interrupt the caller.
     */
    private void putJson(String key, Object data, JSONObject jSONObject) {
        try {
            jSONObject.put(key, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

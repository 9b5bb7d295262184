/*
 * Builds HTTP requests for managing staff, departments, the admin profile, verification codes and
 * the storage center name, and adds each one to the shared NetRequestManager queue. Most methods
 * read the server base URL and access token from the AccountManager singleton at call time and
 * append a path plus query parameters in a StringBuilder. Each then wraps the URL in a Volley
 * JsonObjectRequest or PlainJsonRequest. Nothing is returned: the result or failure reaches the
 * caller only through the ResponseDispatcher's jsonListener and errorListener. Every request is
 * tagged with the passed Context, so all requests for that Context can be cancelled together by
 * tag. Calls that change or read admin data also send the URL-encoded hashed Android ID as
 * device_info.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;

import app.util.DeviceInfo;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.PlainJsonRequest;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;
import com.evvevex.enterprise.util.StringCodec;

/**
 * Holds no fields, so one instance can serve any number of callers. Every method except
 * sendForgotCode calls getAccount() directly, so an account must already be loaded in
 * AccountManager before any of them is used.
 */
public class MgrPlatformApi {

	/**
	 * Searches the staff of one department by keyword, one page at a time. The page size is fixed
	 * at 100 and offset is the index of the first result, so the third page is requested with
	 * offset 200.
	 */
	public void searchStaffs(Context context, int departmentID, String keyword, int offset, ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/getStaffs?access_token=");
		url.append(token);
		url.append("&keyword=");
		// Only the keyword is URL-encoded, so a space or '&' in it cannot break the query; the int
		// parameters are appended as plain decimal text.
		url.append(UrlEncoder.encode(keyword));
		url.append("&offset=");
		url.append(offset);
		url.append("&id=");
		url.append(departmentID);
		url.append("&limit=100");
		// trim() only strips whitespace at the two ends of the built string, and since the URL
		// always ends in "&limit=100", only leading whitespace from the base URL can be removed.
		JsonObjectRequest  jsonObjectRequest = new JsonObjectRequest(Method.GET,
				url.toString().trim(), null, dispatcher.jsonListener,
				dispatcher.errorListener);
		// DefaultRetryPolicy takes timeout in ms, retry count and backoff multiplier: a 10000 ms
		// timeout with 0 retries means one attempt that fails after 10 s, shorter than the 30 s
		// used by the other calls here.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 10, 0, 0f));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}
	/**
	 * Reads the storage center name with a plain GET that carries only the token, with a 30 s
	 * timeout and no retry.
	 */
	public void fetchStorageCenterName(Context context,
									   ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/getStorageCenterName?access_token=");
		url.append(token);

		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(
				Method.GET, url.toString().trim(), null,
				dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				0,
				0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Uses the Volley constructor without a method argument, which picks GET because the request
	 * body is null. No retry policy is set, so the queue's default timeout and retry count apply,
	 * and the URL is not trimmed.
	 */
	public void fetchAllStaffs(Context context,
			ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/getAllStaffs?access_token=");
		url.append(token);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(

				url.toString(), null, dispatcher.jsonListener,
				dispatcher.errorListener);

		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Same shape as fetchAllStaffs: GET with only the token and Volley's default retry policy.
	 */
	public void fetchDepartments(Context context,
								 ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/getDepartments?access_token=");
		url.append(token);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url.toString(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}
	/**
	 * Fetches one staff member's details; staffId goes into the query as id, appended as decimal
	 * text.
	 */
	public  void fetchStaffInformation(Context context, int staffId, ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/getStaffInformation?access_token=");
		url.append(token);
		url.append("&id=");
		url.append(staffId);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url.toString(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Posts params as the request body exactly as given; the caller builds its format, and this
	 * method adds nothing to it. The token and device_info travel in the query string instead.
	 */
	public void createStaff(Context context, String params,
							ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		// The hashed Android ID is URL-encoded like every other free-text value before it is
		// appended.
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/createStaff?access_token=");
		url.append(token);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(
				Method.POST, url.toString().trim(), params,
				dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				0,
				0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Same request shape as createStaff, with a different path; the staff being edited is
	 * identified by whatever the caller put in params.
	 */
	public void editStaff(Context context, String params,
						  ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/editStaff?access_token=");
		url.append(token);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.POST,
				url.toString().trim(), params, dispatcher.jsonListener,
				dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				0,
				0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}


	/**
	 * POST with no body: the staff id and device_info are carried in the query string only.
	 */
	public void removeStaff(Context context, int id, ResponseDispatcher dispatcher)  {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/removeStaff?access_token=");
		url.append(token);
		url.append("&id=");
		url.append(id);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.POST, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Same shape as removeStaff: a bodiless POST with the staff id in the query.
	 */
	public void resetStaffPassword(Context context, int id, ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/resetStaffPwd?access_token=");
		url.append(token);
		url.append("&id=");
		url.append(id);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.POST, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * The department name is URL-encoded, so names with spaces, '&' or non-ASCII text reach the
	 * server intact; the request is a bodiless POST.
	 */
	public void createDepartment(Context context, String departmentName, ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String name = UrlEncoder.encode(departmentName);
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/createDepartment?access_token=");
		url.append(token);
		url.append("&name=");
		url.append(name);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.POST, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}


	 /**
	  * Renames the department with the given id; id and the encoded new name both go in the query
	  * of a bodiless POST.
	  */
	 public void  modifyDepartment(Context context, int id, String departName, ResponseDispatcher dispatcher)  {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String name = UrlEncoder.encode(departName);
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/modifyDepartment?access_token=");
		url.append(token);
		url.append("&name=");
		url.append(name);
		url.append("&id=");
		url.append(id);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.POST, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Sent as a GET with no body, unlike removeStaff, which uses a bodiless POST; the id and
	 * device_info are in the query.
	 */
	public void removeDepartment(Context context, int id, ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/removeDepartment?access_token=");
		url.append(token);
		url.append("&id=");
		url.append(id);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * A read-only GET that still sends device_info along with the token.
	 */
	public void fetchAdminInformation(Context context, ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/getAdminInformation?access_token=");
		url.append(token);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Posts the caller-built params body unchanged, with the token and device_info in the query.
	 */
	public void editAdmin(Context context, String params, ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/editAdmin?access_token=");
		url.append(token);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.POST, url.toString().trim(), params, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}


	/**
	 * 请求验证码，type 为 1 时发往手机号码，否则发往电子邮箱
	 * @param context
	 * @param baseUrl
	 * @param email_phone
	 * @param type
	 * @param msgType
	 * @param dispatcher
	 */
	public void requestVerifyCode(Context context, String baseUrl, String email_phone, int type, int msgType, ResponseDispatcher dispatcher){
		// The server address comes from the caller's baseUrl instead of the stored account, yet
		// the token is still read from the stored account, so one must be loaded.
		String token = AccountManager.getInstance().getAccount().getToken();

		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/getVerifyCode?");
		url.append("access_token=");
		url.append(token);

		// Only type == 1 selects the phone parameter; any other value, such as 0 or 2, sends the
		// address as email, and the raw type is still sent as verify_type below.
		if(type == 1){		//mobile
			url.append("&phone_number=");
		}else{
			url.append("&email=");
		}
		// Encoding matters for e-mail addresses: a literal '+' in a query would otherwise be read
		// as a space.
		url.append(UrlEncoder.encode(email_phone));

		url.append("&verify_type=");	//type == 1 表示是mobile
		url.append(type);
		// msgType is passed through unchanged; its meaning is set by the server.
		url.append("&msg_type=");
		url.append(msgType);
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		url.append("&device_info=");
		url.append(deviceInfo);


		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}
	/**
	 * 忘记密码 通过证书发送验证码
	 * @param context
	 * @param params
	 * @param dispatcher
	 */
	public void sendForgotCode(Context context, String params, ResponseDispatcher dispatcher){
		// Uses a fixed server address instead of the account's and sends no access token or
		// device_info, so it works with no account loaded; everything the server needs must be in
		// the caller's params body.
		String baseUrl = "http://api.cloud.example";
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/api/client/sendForgotCodeByCertificate?");

		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.POST, url.toString().trim(), params, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}
	/**
	 * Checks a code sent by requestVerifyCode. The phone parameter is named phone here, not
	 * phone_number as in requestVerifyCode, and the server address comes from the stored account,
	 * not from the caller.
	 */
	public void checkVerifyCode(Context context, String email_phone, int type, String verifyCode, boolean rebind, ResponseDispatcher dispatcher){
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/checkVerifyCode?");
		url.append("access_token=");
		url.append(token);

		if(type == 1){		//mobile
			url.append("&phone=");
		}else{
			url.append("&email=");
		}
		url.append(UrlEncoder.encode(email_phone));
		url.append("&verify_code=");
		// verifyCode is appended without URL encoding, so it has to contain only query-safe
		// characters, such as digits.
		url.append(verifyCode);
		url.append("&rebind=");
		// StringBuilder appends a boolean as the text "true" or "false".
		url.append(rebind);
		url.append("&verify_type=");	//type == 1 表示是mobile
		url.append(type);
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Phone and verification code are sent together in one GET; only the phone is URL-encoded.
	 */
	public void setAdminPhone(Context context, String phone, String verifyCode, ResponseDispatcher dispatcher){
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/setAdminPhone?");
		url.append("access_token=");
		url.append(token);
		url.append("&phone=");
		url.append(UrlEncoder.encode(phone));
		url.append("&verify_code=");
		url.append(verifyCode);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Mirrors setAdminPhone with the email parameter; only the email is URL-encoded.
	 */
	public void setAdminEmail(Context context, String email, String verifyCode, ResponseDispatcher dispatcher){
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/setAdminEmail?");
		url.append("access_token=");
		url.append(token);
		url.append("&email=");
		url.append(UrlEncoder.encode(email));
		url.append("&verify_code=");
		url.append(verifyCode);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * Like requestVerifyCode, the caller supplies the server address, while the token is read from
	 * the stored account.
	 */
	public void resetAdminPassword(Context context, String baseUrl, String verifyCode, int type, String password, ResponseDispatcher dispatcher){
		String token = AccountManager.getInstance().getAccount().getToken();
		// The password goes through StringCodec.encode and its output is appended as-is with no
		// UrlEncoder step, so that output has to be query-safe on its own.
		String newPassword = StringCodec.encode(password);
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/resetAdminPassword?");
		url.append("access_token=");
		url.append(token);
		url.append("&password=");
		url.append(newPassword);
		url.append("&verify_code=");
		url.append(verifyCode);
		url.append("&verify_type=");
		url.append(type);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}
	/**
	 * @param context
	 * @param code
	 * @param type
	 * @param verifyCode
	 * @param dispatcher
	 */
	public void modifyRandomCode(Context context, String code, int type, String verifyCode, ResponseDispatcher dispatcher){
		// Both code and verifyCode are appended raw, without URL encoding; type is sent as
		// verify_type, matching the value used when the code was requested.
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/modifyRandomCode?");
		url.append("access_token=");
		url.append(token);
		url.append("&random_code=");
		url.append(code);
		url.append("&verify_type=");
		url.append(type);
		url.append("&verify_code=");
		url.append(verifyCode);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(Method.GET, url.toString().trim(), null, dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

	/**
	 * The new name is URL-encoded and sent as a query parameter of a GET, with a 30 s timeout and
	 * no retry.
	 */
	public void setStorageCenterName(Context context, String name,
									 ResponseDispatcher dispatcher) {
		String baseUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL();
		String token = AccountManager.getInstance().getAccount().getToken();
		String newName = UrlEncoder.encode(name);
		String deviceInfo = UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context));
		StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/setStorageCenterName?access_token=");
		url.append(token);
		url.append("&name=");
		url.append(newName);
		url.append("&device_info=");
		url.append(deviceInfo);
		PlainJsonRequest jsonObjectRequest = new PlainJsonRequest(
				Method.GET, url.toString().trim(), null,
				dispatcher.jsonListener, dispatcher.errorListener);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				0,
				0.0F));
		jsonObjectRequest.setTag(context);
		NetRequestManager.getQueue().add(jsonObjectRequest);
	}

}

/*
 * Turns numeric error codes from network, server and storage calls into localized text for the
 * user. The four-argument getErrorMessage does the mapping, and the three shorter overloads fill
 * in showDefaultError as true and returnCode as 0 unless the caller passes them. Codes 2002, 2003
 * and 2005 also open LoginActivity before the text is returned, so looking up one of these codes
 * starts the login screen as a side effect. Code 2219 uses returnCode to name the refused staff
 * operation. A null context falls back to SysApp.getAppContext() for both string lookup and
 * navigation.
 */
package com.evvevex.enterprise.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.module.login.impl.LoginActivity;

public class ErrorMessages {

	/**
	 * Keeps the default "error ( code )" text for unlisted codes and passes returnCode through,
	 * which only code 2219 reads.
	 */
	public static String getErrorMessage(Context context, int errorCode, int returnCode) {
		return getErrorMessage(context, errorCode, true, returnCode);
	}

	/**
	 * returnCode 0 matches none of the 2219 sub-cases, so a 2219 looked up here yields the generic
	 * staff_not_authority text.
	 */
	public static String getErrorMessage(Context context, int errorCode) {
		return getErrorMessage(context, errorCode, true, 0);
	}

	/**
	 * With showDefaultError false, any code not listed in the switch returns an empty string
	 * instead of the generic text.
	 */
	public static String getErrorMessage(Context context, int errorCode, boolean showDefaultError) {
		return getErrorMessage(context, errorCode, showDefaultError, 0);
	}

	/**
	 * 根据错误码返回提示语
	 * @param context  上下文
	 * @param errorCode 错误码
	 * @param showDefaultError 是否显示默认提示语
	 * @param returnCode 无权限时区分具体操作
	 */
	public static String getErrorMessage(Context context, int errorCode, boolean showDefaultError, int returnCode) {
		// Every listed case overwrites this, so an empty result comes only from the default branch
		// when showDefaultError is false.
		String message = "";

		switch (errorCode) {
		// The three negative codes map to server-error, network-error and time-out texts; -1001
		// shares net_time_out with code 7.
		case -1003:
			message = getStringRes(context, R.string.server_error);
			break;
		case -1002:
			message = getStringRes(context, R.string.net_error);
			break;
		case -1001:
			message = getStringRes(context, R.string.net_time_out);// 网络连接超时
			break;
		// Small positive codes 3 to 16 cover router, cloud and account states; 8, 10, 11, 12 and
		// 15 are not listed and go to the default branch.
		case 3:
			message = getStringRes(context, R.string.net_offline);
			break;
		case 4:
			message = getStringRes(context, R.string.connect_router_fail);
			break;
		case 5:
			message = getStringRes(context, R.string.cloud_offline);
			break;
		case 6:
			message = getStringRes(context, R.string.account_pwd_error);
			break;
		case 7:
			message = getStringRes(context, R.string.net_time_out);
			break;
		case 9:
			message = getStringRes(context, R.string.need_upgrade_firmver);
			break;
		case 13:
			message = getStringRes(context, R.string.not_find_router);
			break;
		case 14:
			message = getStringRes(context, R.string.parameter_error);
			break;
		case 16:
			message = getStringRes(context, R.string.need_upgrade_app);
			break;
		// 2001 shows the same cloud_offline text as code 5.
		case 2001:
			message = getStringRes(context, R.string.cloud_offline);
			break;
		// redirectToLogin runs before the message is read, so the login screen is already being
		// started when the caller gets the text to show.
		case 2002:
			redirectToLogin(context);
			message = getStringRes(context, R.string.grant_type_invalid);
			break;
		// Like 2002 and 2005, this code sends the user back to login; 2003 pairs that with the
		// pwd_err text.
		case 2003:
			redirectToLogin(context);
			message = getStringRes(context, R.string.pwd_err);
			break;
		// Same grant_type_invalid text as 2002, but this code does not redirect to login.
		case 2004:
			message = getStringRes(context, R.string.grant_type_invalid);
			break;
		case 2005:
			// An invalid token triggers the login redirect each time this code is looked up,
			// unless the context is LoginActivity itself.
			redirectToLogin(context);
			message = getStringRes(context, R.string.token_invalid);
			break;
		case 2006:
			message = getStringRes(context, R.string.sign_invalid);
			break;
		case 2007:
			message = getStringRes(context, R.string.path_invalid);
			break;
		case 2010:
			message = getStringRes(context, R.string.file_duplicated);
			break;
		case 2011:
			message = getStringRes(context, R.string.short_num_error);
			break;
		case 2012:
			message = getStringRes(context, R.string.storage_null);
			break;
		case 2013:
			message = getStringRes(context, R.string.unknow_exception);
			break;
		case 2015:
			message = getStringRes(context, R.string.file_ids_invalid);
			break;
		case 2016:
			message = getStringRes(context, R.string.share_ids_invalid);
			break;
		case 2017:
			message = getStringRes(context, R.string.share_invalid);
			break;
		case 2018:
			message = getStringRes(context, R.string.share_del);
			break;
		case 2019:
			message = getStringRes(context, R.string.urls_invalid);
			break;
		// Codes from 2029 through 2155 each map to one text with no side effect; gaps such as
		// 2116, 2129 and 2138 fall to the default branch.
		case 2029:
			message = getStringRes(context, R.string.remote_login_fail);
			break;
		case 2030:
			message = getStringRes(context, R.string.panbox_device_id_error);
			break;
		case 2107:
			message = getStringRes(context, R.string.panbox_department_duplicated);
			break;
		case 2108:
			message = getStringRes(context, R.string.panbox_create_department_exists_same_name);
			break;
		case 2109:
			message = getStringRes(context, R.string.panbox_create_staff_error);
			break;
		case 2110:
			message = getStringRes(context, R.string.panbox_create_staff_postdata_error);
			break;
		case 2111:
			message = getStringRes(context, R.string.panbox_create_staff_exists_same_username);
			break;
		case 2112:
			message = getStringRes(context, R.string.panbox_create_notification_len_error);
			break;
		case 2113:
			message = getStringRes(context, R.string.panbox_post_data_error);
			break;
		case 2114:
			message = getStringRes(context, R.string.panbox_verify_email_verifycode_invalid);
			break;
		case 2115:
			message = getStringRes(context, R.string.panbox_not_set_admin_email);
			break;
		case 2117:
			message = getStringRes(context, R.string.panbox_create_business_public_folder_error);
			break;
		case 2118:
			message = getStringRes(context, R.string.panbox_modify_department_error);
			break;
		case 2119:
			message = getStringRes(context, R.string.panbox_switch_hd_type_invaild);
			break;
		case 2120:
			message = getStringRes(context, R.string.panbox_switch_hd_type_error);
			break;
		case 2121:
			message = getStringRes(context, R.string.panbox_exists_same_storage_nickname);
			break;
		case 2122:
			message = getStringRes(context, R.string.panbox_admin_had_binded);
			break;
		case 2123:
			message = getStringRes(context, R.string.panbox_exists_same_camera_nickname);
			break;
		case 2124:
			message = getStringRes(context, R.string.panbox_exists_match_data_disk);
			break;
		case 2125:
			message = getStringRes(context, R.string.panbox_restore_backup_disk_error);
			break;
		case 2126:
			message = getStringRes(context, R.string.panbox_set_storage_center_name_error);
			break;
		case 2127:
			message = getStringRes(context, R.string.panbox_send_verify_code_error);
			break;
		case 2128:
			message = getStringRes(context, R.string.panbox_send_email_error);
			break;
		case 2130:
			message = getStringRes(context, R.string.panbox_admin_bind_error);
			break;
		case 2131:
			message = getStringRes(context, R.string.panbox_server_randomcode_parameter_error);
			break;
		case 2132:
			message = getStringRes(context, R.string.panbox_server_randomcode_not_exists_device);
			break;
		case 2133:
			message = getStringRes(context, R.string.panbox_server_randomcode_duplicate);
			break;
		case 2134:
			message = getStringRes(context, R.string.panbox_server_randomcode_modify_failured);
			break;
		case 2135:
			message = getStringRes(context, R.string.panbox_server_randomcode_send_email_failured);
			break;
		case 2136:
			message = getStringRes(context, R.string.panbox_server_randomcode_send_sms_failured);
			break;
		case 2137:
			message = getStringRes(context, R.string.panbox_server_randomcode_device_not_active);
			break;
		case 2140:
			message = getStringRes(context, R.string.panbox_storage_format_failed);
			break;
		case 2145:
			message = getStringRes(context, R.string.device_available);
			break;
		case 2146:
			message = getStringRes(context, R.string.not_setting_device);
			break;
		case 2147:
			message = getStringRes(context, R.string.need_verify_admin_info);
			break;
		case 2148:
			message = getStringRes(context, R.string.panbox_server_bind_randomcode_failured_again);
			break;
		case 2149:
			message = getStringRes(context, R.string.panbox_server_sms_verify_failured);
			break;
		case 2150:
			message = getStringRes(context, R.string.panbox_bind_email_is_invalid);
			break;
		case 2151:
			message = getStringRes(context, R.string.panbox_had_exists_data_storage);
			break;
		case 2155:
			message = getStringRes(context, R.string.disk_need_format);
			break;
		case 2205:
			message = getStringRes(context, R.string.old_pwd_error);
			break;
		case 2215:
			message = getStringRes(context, R.string.prohibit_login);
			break;
		case 2216:
			message = getStringRes(context, R.string.cant_access_share_folder);
			break;
		case 2217:
			message = getStringRes(context, R.string.create_folder_limit);
			break;
		// returnCode picks which operation was refused. Example: returnCode 4000 gives
		// staff_not_upload_authority. A value with no branch of its own, such as 0 or 2000, gives
		// the generic staff_not_authority text.
		case 2219:
			if (returnCode == 1000) {
				message = getStringRes(context, R.string.staff_not_delete_authority);
			} else if (returnCode == 3000) {
				message = getStringRes(context, R.string.staff_not_rename_authority);
			} else if (returnCode == 4000) {
				message = getStringRes(context, R.string.staff_not_upload_authority);
			} else if (returnCode == 5000) {
				message = getStringRes(context, R.string.staff_not_create_authority);
			} else if (returnCode == 6000) {
				message = getStringRes(context, R.string.staff_not_copy_to_folder);
			} else if (returnCode == 7000) {
				message = getStringRes(context, R.string.staff_not_share_link_authority);
			} else {
				message = getStringRes(context, R.string.staff_not_authority);
			}

			break;
		// 2235 reuses the short_num_error text of 2011.
		case 2235:
			message = getStringRes(context, R.string.short_num_error);
			break;
		// Codes 3001 and 3100 to 3118 map one-to-one to server_* texts without side effects.
		case 3001:
			message = getStringRes(context, R.string.setver_not_exist_device);
			break;
		case 3100:
			message = getStringRes(context, R.string.server_device_id_duplicated);
			break;
		case 3101:
			message = getStringRes(context, R.string.server_modify_device_id_fail);
			break;
		case 3102:
			message = getStringRes(context, R.string.server_send_email_fail);
			break;
		case 3103:
			message = getStringRes(context, R.string.server_send_sms_fail);
			break;
		case 3104:
			message = getStringRes(context, R.string.server_device_inactive);
			break;
		case 3105:
			message = getStringRes(context, R.string.server_create_share_link_fail);
			break;
		case 3106:
			message = getStringRes(context, R.string.server_delete_share_link_fail);
			break;
		case 3107:
			message = getStringRes(context, R.string.server_rebind_device_id_fail);
			break;
		case 3108:
			message = getStringRes(context, R.string.server_verify_code_fail);
			break;
		case 3109:
			message = getStringRes(context, R.string.server_upload_logo_fail);
			break;
		case 3110:
			message = getStringRes(context, R.string.server_modify_ecterprise_name_fail);
			break;
		case 3111:
			message = getStringRes(context, R.string.server_device_id_not_match_device);
			break;
		case 3112:
			message = getStringRes(context, R.string.server_device_not_setting_device_id);
			break;
		case 3113:
			message = getStringRes(context, R.string.server_not_exist_share_link);
			break;
		case 3114:
			message = getStringRes(context, R.string.server_cant_modify_admin_pwd);
			break;
		case 3115:
			message = getStringRes(context, R.string.server_device_offline);
			break;
		case 3116:
			message = getStringRes(context, R.string.server_hello_fail);
			break;
		case 3117:
			message = getStringRes(context, R.string.server_device_not_match_phone);
			break;
		case 3118:
			message = getStringRes(context, R.string.server_device_not_match_email);
			break;
		// All four codes share one text with the code appended. Example: 4003 yields the
		// connect_router_fail text followed by " ( 4003 )".
		case 4001:
		case 4002:
		case 4003:
		case 4004:
			message = getStringRes(context, R.string.connect_router_fail) + " ( " + String.valueOf(errorCode) + " )";
			break;

		// Unlisted codes get the generic error text with the code appended. Example: 2500 with
		// showDefaultError true gives the error text followed by " ( 2500 )".
		default:
			if (showDefaultError) {
				message = getStringRes(context, R.string.error) + " ( " + String.valueOf(errorCode) + " )";
			} else {
				message = "";
			}
			break;

		}
		return message;
	}

	/**
	 * A null context is replaced by the application context, so this needs SysApp to have its
	 * context set before a lookup with null.
	 */
	private static String getStringRes(Context context, int stringResId) {
		if (null == context) {
			context = SysApp.getAppContext();
		}
		return context.getString(stringResId);
	}

	// 跳回登录界面重新登录
	private static void redirectToLogin(Context context) {
		// A null context becomes the application context, which is not an Activity, so the
		// new-task flag below is added in that case.
		if (null == context) {
			context = SysApp.getAppContext();
		}

		// The context may be an Activity or the application context. When LoginActivity
		// itself is the context, nothing is started, so no second login screen is stacked.
		if (context instanceof LoginActivity) {
			return;
		}

		// Extra NEED_TRY_COOKIE_LOGIN is set to false on the intent that opens LoginActivity.
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, false);
		// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an Activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// A new login screen is started on every redirecting lookup, so repeated 2002, 2003 or
		// 2005 results from other screens each start one.
		context.startActivity(intent);
	}

}

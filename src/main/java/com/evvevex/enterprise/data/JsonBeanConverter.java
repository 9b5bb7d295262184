/*
 * Turns org.json server responses into the app's beans: cloud-file lists in several response
 * shapes, share and department folder trees, staff and department directories, share links,
 * notifications, file messages and daily reports, plus small getters for single fields. Every
 * method is static, and a JSONException never leaves one: it is caught, its trace is printed, and
 * the caller gets a partial list, a partly filled bean or a default value. Most file parsers stamp
 * each bean with the current user id from the AccountManager singleton, so an account must be
 * loaded before they run. File type codes come from is_dir and the mime_type prefix in mostly the
 * same way across the parsers. No method keeps state between calls.
 */
package com.evvevex.enterprise.data;

import android.text.TextUtils;

import com.evvevex.a.list.FileUtil;
import com.evvevex.a.b.log.Logger;
import com.evvevex.a.b.log.LoggerFactory;
import com.evvevex.enterprise.bean.AccessDepartmentPublicFolder;
import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.CommDailyReportBean;
import com.evvevex.enterprise.bean.DailyReportImageBean;
import com.evvevex.enterprise.bean.DuplocatedFileBean;
import com.evvevex.enterprise.bean.FileMsgBean;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.bean.NewBean;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.bean.StaffAccountInfoBean;
import com.evvevex.enterprise.util.UnicodeEscaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static conversion methods and one static logger, so its methods are called without an
 * instance.
 */
public class JsonBeanConverter {
	private static Logger logger = LoggerFactory
			.createInstance("JSON2BeanManager");

	/**
	 * 获取请求返回状态码
	 */
	public static int getCode(JSONObject jsonObject) {
		// -6 is returned when code is absent, JSON null or not convertible to an int; a present
		// numeric code, including 0, replaces it.
		int code = -6;
		if (!jsonObject.isNull("code")) {
			try {
				code = jsonObject.getInt("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return code;
	}

	/**
	 * 解析文件列表
	 */
	public static List<CloudFileBean> parseFileList(boolean ownerShared, JSONObject jsonObject){
		// Passing need as true makes parseFileListWithType skip the type, owner_id and
		// department_id fields, so every bean from this entry point keeps share type 4.
		return parseFileListWithType(ownerShared, jsonObject, true);
	}
	
	/**
	 * Unlike getOffset, a missing or null tmp_offset returns 0 without printing a trace; only a
	 * present value that getLong cannot convert reaches the catch.
	 */
	public static long getTmpOffset(JSONObject jsonObject) {
		long value = 0;
		try {			
			if (!jsonObject.isNull("tmp_offset")) {
				value = jsonObject.getLong("tmp_offset");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Parses the contents array of a directory listing into one bean per entry. ownerShared is the
	 * shared flag for entries that carry no is_shared field, and need chooses whether share type,
	 * owner and department are read. A JSONException on any entry ends the loop, so the list holds
	 * the entries before the bad one and none after; a missing contents array yields an empty
	 * list.
	 */
	public static List<CloudFileBean> parseFileListWithType(boolean ownerShared, JSONObject jsonObject,
			boolean need) {
		List<CloudFileBean> fileBeans = new ArrayList();
		try {
			JSONArray files = jsonObject.getJSONArray("contents");
			int length = files.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = files.getJSONObject(i);
				CloudFileBean cloudFileBean = new CloudFileBean();
				String fileKey = obj.getString("path");
				cloudFileBean.setServerPath(fileKey);
				// Worked example: "/docs/a.txt" gives location 5 and the name "a.txt". "/docs"
				// gives 0 and "a" gives -1; both fall to the else branch, which strips one leading
				// slash to give "docs", or keeps "a" as it is.
				int location = fileKey.lastIndexOf('/');
				String name;
				if (location > 1) {
					name = fileKey.substring(location + 1);
				} else {
					name = fileKey.substring(0);
					if (name.startsWith("/")) {
						name = name.substring(1);
					}
				}
				cloudFileBean.setFileName(name);
				// hash, path, bytes, is_dir, thumb_exists and, for files, mime_type are read with
				// throwing getters, so an entry missing any of them aborts the rest of the list.
				// The other fields are guarded by isNull and stay at the bean's defaults when
				// absent.
				cloudFileBean.setHashCode(obj.getString("hash"));
				if (!obj.isNull("update_time")) {
					cloudFileBean.setUpdateTime(obj.getLong("update_time"));
				}
				if (!obj.isNull("create_time")) {
					cloudFileBean.setCreateTime(obj.getLong("create_time"));
				}
				if (!obj.isNull("file_id")) {
					cloudFileBean.setFileId(obj.getInt("file_id"));
				}
				if (!obj.isNull("share_key")) {
					cloudFileBean.setShareKey(obj.getString("share_key"));
				}
				cloudFileBean.setTotalSize(obj.getLong("bytes"));
				cloudFileBean.setServerPath(fileKey);
				boolean isDir = obj.getBoolean("is_dir");
				
				// shared starts from the caller's ownerShared and is overridden only by a non-null
				// is_shared. For example, ownerShared true with no is_shared field leaves the
				// entry shared, which also decides the directory code below.
				boolean shared = ownerShared;
				if (!obj.isNull("is_shared")) {
					shared = obj.getBoolean("is_shared");
				}
				if (!obj.isNull("is_link")) {
					cloudFileBean.setLink(obj.getBoolean("is_link"));
				}
				// Share type 4 is the default. It changes only when need is false and type is 1, 2
				// or 3, so any other type value, or a missing one, keeps 4.
				cloudFileBean.setShareType(4);
				if (!need) {
					if (!obj.isNull("type")) {
						int type = obj.getInt("type");
						if(type == 1){
							cloudFileBean.setShareType(1);
						} else if(type == 2){
							cloudFileBean.setShareType(2);
						} else if(type == 3){
							cloudFileBean.setShareType(3);
						}
					}
					if (!obj.isNull("owner_id")) {
						cloudFileBean.setOwnerId(obj.getInt("owner_id"));
					}
					if (!obj.isNull("department_id")) {
						cloudFileBean.setDepartmentId(obj.getInt("department_id"));
					}
				}
				// Directories get code 14 when shared and 0 otherwise. Files are classed by
				// mime_type prefix: text and unknown prefixes both give 6, audio 2, image 4 and
				// video 3. For example, "image/png" gives 4 and "application/pdf" gives 6.
				if (isDir) {
					if (shared) {
						cloudFileBean
								.setFileType(14);
					} else {
						cloudFileBean.setFileType(0);
					}
				} else {
					// mime_type is read only for non-directories, so a directory entry may omit it
					// without failing.
					String mime_type = obj.getString("mime_type");
					if (mime_type.startsWith("text")) {
						cloudFileBean.setFileType(6);
					} else if (mime_type.startsWith("audio")) {
						cloudFileBean.setFileType(2);
					} else if (mime_type.startsWith("image")) {
						cloudFileBean.setFileType(4);
					} else if (mime_type.startsWith("video")) {
						cloudFileBean.setFileType(3);
					} else {
						cloudFileBean.setFileType(6);
					}
				}
				// The thumbnail flag is true only when thumb_exists is true and thumb_upload is
				// false. thumb_upload defaults to true, so an entry without it never shows a
				// thumbnail: thumb_exists true with thumb_upload absent gives false.
				boolean hasThumbnail = obj.getBoolean("thumb_exists");
				boolean thumb_upload = true;
				if (!obj.isNull("thumb_upload")) {
					thumb_upload = obj.getBoolean("thumb_upload");
				}
				cloudFileBean.setHasThumbnail(hasThumbnail && thumb_upload == false);
				cloudFileBean.setHashCode(obj.getString("hash"));
				cloudFileBean.setShared(shared);
				// Every bean is stamped with the user id of the account AccountManager holds at
				// parse time, so an account must be present whenever this runs.
				cloudFileBean.setUserId(AccountManager
						.getInstance().getAccount().getUserId());

				fileBeans.add(cloudFileBean);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileBeans;
	}

	/**
	 * Handles listings whose contents entries wrap the file under a "file" key and keep share_time
	 * on the wrapper. Unlike parseFileListWithType, entries default to shared, is_link is ignored
	 * and forced false, and share type always stays 4.
	 */
	public static List<CloudFileBean> parseNestedFileList(JSONObject jsonObject) {
		List<CloudFileBean> fileBeans = new ArrayList();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("contents");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject tmpObj = jsonArray.getJSONObject(i);
				CloudFileBean cloudFileBean = new CloudFileBean();
				JSONObject obj = tmpObj.getJSONObject("file");
				String fileKey = obj.getString("path");
				cloudFileBean.setServerPath(fileKey);
				int location = fileKey.lastIndexOf('/');
				String name;
				if (location > 1) {
					name = fileKey.substring(location + 1);
				} else {
					name = fileKey.substring(0);
					if (name.startsWith("/")) {
						name = name.substring(1);
					}
				}
				cloudFileBean.setFileName(name);
				cloudFileBean.setHashCode(obj.getString("hash"));
				if (!obj.isNull("update_time")) {
					cloudFileBean.setUpdateTime(obj.getLong("update_time"));
				}
				if (!obj.isNull("create_time")) {
					cloudFileBean.setCreateTime(obj.getLong("create_time"));
				}
				if (!obj.isNull("file_id")) {
					cloudFileBean.setFileId(obj.getInt("file_id"));
				}
				if (!obj.isNull("share_key")) {
					cloudFileBean.setShareKey(obj.getString("share_key"));
				}
				cloudFileBean.setTotalSize(obj.getLong("bytes"));
				cloudFileBean.setServerPath(fileKey);
				boolean isDir = obj.getBoolean("is_dir");
				// Defaults to true, so a directory with no is_shared field gets code 14 here,
				// where the flat parser would fall back to its ownerShared argument.
				boolean shared = true;
				if (!obj.isNull("is_shared")) {
					shared = obj.getBoolean("is_shared");
				}
				cloudFileBean.setLink(false);
				cloudFileBean.setShareType(4);
				if (isDir) {
					if (shared) {
						cloudFileBean
								.setFileType(14);
					} else {
						cloudFileBean.setFileType(0);
					}
				} else {
					String mime_type = obj.getString("mime_type");
					if (mime_type.startsWith("text")) {
						cloudFileBean.setFileType(6);
					} else if (mime_type.startsWith("audio")) {
						cloudFileBean.setFileType(2);
					} else if (mime_type.startsWith("image")) {
						cloudFileBean.setFileType(4);
					} else if (mime_type.startsWith("video")) {
						cloudFileBean.setFileType(3);
					} else {
						cloudFileBean.setFileType(6);
					}
				}
				boolean hasThumbnail = obj.getBoolean("thumb_exists");
				boolean thumb_upload = true;
				if (!obj.isNull("thumb_upload")) {
					thumb_upload = obj.getBoolean("thumb_upload");
				}
				cloudFileBean.setHasThumbnail(hasThumbnail && thumb_upload == false);
				cloudFileBean.setHashCode(obj.getString("hash"));
				cloudFileBean.setShared(shared);
				// share_time lives on the wrapper object, not the inner file object, which is why
				// it is read from tmpObj.
				if(!tmpObj.isNull("share_time")){
					cloudFileBean.setShareTime(tmpObj.getLong("share_time"));
				}
				cloudFileBean.setUserId(AccountManager
						.getInstance().getAccount().getUserId());
				fileBeans.add(cloudFileBean);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileBeans;
	}
	/**
	 * 解析分享文件列表
	 */
	public static List<CloudFileBean> parseShareFileList(JSONObject jsonObject){
		// Parses entries shared with the current user. Every bean is marked shared, and
		// directories always get code 14 whatever is_shared says. The share type comes from type,
		// then department_id, then is_department, with each later one overriding the earlier. A
		// failing entry ends the loop, and the earlier beans are kept.
		List<CloudFileBean> fileBeans = new ArrayList();
		try {
			JSONArray files = jsonObject.getJSONArray("contents");
			int length = files.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = files.getJSONObject(i);
				CloudFileBean cloudFileBean = new CloudFileBean();
				String fileKey = obj.getString("path");
				cloudFileBean.setServerPath(fileKey);
				int location = fileKey.lastIndexOf('/');
				String name;
				if (location > 1) {
					name = fileKey.substring(location + 1);
				} else {
					name = fileKey.substring(0);
					if (name.startsWith("/")) {
						name = name.substring(1);
					}
				}
				cloudFileBean.setFileName(name);
				cloudFileBean.setHashCode(obj.getString("hash"));
				if (!obj.isNull("update_time")) {
					cloudFileBean.setUpdateTime(obj.getLong("update_time"));
				}
				if (!obj.isNull("create_time")) {
					cloudFileBean.setCreateTime(obj.getLong("create_time"));
				}
				if (!obj.isNull("is_link")) {
					cloudFileBean.setLink(obj.getBoolean("is_link"));
				}
				if (!obj.isNull("share_key")) {
					cloudFileBean.setShareKey(obj.getString("share_key"));
				}
				// file_id wins over share_id when both are present; with neither, the file id
				// stays at the bean's default.
				if (!obj.isNull("file_id")) {
					cloudFileBean.setFileId(obj.getInt("file_id"));
				} else if(!obj.isNull("share_id")){
					cloudFileBean.setFileId(obj.getInt("share_id"));
				}
				
				// The check runs after the share_id fallback, so an id that came from share_id
				// counts as well as one from file_id.
				if(cloudFileBean.getFileId() == 2){
					cloudFileBean.setConferenceMode(true);
				}
				cloudFileBean.setTotalSize(obj.getLong("bytes"));
				cloudFileBean.setServerPath(fileKey);
				boolean isDir = obj.getBoolean("is_dir");
				
				cloudFileBean.setShared(true);
				// Only 1, 2 and 3 are copied. Other type values, or a missing type, leave the
				// share type at the bean's default unless the department checks below set it.
				if (!obj.isNull("type")) {
					int type = obj.getInt("type");
					if(type == 1){
						cloudFileBean.setShareType(1);
					} else if(type == 2){
						cloudFileBean.setShareType(2);
					} else if(type == 3){
						cloudFileBean.setShareType(3);
					}
				}
				// The owner falls back to share_staff_id, which is also stored separately as
				// shareStaffId further down.
				if (!obj.isNull("owner_id")) {
					cloudFileBean.setOwnerId(obj.getInt("owner_id"));
				} else if(!obj.isNull("share_staff_id")){
					cloudFileBean.setOwnerId(obj.getInt("share_staff_id"));
				}
				if (!obj.isNull("department_id")) {
					cloudFileBean.setDepartmentId(obj.getInt("department_id"));
					// A positive department id forces share type 2 even when type gave 1 or 3; a
					// department id of 0 or less keeps what type gave.
					if(cloudFileBean.getDepartmentId() > 0){
						cloudFileBean.setShareType(2);
					} 
				}
				// The presence of is_department, whichever its value, sets share type 2, while the
				// flag itself goes to setDepartment.
				if(!obj.isNull("is_department")){
					cloudFileBean.setDepartment(obj.getBoolean("is_department"));
					cloudFileBean.setShareType(2);
				}
				if(!obj.isNull("is_conference")){
					cloudFileBean.setConferenceRoom(obj.getBoolean("is_conference"));
				}
				if (isDir) {
					cloudFileBean
							.setFileType(14);
				} else {
					String mime_type = obj.getString("mime_type");
					if (mime_type.startsWith("text")) {
						cloudFileBean.setFileType(6);
					} else if (mime_type.startsWith("audio")) {
						cloudFileBean.setFileType(2);
					} else if (mime_type.startsWith("image")) {
						cloudFileBean.setFileType(4);
					} else if (mime_type.startsWith("video")) {
						cloudFileBean.setFileType(3);
					} else {
						cloudFileBean.setFileType(6);
					}
				}
				boolean hasThumbnail = obj.getBoolean("thumb_exists");
				boolean thumb_upload = true;
				if (!obj.isNull("thumb_upload")) {
					thumb_upload = obj.getBoolean("thumb_upload");
				}
				if (!obj.isNull("share_staff_name")) {
					cloudFileBean.setShareUser(obj.getString("share_staff_name"));
				}
				if (!obj.isNull("share_staff_id")) {
					cloudFileBean.setShareStaffId(obj.getInt("share_staff_id"));
				}
				cloudFileBean.setHasThumbnail(hasThumbnail && thumb_upload == false);
				cloudFileBean.setHashCode(obj.getString("hash"));
				cloudFileBean.setUserId(AccountManager
						.getInstance().getAccount().getUserId());

				fileBeans.add(cloudFileBean);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileBeans;
	}
	/**
	 * 解析重复文件列表
	 */
	public static List<DuplocatedFileBean> parseDuplicatedFiles(JSONObject item, CloudFileBean cloudFileBean){
		// Parses a duplicate-file response in which each contents entry pairs a from_path with a
		// to_file object. The share type, department id and owner id of each result are copied
		// from the cloudFileBean argument, so that argument must be non-null whenever contents has
		// entries. Unlike the list parsers, no user id is stamped on these beans.
		List<DuplocatedFileBean> fileBeans = new ArrayList<DuplocatedFileBean>();
		try {
			JSONArray files = item.getJSONArray("contents");
			int length = files.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = files.getJSONObject(i);
				DuplocatedFileBean duplocatedFileBean = new DuplocatedFileBean();
				duplocatedFileBean.setFromePath(obj.getString("from_path"));
				CloudFileBean fileBean = new CloudFileBean();
				JSONObject toFileObj = obj.getJSONObject("to_file");
				String fileKey = toFileObj.getString("path");
				fileBean.setServerPath(fileKey);
				int location = fileKey.lastIndexOf('/');
				String name;
				if (location > 1) {
					name = fileKey.substring(location + 1);
				} else {
					name = fileKey.substring(0);
					if (name.startsWith("/")) {
						name = name.substring(1);
					}
				}
				fileBean.setFileName(name);
				fileBean.setHashCode(toFileObj.getString("hash"));
				if (!toFileObj.isNull("update_time")) {
					fileBean.setUpdateTime(toFileObj.getLong("update_time"));
				}
				if (!toFileObj.isNull("create_time")) {
					fileBean.setCreateTime(toFileObj.getLong("create_time"));
				}
				if (!toFileObj.isNull("file_id")) {
					fileBean.setFileId(toFileObj.getInt("file_id"));
				}
				fileBean.setTotalSize(toFileObj.getLong("bytes"));
				fileBean.setServerPath(fileKey);
				boolean isDir = toFileObj.getBoolean("is_dir");
				// This value is replaced at the end of each entry by the argument's share type, so
				// the argument's value is the one that survives.
				fileBean.setShareType(4);
				// A directory gets 14 only when is_shared is present and true; an absent or false
				// is_shared gives 0. A non-null share_staff_id further down still forces 14 for
				// directories.
				if (isDir) {
					if(!toFileObj.isNull("is_shared")){
						if(toFileObj.getBoolean("is_shared")){
							fileBean
							.setFileType(14);
						} else {
							fileBean.setFileType(0);
						}
					} else {
						fileBean.setFileType(0);
					}
				} else {
					String mime_type = toFileObj.getString("mime_type");
					if (mime_type.startsWith("text")) {
						fileBean.setFileType(6);
					} else if (mime_type.startsWith("audio")) {
						fileBean.setFileType(2);
					} else if (mime_type.startsWith("image")) {
						fileBean.setFileType(4);
					} else if (mime_type.startsWith("video")) {
						fileBean.setFileType(3);
					} else {
						fileBean.setFileType(6);
					}
				}
				boolean hasThumbnail = toFileObj.getBoolean("thumb_exists");
				boolean thumb_upload = true;
				if (!toFileObj.isNull("thumb_upload")) {
					thumb_upload = toFileObj.getBoolean("thumb_upload");
				}
				fileBean.setHasThumbnail(hasThumbnail && thumb_upload == false);
				// This check runs after the type decision. For example, a directory with is_shared
				// false but any share_staff_id ends with code 14.
				if(!toFileObj.isNull("share_staff_id")){
					fileBean.setShareStaffId(toFileObj.getInt("share_staff_id"));
					if(isDir){
						fileBean.setFileType(14);
					}
				}
				fileBean.setShareType(cloudFileBean.getShareType());
				fileBean.setDepartmentId(cloudFileBean.getDepartmentId());
				fileBean.setOwnerId(cloudFileBean.getOwnerId());
				duplocatedFileBean.setCloudFileBean(fileBean);
				fileBeans.add(duplocatedFileBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileBeans;
	}
	/**
	 * 解析共享文件列表
	 */
	public static List<CloudFileBean> parseBusinessShares(JSONObject item){
		// Builds one flat list in a fixed order: the business root folder first, then each
		// department folder, then the top-level staff shares. business_share_folder and
		// business_dir are read with throwing getters, so if either is missing nothing is returned
		// at all. A failure in a later section keeps everything added before it.
		List<CloudFileBean> fileBeans = new ArrayList<CloudFileBean>();
		try {
			CloudFileBean mainCloudFileBean = new CloudFileBean();
			JSONObject shareFolderObj = item.getJSONObject("business_share_folder");
			String businessDir = shareFolderObj.getString("business_dir");
			// An empty business_dir skips the root bean entirely, while the department and staff
			// sections still run.
			if(!TextUtils.isEmpty(businessDir)){
				// With a leading slash, the name drops it and the path is kept, so "/Company"
				// gives the name "Company". Without one, the path gains a slash and only this
				// branch marks the bean as enterprise, so "Company" gives the path "/Company".
				if(businessDir.startsWith("/")){
					mainCloudFileBean.setFileName(businessDir.substring(1));
					mainCloudFileBean.setServerPath(businessDir);
				} else {
					mainCloudFileBean.setFileName(businessDir);
					mainCloudFileBean.setServerPath("/" + businessDir);
					mainCloudFileBean.setEnterprise(true);
				}
				if(!shareFolderObj.isNull("create_time")){
					mainCloudFileBean.setCreateTime(shareFolderObj.getLong("create_time"));
				}
				if(!shareFolderObj.isNull("update_time")){
					mainCloudFileBean.setUpdateTime(shareFolderObj.getLong("update_time"));
				}
				// The root is always a directory with code 14, share type 1 and department 0.
				mainCloudFileBean.setFileType(14);
				mainCloudFileBean.setShareType(1);
				mainCloudFileBean.setDepartmentId(0);
				// Each member takes staff_id, staff_name and share_auth with throwing getters, so
				// one incomplete member stops everything that follows, including the department
				// and staff sections.
				if(!shareFolderObj.isNull("share_to_staffs")){
					JSONArray glAry = shareFolderObj.getJSONArray("share_to_staffs");
					List<AccountMemberBean> members = new ArrayList();
					for(int j = 0, l = glAry.length(); j < l; j++){
						JSONObject amObj = glAry.getJSONObject(j);
						AccountMemberBean member = new AccountMemberBean();
						member.setId(amObj.getInt("staff_id"));
						member.setName(amObj.getString("staff_name"));
						member.setAuth(amObj.getString("share_auth"));
						members.add(member);
					}
					mainCloudFileBean.setShareUserAccountList(members);
				}
				// The current user's id is recorded as the share staff id only when
				// AccountManager.isNotWr701l() returns true; otherwise shareStaffId is left at its
				// default.
				if(AccountManager.getInstance().isNotWr701l()){
					mainCloudFileBean.setShareStaffId(AccountManager.getInstance().getAccount().getUserId());
				}
				fileBeans.add(mainCloudFileBean);
			}
			if(!item.isNull("department_folders")){
				JSONArray glArray = item.getJSONArray("department_folders");
				for(int i = 0, l = glArray.length(); i < l; i++){
					JSONObject gFolderObj = glArray.getJSONObject(i);
					CloudFileBean cloudFileBean = new CloudFileBean();
					// department_dir is required. The slash handling matches the root folder's but
					// never sets the enterprise flag. Department folders are directories with code
					// 14 and share type 2, and the department id keeps the bean default when
					// department_id is null.
					String dailyDir = gFolderObj.getString("department_dir");
					if(dailyDir.startsWith("/")){
						cloudFileBean.setFileName(dailyDir.substring(1));
						cloudFileBean.setServerPath(dailyDir);
					} else {
						cloudFileBean.setFileName(dailyDir);
						cloudFileBean.setServerPath("/" + dailyDir);
					}
					if(!gFolderObj.isNull("update_time")){
						cloudFileBean.setUpdateTime(gFolderObj.getLong("update_time"));
					}
					if(!gFolderObj.isNull("create_time")){
						cloudFileBean.setCreateTime(gFolderObj.getLong("create_time"));
					}
					if(!gFolderObj.isNull("department_id")){
						cloudFileBean.setDepartmentId(gFolderObj.getInt("department_id"));
					}
					cloudFileBean.setFileType(14);
					cloudFileBean.setShareType(2);
					if(!gFolderObj.isNull("share_to_staffs")){
						JSONArray glAry = gFolderObj.getJSONArray("share_to_staffs");
						List<AccountMemberBean> members = new ArrayList();
						for(int j = 0, size = glAry.length(); j < size; j++){
							JSONObject amObj = glAry.getJSONObject(j);
							AccountMemberBean member = new AccountMemberBean();
							member.setId(amObj.getInt("staff_id"));
							member.setName(amObj.getString("staff_name"));
							member.setAuth(amObj.getString("share_auth"));
							members.add(member);
						}
						cloudFileBean.setShareUserAccountList(members);
					}
					fileBeans.add(cloudFileBean);
				}
			}
			// Staff shares are per-entry wrappers holding a file object plus share metadata. Their
			// share_to_staffs array is required here, unlike in the other two sections, and
			// members read staff_auth instead of share_auth.
			if(!item.isNull("staff_shares")){
				JSONArray shareArray = item.getJSONArray("staff_shares");
				for(int k = 0, m = shareArray.length(); k < m; k++){
					JSONObject sharObj = shareArray.getJSONObject(k);
					CloudFileBean fileBean = new CloudFileBean();
					JSONObject fileObj = sharObj.getJSONObject("file");
					if(!fileObj.isNull("path")){
						String path = fileObj.getString("path");
						// A last slash beyond index 1 means the file sits below a top-level
						// folder, so the entry is dropped. "/a/b" has its last slash at 2 and is
						// skipped; "/a" has it at 0 and becomes "a". An entry without a path is
						// still added, with no name or path.
						int location = path.lastIndexOf("/");
						// 只保留顶层路径的分享
						if(location > 1){
							continue;
						} else {
							fileBean.setFileName(path.substring(location + 1));
							fileBean.setServerPath(path);
						}
					}
					
					if(!fileObj.isNull("file_id")){
						fileBean.setFileId(fileObj.getInt("file_id"));
					}
					if(!fileObj.isNull("create_time")){
						fileBean.setCreateTime(fileObj.getLong("create_time"));
					}
					if(!fileObj.isNull("update_time")){
						fileBean.setUpdateTime(fileObj.getLong("update_time"));
					}
					if(!sharObj.isNull("share_time")){
						fileBean.setShareTime(sharObj.getLong("share_time"));
					}
					if(!sharObj.isNull("share_staff_id")){
						fileBean.setShareStaffId(sharObj.getInt("share_staff_id"));
					}
					if(!sharObj.isNull("share_staff_name")){
						fileBean.setShareUser(sharObj.getString("share_staff_name"));
					}
					// Without owner_id, the owner becomes the sharing staff member; without
					// owner_name, the owner name becomes share_staff_name. Both fallbacks read
					// values set just above, so the share_staff fields must be parsed first.
					if(!sharObj.isNull("owner_id")){
						fileBean.setOwnerId(sharObj.getInt("owner_id"));
					} else {
						fileBean.setOwnerId(fileBean.getShareStaffId());
					}
					if(!sharObj.isNull("owner_name")){
						fileBean.setOwnerName(sharObj.getString("owner_name"));
					} else {
						fileBean.setOwnerName(fileBean.getShareUser());
					}
					fileBean.setFileType(14);
					fileBean.setShareType(3);
					JSONArray staffs = sharObj.getJSONArray("share_to_staffs");
					List<AccountMemberBean> members = new ArrayList();
					for(int j = 0, l = staffs.length(); j < l; j++){
						JSONObject amObj = staffs.getJSONObject(j);
						AccountMemberBean member = new AccountMemberBean();
						member.setId(amObj.getInt("staff_id"));
						member.setName(amObj.getString("staff_name"));
						member.setAuth(amObj.getString("staff_auth"));
						members.add(member);
					}
					fileBean.setShareUserAccountList(members);
					fileBeans.add(fileBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileBeans;
	}
		
	/**
	 * 获取部门文件内容列表
	 */
	public static List<CloudFileBean> parseDepartmentFiles(JSONObject jsonObject, int departmentId){
		// Parses a department folder listing whose entries hold share flags on the wrapper and
		// file data under "file". departmentId is the fallback for entries with no department_id.
		// Each entry has its own try, so a malformed entry is dropped silently while the rest
		// still parse; only a missing contents array ends early, giving an empty list.
		List<CloudFileBean> fileBeans = new ArrayList<CloudFileBean>();
		try {
			JSONArray files = jsonObject.getJSONArray("contents");
			int length = files.length();
			for (int i = 0; i < length; i++) {
				try {
					JSONObject object = files.getJSONObject(i);
					CloudFileBean cloudFileBean = new CloudFileBean();
					if(!object.isNull("is_department")){
						boolean isDepartment = object.getBoolean("is_department");
						cloudFileBean.setDepartment(isDepartment);
						if(isDepartment){
							cloudFileBean.setShareType(2);
						} else {
							cloudFileBean.setShareType(1);
						}
					}
					if(!object.isNull("is_business")){
						cloudFileBean.setEnterprise(object.getBoolean("is_business"));
					}
					// Department entries are always shared. Other entries take both the shared
					// flag and independent auth from is_son_auth, and both stay at the bean
					// defaults when it is absent.
					if(cloudFileBean.isDepartment()){
						cloudFileBean.setShared(true);
					} else {
						if(!object.isNull("is_son_auth")){
							cloudFileBean.setShared(object.getBoolean("is_son_auth"));
							cloudFileBean.setIndependentAuth(object.getBoolean("is_son_auth"));
						} 
					}
					if(!object.isNull("department_id")){
						cloudFileBean.setDepartmentId(object.getInt("department_id"));
					} else {
						cloudFileBean.setDepartmentId(departmentId);
					}
					// The final share type depends only on the resolved department id, whatever
					// is_department set above. For example, an entry with no department_id under
					// departmentId 7 becomes type 2, and one resolving to 0 becomes type 1.
					if(cloudFileBean.getDepartmentId() > 0){
						cloudFileBean.setShareType(2);
					} else {
						cloudFileBean.setShareType(1);
					}
					if(!object.isNull("share_staff_id")){
						cloudFileBean.setShareStaffId(object.getInt("share_staff_id"));
					}
					if(!object.isNull("share_staff_name")){
						cloudFileBean.setShareUser(object.getString("share_staff_name"));
					}
					JSONObject obj = object.getJSONObject("file");
					String fileKey = obj.getString("path");
					cloudFileBean.setServerPath(fileKey);
					int location = fileKey.lastIndexOf('/');
					String name;
					if (location > 1) {
						name = fileKey.substring(location + 1);
					} else {
						name = fileKey.substring(0);
						if (name.startsWith("/")) {
							name = name.substring(1);
						}
					}
					cloudFileBean.setFileName(name);
					cloudFileBean.setHashCode(obj.getString("hash"));
					if (!obj.isNull("update_time")) {
						cloudFileBean.setUpdateTime(obj.getLong("update_time"));
					}
					if (!obj.isNull("create_time")) {
						cloudFileBean.setCreateTime(obj.getLong("create_time"));
					}
					// The file id comes only from share_id here; file_id is not read.
					if (!obj.isNull("share_id")) {
						cloudFileBean.setFileId(obj.getInt("share_id"));
					}
					
					if (!obj.isNull("is_conference_module")) {
						cloudFileBean.setConferenceMode(obj.getBoolean("is_conference_module"));
					}
					if (!obj.isNull("is_conference")) {
						cloudFileBean.setConferenceRoom(obj.getBoolean("is_conference"));
					}
					cloudFileBean.setTotalSize(obj.getLong("bytes"));
					cloudFileBean.setServerPath(fileKey);
					if(!obj.isNull("is_link")){
						cloudFileBean.setLink(obj.getBoolean("is_link"));
					}
					if(!obj.isNull("share_key")){
						cloudFileBean.setShareKey(obj.getString("share_key"));
					}
					boolean isDir = obj.getBoolean("is_dir");
					if (isDir) {
						cloudFileBean
								.setFileType(14);
					} else {
						String mime_type = obj.getString("mime_type");
						if (mime_type.startsWith("text")) {
							cloudFileBean.setFileType(6);
						} else if (mime_type.startsWith("audio")) {
							cloudFileBean.setFileType(2);
						} else if (mime_type.startsWith("image")) {
							cloudFileBean.setFileType(4);
						} else if (mime_type.startsWith("video")) {
							cloudFileBean.setFileType(3);
						} else {
							cloudFileBean.setFileType(6);
						}
					}
					// The member list is read from the top-level response, not the entry, so every
					// entry receives an equal list, rebuilt once per entry. share_staffs wins over
					// share_to_staffs when both are present.
					if (!jsonObject.isNull("share_staffs") || !jsonObject.isNull("share_to_staffs")) {
                        JSONArray firFileKeyArr;
                        if (!jsonObject.isNull("share_staffs")) {
                            firFileKeyArr = jsonObject.getJSONArray("share_staffs");
                        } else {
                            firFileKeyArr = jsonObject.getJSONArray("share_to_staffs");
                        }
                        List<AccountMemberBean> members = new ArrayList();
                        for(int j = 0, l = firFileKeyArr.length(); j < l; j++){
                        	JSONObject amObj = firFileKeyArr.getJSONObject(j);
                        	AccountMemberBean member = new AccountMemberBean();
                        	member.setId(amObj.getInt("staff_id"));
                        	member.setName(amObj.getString("staff_name"));
                        	if(!amObj.isNull("member")){
                        		member.setAccount(amObj.getString("username"));
                        	}
                        	// Each member's auth comes from staff_auth, or from share_auth when
                        	// staff_auth is null. If both are missing the getter throws and that
                        	// whole entry is dropped.
                        	if(!amObj.isNull("staff_auth")){
                        		member.setAuth(amObj.getString("staff_auth"));
                        	} else {
                        		member.setAuth(amObj.getString("share_auth"));
                        	}
                        	members.add(member);
                        }
                        cloudFileBean.setShareUserAccountList(members);
                    }
					boolean hasThumbnail = obj.getBoolean("thumb_exists");
					boolean thumb_upload = true;
					if (!obj.isNull("thumb_upload")) {
						thumb_upload = obj.getBoolean("thumb_upload");
					}
					cloudFileBean.setHasThumbnail(hasThumbnail && thumb_upload == false);
					cloudFileBean.setHashCode(obj.getString("hash"));
					cloudFileBean.setUserId(AccountManager
							.getInstance().getAccount().getUserId());

					fileBeans.add(cloudFileBean);
				} catch(JSONException e){
					// 跳过解析失败的条目
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileBeans;
	}
	
	/**
	 * Parses entries inside a staff share, each marked as a child share file with share type 3.
	 * Entries have their own try, so one bad entry is logged and skipped while the others are
	 * kept.
	 */
	public static List<CloudFileBean> parseStaffShareFiles(JSONObject jsonObject){
		List<CloudFileBean> fileBeans = new ArrayList<CloudFileBean>();
		try {
			JSONArray files = jsonObject.getJSONArray("contents");
			int length = files.length();
			for (int i = 0; i < length; i++) {
				try {
					JSONObject obj = files.getJSONObject(i);
					CloudFileBean cloudFileBean = new CloudFileBean();
					// A missing share_staff_id is recorded as -1, which the owner fallback below
					// may then copy.
					if(!obj.isNull("share_staff_id")){
						cloudFileBean.setShareStaffId(obj.getInt("share_staff_id"));
					} else {
						cloudFileBean.setShareStaffId(-1);
					}
					if(!obj.isNull("share_staff_name")){
						cloudFileBean.setShareUser(obj.getString("share_staff_name"));
					}
					int ownerId = -1;
					String ownerName = "";
					if (!obj.isNull("owner_id")) {
						ownerId = obj.getInt("owner_id");
					}
					if (!obj.isNull("owner_name")) {
						ownerName = obj.getString("owner_name");
					}
					// An owner_id that is absent or negative falls back to the sharer. For
					// example, no owner_id and share_staff_id 12 gives owner 12, with
					// share_staff_name as the owner name. With no sharer either, the owner is -1.
					if(ownerId < 0){
						cloudFileBean.setOwnerId(cloudFileBean.getShareStaffId());
						cloudFileBean.setOwnerName(cloudFileBean.getShareUser());
					} else {
						cloudFileBean.setOwnerId(ownerId);
						cloudFileBean.setOwnerName(ownerName);
					}
					if(!obj.isNull("is_link")){
						cloudFileBean.setLink(obj.getBoolean("is_link"));
					}
					if(!obj.isNull("share_key")){
						cloudFileBean.setShareKey(obj.getString("share_key"));
					}
					String fileKey = obj.getString("path");
					cloudFileBean.setServerPath(fileKey);
					// Adding 1 to lastIndexOf makes a path without any slash start at 0. So
					// "/dir/a.txt" gives 5 and "a.txt", "a.txt" gives 0 and keeps the whole name,
					// and a path ending in a slash gives an empty name.
					int location = fileKey.lastIndexOf('/') + 1;
					cloudFileBean.setFileName(fileKey.substring(location));
					cloudFileBean.setHashCode(obj.getString("hash"));
					if (!obj.isNull("update_time")) {
						cloudFileBean.setUpdateTime(obj.getLong("update_time"));
					}
					if (!obj.isNull("create_time")) {
						cloudFileBean.setCreateTime(obj.getLong("create_time"));
					}
					if (!obj.isNull("share_relative_path")) {
						cloudFileBean.setShareRelativePath(obj.getString("share_relative_path"));
					}
					if (!obj.isNull("file_id")) {
						cloudFileBean.setFileId(obj.getInt("file_id"));
					} else if(!obj.isNull("share_id")){
						cloudFileBean.setFileId(obj.getInt("share_id"));
					}
					cloudFileBean.setTotalSize(obj.getLong("bytes"));
					cloudFileBean.setServerPath(fileKey);
					boolean isDir = obj.getBoolean("is_dir");
					if (isDir) {
						cloudFileBean.setFileType(14);
					} else {
						String mime_type = obj.getString("mime_type");
						if (mime_type.startsWith("text")) {
							cloudFileBean.setFileType(6);
						} else if (mime_type.startsWith("audio")) {
							cloudFileBean.setFileType(2);
						} else if (mime_type.startsWith("image")) {
							cloudFileBean.setFileType(4);
						} else if (mime_type.startsWith("video")) {
							cloudFileBean.setFileType(3);
						} else {
							cloudFileBean.setFileType(6);
						}
					}
					// Here thumb_exists alone decides the thumbnail; thumb_upload is not
					// consulted.
					boolean hasThumbnail = obj.getBoolean("thumb_exists");
					cloudFileBean.setHasThumbnail(hasThumbnail);
					cloudFileBean.setHashCode(obj.getString("hash"));
					cloudFileBean.setChildShareFile(true);
					cloudFileBean.setShareType(3);
					fileBeans.add(cloudFileBean);
				} catch(JSONException e){
					e.printStackTrace();
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileBeans;
	}

	/**
	 * Parses a listing of files owned by one staff member. owner_id and owner_name come once from
	 * the top level and apply to every entry, departmentId is set on every bean, and type becomes
	 * the share type last. A failing entry ends the loop, keeping the earlier beans.
	 */
	public static List<CloudFileBean> parseOwnedFiles(JSONObject jsonObject, int type, int departmentId){
		List<CloudFileBean> fileBeans = new ArrayList<CloudFileBean>();
		try {
			int ownerId = -1;
			String ownerName = "";
			if (!jsonObject.isNull("owner_id")) {
				ownerId = jsonObject.getInt("owner_id");
			}
			if (!jsonObject.isNull("owner_name")) {
				ownerName = jsonObject.getString("owner_name");
			}
			JSONArray files = jsonObject.getJSONArray("contents");
			int length = files.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = files.getJSONObject(i);
				CloudFileBean cloudFileBean = new CloudFileBean();
				cloudFileBean.setDepartmentId(departmentId);
				if(!obj.isNull("share_time")){
					cloudFileBean.setShareTime(obj.getLong("share_time"));
				}
				if(!obj.isNull("share_staff_id")){
					cloudFileBean.setShareStaffId(obj.getInt("share_staff_id"));
				} else {
					cloudFileBean.setShareStaffId(-1);
				}
				if(!obj.isNull("share_staff_name")){
					cloudFileBean.setShareUser(obj.getString("share_staff_name"));
				}
				// Only when the top-level owner_id is negative or absent does each entry use its
				// own sharer as owner, so owners differ per entry only in that case.
				if(ownerId < 0){
					cloudFileBean.setOwnerId(cloudFileBean.getShareStaffId());
					cloudFileBean.setOwnerName(cloudFileBean.getShareUser());
				} else {
					cloudFileBean.setOwnerId(ownerId);
					cloudFileBean.setOwnerName(ownerName);
				}
				JSONObject fileObj = obj.getJSONObject("file");
				String fileKey = fileObj.getString("path");
				cloudFileBean.setServerPath(fileKey);
				int location = fileKey.lastIndexOf('/') + 1;
				cloudFileBean.setFileName(fileKey.substring(location));
				cloudFileBean.setHashCode(fileObj.getString("hash"));
				if (!fileObj.isNull("update_time")) {
					cloudFileBean.setUpdateTime(fileObj.getLong("update_time"));
				}
				if (!fileObj.isNull("create_time")) {
					cloudFileBean.setCreateTime(fileObj.getLong("create_time"));
				}
				if (!fileObj.isNull("file_id")) {
					cloudFileBean.setFileId(fileObj.getInt("file_id"));
				} else if(!fileObj.isNull("share_id")){
					cloudFileBean.setFileId(fileObj.getInt("share_id"));
				}
				cloudFileBean.setTotalSize(fileObj.getLong("bytes"));
				cloudFileBean.setServerPath(fileKey);
				boolean isDir = fileObj.getBoolean("is_dir");
				if (isDir) {
					cloudFileBean.setFileType(14);
				} else {
					String mime_type = fileObj.getString("mime_type");
					if (mime_type.startsWith("text")) {
						cloudFileBean.setFileType(6);
					} else if (mime_type.startsWith("audio")) {
						cloudFileBean.setFileType(2);
					} else if (mime_type.startsWith("image")) {
						cloudFileBean.setFileType(4);
					} else if (mime_type.startsWith("video")) {
						cloudFileBean.setFileType(3);
					} else {
						cloudFileBean.setFileType(6);
					}
				}
				// Members come from the top-level response, so every bean gets its own list built
				// from the same array; share_staffs is preferred over share_to_staffs.
				if (!jsonObject.isNull("share_staffs") || !jsonObject.isNull("share_to_staffs")) {
                    JSONArray firFileKeyArr;
                    if (!jsonObject.isNull("share_staffs")) {
                        firFileKeyArr = jsonObject.getJSONArray("share_staffs");
                    } else {
                        firFileKeyArr = jsonObject.getJSONArray("share_to_staffs");
                    }
                    List<AccountMemberBean> members = new ArrayList();
                    for(int j = 0, l = firFileKeyArr.length(); j < l; j++){
                    	JSONObject amObj = firFileKeyArr.getJSONObject(j);
                    	AccountMemberBean member = new AccountMemberBean();
                    	member.setId(amObj.getInt("staff_id"));
                    	member.setName(amObj.getString("staff_name"));
                    	if(!amObj.isNull("member")){
                    		member.setAccount(amObj.getString("username"));
                    	}
                    	if(!amObj.isNull("staff_auth")){
                    		member.setAuth(amObj.getString("staff_auth"));
                    	} else {
                    		member.setAuth(amObj.getString("share_auth"));
                    	}
                    	members.add(member);
                    }
                    cloudFileBean.setShareUserAccountList(members);
                }
				if(!fileObj.isNull("is_link")){
					cloudFileBean.setLink(fileObj.getBoolean("is_link"));
				}
				if(!fileObj.isNull("share_key")){
					cloudFileBean.setShareKey(fileObj.getString("share_key"));
				}
				boolean hasThumbnail = fileObj.getBoolean("thumb_exists");
				cloudFileBean.setHasThumbnail(hasThumbnail);
				cloudFileBean.setHashCode(fileObj.getString("hash"));
				// The download URL is built after path, id, hash, size, link and share key are
				// filled, but before the child-share flag and the share type are set.
				String uri = FileUrls.buildDownloadUrl(cloudFileBean);
				cloudFileBean.setCloudUri(uri);
				cloudFileBean.setChildShareFile(true);
				cloudFileBean.setShareType(type);
				fileBeans.add(cloudFileBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileBeans;
	}

	/**
	 * Reads one file object from "file". A bean is always returned, partly filled if a required
	 * field was missing, and it carries no user id or share type. A missing "file" returns a bean
	 * holding only its constructor defaults.
	 */
	public static CloudFileBean parseFileDetail(JSONObject jsonObject) {
		CloudFileBean cloudFileBean = new CloudFileBean();
		try {

			JSONObject obj = jsonObject.getJSONObject("file");
			String fileKey = obj.getString("path");
			cloudFileBean.setServerPath(fileKey);
			int location = fileKey.lastIndexOf('/') + 1;
			cloudFileBean.setFileName(fileKey.substring(location));
			cloudFileBean.setHashCode(obj.getString("hash"));
			if (!obj.isNull("update_time")) {
				cloudFileBean.setUpdateTime(obj.getLong("update_time"));
			}
			if (!obj.isNull("create_time")) {
				cloudFileBean.setCreateTime(obj.getLong("create_time"));
			}
			if (!obj.isNull("share_staff_id")) {
				cloudFileBean.setShareStaffId(obj.getInt("share_staff_id"));
			}
			if (!obj.isNull("is_conference")) {
				cloudFileBean.setConferenceRoom(obj.getBoolean("is_conference"));
			}
			if (!obj.isNull("file_id")) {
				cloudFileBean.setFileId(obj.getInt("file_id"));
			} else if(!obj.isNull("share_id")){
				cloudFileBean.setFileId(obj.getInt("share_id"));
			}
			cloudFileBean.setTotalSize(obj.getLong("bytes"));
			cloudFileBean.setServerPath(fileKey);
			boolean isDir = obj.getBoolean("is_dir");
			if (isDir) {
				cloudFileBean.setFileType(14);
			} else {
				String mime_type = obj.getString("mime_type");
				if (mime_type.startsWith("text")) {
					cloudFileBean.setFileType(6);
				} else if (mime_type.startsWith("audio")) {
					cloudFileBean.setFileType(2);
				} else if (mime_type.startsWith("image")) {
					cloudFileBean.setFileType(4);
				} else if (mime_type.startsWith("video")) {
					cloudFileBean.setFileType(3);
				} else {
					cloudFileBean.setFileType(6);
				}
			}
			if(!obj.isNull("is_link")){
				cloudFileBean.setLink(obj.getBoolean("is_link"));
			}
			if(!obj.isNull("share_key")){
				cloudFileBean.setShareKey(obj.getString("share_key"));
			}
			boolean hasThumbnail = obj.getBoolean("thumb_exists");
			cloudFileBean.setHasThumbnail(hasThumbnail);
			cloudFileBean.setHashCode(obj.getString("hash"));
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cloudFileBean;
	}
	
	
	/**
	 * The non-link form: passing false keeps each entry's own is_link value.
	 */
	public static List<CloudFileBean> parseStaffShareList(JSONObject jsonObject){
		return parseStaffShares(jsonObject, false);
	}

	
	/**
	 * Parses the staff_shares array; every entry gets share type 3, the shared flag and the
	 * child-share flag. When isLink is true, every bean's link flag is forced false and is_link is
	 * ignored. Owner resolution matches parseOwnedFiles, but members are read from each entry
	 * rather than from the top level.
	 */
	public static List<CloudFileBean> parseStaffShares(JSONObject jsonObject, boolean isLink){
		List<CloudFileBean> fileBeans = new ArrayList<CloudFileBean>();
		try {
			int ownerId = -1;
			String ownerName = "";
			if (!jsonObject.isNull("owner_id")) {
				ownerId = jsonObject.getInt("owner_id");
			}
			if (!jsonObject.isNull("owner_name")) {
				ownerName = jsonObject.getString("owner_name");
			}
			JSONArray files = jsonObject.getJSONArray("staff_shares");
			int length = files.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = files.getJSONObject(i);
				CloudFileBean cloudFileBean = new CloudFileBean();
				cloudFileBean.setShareType(3);
				if(!obj.isNull("share_time")){
					cloudFileBean.setShareTime(obj.getLong("share_time"));
				}
				if(!obj.isNull("share_staff_id")){
					cloudFileBean.setShareStaffId(obj.getInt("share_staff_id"));
				} else {
					cloudFileBean.setShareStaffId(-1);
				}
				if(!obj.isNull("share_staff_name")){
					cloudFileBean.setShareUser(obj.getString("share_staff_name"));
				}
				if(ownerId < 0){
					cloudFileBean.setOwnerId(cloudFileBean.getShareStaffId());
					cloudFileBean.setOwnerName(cloudFileBean.getShareUser());
				} else {
					cloudFileBean.setOwnerId(ownerId);
					cloudFileBean.setOwnerName(ownerName);
				}
				JSONObject fileObj = obj.getJSONObject("file");
				String fileKey = fileObj.getString("path");
				cloudFileBean.setServerPath(fileKey);
				int location = fileKey.lastIndexOf('/') + 1;
				cloudFileBean.setFileName(fileKey.substring(location));
				cloudFileBean.setHashCode(fileObj.getString("hash"));
				if (!fileObj.isNull("update_time")) {
					cloudFileBean.setUpdateTime(fileObj.getLong("update_time"));
				}
				if (!fileObj.isNull("create_time")) {
					cloudFileBean.setCreateTime(fileObj.getLong("create_time"));
				}
				if (!fileObj.isNull("file_id")) {
					cloudFileBean.setFileId(fileObj.getInt("file_id"));
				} else if(!fileObj.isNull("share_id")){
					cloudFileBean.setFileId(fileObj.getInt("share_id"));
				}
				cloudFileBean.setTotalSize(fileObj.getLong("bytes"));
				cloudFileBean.setServerPath(fileKey);
				if(isLink){
					cloudFileBean.setLink(false);
				} else {
					if(!fileObj.isNull("is_link")){
						cloudFileBean.setLink(fileObj.getBoolean("is_link"));
					}
				}
				if(!fileObj.isNull("share_key")){
					cloudFileBean.setShareKey(fileObj.getString("share_key"));
				}
				
				boolean isDir = fileObj.getBoolean("is_dir");
				if (isDir) {
					cloudFileBean.setFileType(14);
				} else {
					String mime_type = fileObj.getString("mime_type");
					if (mime_type.startsWith("text")) {
						cloudFileBean.setFileType(6);
					} else if (mime_type.startsWith("audio")) {
						cloudFileBean.setFileType(2);
					} else if (mime_type.startsWith("image")) {
						cloudFileBean.setFileType(4);
					} else if (mime_type.startsWith("video")) {
						cloudFileBean.setFileType(3);
					} else {
						cloudFileBean.setFileType(6);
					}
				}
				if (!obj.isNull("share_staffs") || !obj.isNull("share_to_staffs")) {
                    JSONArray firFileKeyArr;
                    if (!obj.isNull("share_staffs")) {
                        firFileKeyArr = obj.getJSONArray("share_staffs");
                    } else {
                        firFileKeyArr = obj.getJSONArray("share_to_staffs");
                    }
                    List<AccountMemberBean> members = new ArrayList();
                    for(int j = 0, l = firFileKeyArr.length(); j < l; j++){
                    	JSONObject amObj = firFileKeyArr.getJSONObject(j);
                    	AccountMemberBean member = new AccountMemberBean();
                    	member.setId(amObj.getInt("staff_id"));
                    	member.setName(amObj.getString("staff_name"));
                    	// Here the account name is read only when username itself is present.
                    	if(!amObj.isNull("username")){
                    		member.setAccount(amObj.getString("username"));
                    	}
                    	if(!amObj.isNull("staff_auth")){
                    		member.setAuth(amObj.getString("staff_auth"));
                    	} else {
                    		member.setAuth(amObj.getString("share_auth"));
                    	}
                    	members.add(member);
                    }
                    cloudFileBean.setShareUserAccountList(members);
                }
				// As in parseOwnedFiles, thumb_exists alone sets the thumbnail flag.
				boolean hasThumbnail = fileObj.getBoolean("thumb_exists");
				cloudFileBean.setHasThumbnail(hasThumbnail);
				cloudFileBean.setHashCode(fileObj.getString("hash"));
				String uri = FileUrls.buildDownloadUrl(cloudFileBean);
				cloudFileBean.setCloudUri(uri);
				cloudFileBean.setChildShareFile(true);
				cloudFileBean.setShared(true);
				fileBeans.add(cloudFileBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fileBeans;
	}

	/**
	 * 获取部门列表
	 */
	public static List<AccountGroupBean> parseDepartments(JSONObject jsonObject) {
		// Each department yields a group with its staff. department_id, department_name, staffs,
		// and each staff's staff_id, staff_name, username and portrait are all required. One
		// incomplete record stops parsing, leaving only the departments completed before it, since
		// a group is added after its staff loop.
		List<AccountGroupBean> mArrayList = new ArrayList();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("departments");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				AccountGroupBean aGroupBean = new AccountGroupBean();
				aGroupBean.setId(item.getInt("department_id"));
				aGroupBean.setName(item.getString("department_name"));
				JSONArray staffs = item.getJSONArray("staffs");
				List<AccountMemberBean> members = new ArrayList();
				for (int j = 0; j < staffs.length(); j++) {
					JSONObject staffObj = staffs.getJSONObject(j);
					AccountMemberBean aBean = new AccountMemberBean();
					aBean.setId(staffObj.getInt("staff_id"));
					aBean.setName(staffObj.getString("staff_name"));
					aBean.setAccount(staffObj.getString("username"));
					// Portraits are stored with picture type 1 and the raw portrait string.
					HeadFigureBean figureBean = new HeadFigureBean();
					figureBean.setPicType(1);
					figureBean.setPic(staffObj.getString("portrait"));
					aBean.setFigure(figureBean);
					members.add(aBean);
				}
				aGroupBean.setMemberList(members);
				mArrayList.add(aGroupBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayList;
	}
	
	/**
	 * Reads the same departments payload as parseDepartments but flattens it into one staff list
	 * without grouping. A staff member listed under two departments appears twice, since nothing
	 * removes duplicates.
	 */
	public static List<AccountMemberBean> parseDepartmentStaffs(JSONObject jsonObject) {
		List<AccountMemberBean> mArrayList = new ArrayList();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("departments");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dObj = jsonArray.getJSONObject(i);
				JSONArray staffs = dObj.getJSONArray("staffs");
				for (int j = 0; j < staffs.length(); j++) {
					JSONObject staffObj = staffs.getJSONObject(j);
					AccountMemberBean aBean = new AccountMemberBean();
					aBean.setId(staffObj.getInt("staff_id"));
					aBean.setName(staffObj.getString("staff_name"));
					aBean.setAccount(staffObj.getString("username"));
					HeadFigureBean figureBean = new HeadFigureBean();
					figureBean.setPicType(1);
					figureBean.setPic(staffObj.getString("portrait"));
					aBean.setFigure(figureBean);
					mArrayList.add(aBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayList;
	}

	/**
	 * 获取员工列表
	 */
	public static List<StaffAccountInfoBean> parseStaffs(JSONObject jsonObject) {
		// Every field read here is required, so a staff record missing, say, qq stops the loop
		// with the earlier staff kept. The portrait string goes straight onto the bean.
		List<StaffAccountInfoBean> mArrayList = new ArrayList();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("staffs");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				StaffAccountInfoBean aBean = new StaffAccountInfoBean();
				aBean.setId(item.getInt("id"));
				aBean.setName(item.getString("name"));
				aBean.setUsername(item.getString("username"));
				HeadFigureBean figureBean = new HeadFigureBean();
				figureBean.setPicType(1);
				aBean.setPortrait(item.getString("portrait"));
				aBean.setDepartmentId(item.getInt("department_id"));
				aBean.setAccessFromOutside(item.getBoolean("access_from_outside"));
				aBean.setCellPhone(item.getString("cell_phone"));
				aBean.setQq(item.getString("qq"));
				mArrayList.add(aBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayList;
	}

	/**
	 * 获取组列表
	 */
	public static List<AccountGroupBean> parseGroups(JSONObject jsonObject) {
		// Reads group records from the departments key, but with id and name field names unlike
		// parseDepartments, and without staff.
		List<AccountGroupBean> mArrayList = new ArrayList();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("departments");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				AccountGroupBean aGroupBean = new AccountGroupBean();
				aGroupBean.setId(item.getInt("id"));
				aGroupBean.setName(item.getString("name"));
				mArrayList.add(aGroupBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayList;
	}

	/**
	 * 解析账号下成员列表
	 */
	public static List<IAccountBean> parseAccountMembers(JSONObject jsonObject) {
		// Returns members typed as IAccountBean; each needs staff_id, staff_name and staff_auth.
		List<IAccountBean> mArrayList = new ArrayList();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("staffs");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				AccountMemberBean aBean = new AccountMemberBean();
				aBean.setId(item.getInt("staff_id"));
				aBean.setName(item.getString("staff_name"));
				aBean.setAuth(item.getString("staff_auth"));
				mArrayList.add(aBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayList;
	}

	/**
	 * 获取files数组
	 */
	public static JSONArray getFilesArray(JSONObject jsonObject) {
		// Returns an empty array, not null, when files is missing or not an array, so callers can
		// iterate the result directly.
		JSONArray filekeyArr = new JSONArray();
		try {
			filekeyArr = jsonObject.getJSONArray("files");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return filekeyArr;
	}

	/**
	 * 获取files数组内首个元素的key
	 */
	public static String getFirstFileKey(JSONObject jsonObject) {
		// An absent files key, an empty array, or a first element without key all return the empty
		// string after printing the trace.
		JSONArray filekeyArr = new JSONArray();
		String firstKey = "";
		try {
			filekeyArr = jsonObject.getJSONArray("files");
			JSONObject firstObj = filekeyArr.getJSONObject(0);
			firstKey = firstObj.getString("key");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return firstKey;
	}

	/**
	 * 解析分享下载链接
	 */
	public static List<ShareLinkBean> parseShareLinks(JSONObject jsonObject) {
		// links is read as a string and parsed again, so the field can arrive as a nested array or
		// as a string holding array text. Each element goes through parseShareLink, and a bad
		// element ends the loop with the earlier links kept.
		List<ShareLinkBean> mArrayList = new ArrayList();
		try {
			JSONArray jsonArray = new JSONArray(jsonObject.getString("links"));
			for (int i = 0, l = jsonArray.length(); i < l; i++) {
				ShareLinkBean shareLink = new ShareLinkBean();
				shareLink = parseShareLink(jsonArray.getJSONObject(i));
				mArrayList.add(shareLink);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayList;
	}

	/**
	 * Accepts either a wrapper with a link object or the link object itself. Every field is
	 * optional and guarded by isNull, so missing data leaves bean defaults rather than failing.
	 */
	public static ShareLinkBean parseShareLink(JSONObject jsonObject) {
		ShareLinkBean link = new ShareLinkBean();
		try {
			JSONObject linkObj;
			if (!jsonObject.isNull("link")) {
				linkObj = jsonObject.getJSONObject("link");
			} else {
				linkObj = jsonObject;
			}
			if (!linkObj.isNull("short_url")) {
				link.setUrl(linkObj.getString("short_url"));
			}
			if (!linkObj.isNull("file_name")) {
				link.setFileName(linkObj.getString("file_name"));
			}
			if (!linkObj.isNull("create_time")) {
				link.setCreateTime(linkObj.getLong("create_time"));
			}
			if (!linkObj.isNull("size")) {
				link.setFileSize(linkObj.getLong("size"));
			}
			// A true is_dir gives 0. Otherwise mime_type picks 4, 6, 3 or 2 by prefix, with 6 for
			// anything else; for example, "video/mp4" gives 3. With neither a true is_dir nor a
			// mime_type, the file type is left untouched.
			if (!linkObj.isNull("is_dir") && linkObj.getBoolean("is_dir")) {
				link.setFileType(0);
			} else if (!linkObj.isNull("mime_type")) {
				if (linkObj.getString("mime_type").startsWith("image")) {
					link.setFileType(4);
				} else if (linkObj.getString("mime_type").startsWith("text")) {
					link.setFileType(6);
				} else if (linkObj.getString("mime_type").startsWith("video")) {
					link.setFileType(3);
				} else if (linkObj.getString("mime_type").startsWith("audio")) {
					link.setFileType(2);
				} else {
					link.setFileType(6);
				}
			}
			if (!linkObj.isNull("share_id")) {
				link.setShareId(linkObj.getInt("share_id"));
			}
			if (!linkObj.isNull("link_id")) {
				link.setLinkId(linkObj.getInt("link_id"));
			}
			if (!linkObj.isNull("downloads")) {
				link.setDownloads(linkObj.getInt("downloads"));
			}
			if (!linkObj.isNull("views")) {
				link.setViews(linkObj.getInt("views"));
			}
			if (!linkObj.isNull("key")) {
				link.setKey(linkObj.getString("key"));
			}
			if (!linkObj.isNull("description")) {
				link.setDescription(linkObj.getString("description"));
			}
			if (!linkObj.isNull("link_type")) {
				link.setLinkType(linkObj.getInt("link_type"));
			}
			if (!linkObj.isNull("expired_time")) {
				link.setExpirationTime(linkObj.getLong("expired_time"));
			}
			if (!linkObj.isNull("share_pwd")) {
				link.setPwd(linkObj.getString("share_pwd"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return link;
	}

	/**
	 * 解析员工帐号信息
	 */
	public static StaffAccountInfoBean parseStaffAccountInfo(
			JSONObject jsonObject) {
		// department_id, department_name, id, position, portrait, email, weixin, qq, cell_phone,
		// name and username are required. A failure returns the bean with only the fields set
		// before it. access_from_outside, business_folder_auth and the folder list are optional.
		StaffAccountInfoBean aBean = new StaffAccountInfoBean();
		try {
			aBean.setDepartmentId(jsonObject.getInt("department_id"));
			aBean.setDepartmentName(jsonObject.getString("department_name"));
			aBean.setId(jsonObject.getInt("id"));
			aBean.setPosition(jsonObject.getString("position"));
			aBean.setPortrait(jsonObject.getString("portrait"));
			if (!jsonObject.isNull("access_from_outside")) {
				aBean.setAccessFromOutside(jsonObject
						.getBoolean("access_from_outside"));
			}
			if (!jsonObject.isNull("business_folder_auth")) {
				aBean.setBusinessFolderAuth(jsonObject
						.getString("business_folder_auth"));
			}
			aBean.setEmail(jsonObject.getString("email"));
			aBean.setWeixin(jsonObject.getString("weixin"));
			aBean.setQq(jsonObject.getString("qq"));
			aBean.setCellPhone(jsonObject.getString("cell_phone"));
			aBean.setName(jsonObject.getString("name"));
			aBean.setUsername(jsonObject.getString("username"));
			// Each public folder entry needs auths, department_id and department_name. One
			// incomplete entry aborts the rest, and the folder list is then never attached to the
			// bean.
			if(!jsonObject.isNull("access_department_public_folders")){
				JSONArray depFours = jsonObject.getJSONArray("access_department_public_folders");
				List<AccessDepartmentPublicFolder> folders = new ArrayList();
				for(int i = 0, l = depFours.length(); i < l; i++){
					AccessDepartmentPublicFolder folder = new AccessDepartmentPublicFolder();
					JSONObject folderObj = depFours.getJSONObject(i);
					folder.setAuths(folderObj.getString("auths"));
					folder.setId(folderObj.getInt("department_id"));
					folder.setName(folderObj.getString("department_name"));
					folders.add(folder);
				}
				aBean.setAccessDepartmentPublicFolders(folders);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return aBean;
	}
	
	/**
	 * create_time is read as an int here, not a long. content and title pass through
	 * UnicodeEscaper.unescapeUnicode before they are stored as messages and subject.
	 */
	public static List<NewBean> parseNotifications(JSONObject jsonObject) {
		List<NewBean> mArrayList = new ArrayList();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("notifications");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				NewBean nBean = new NewBean();
				nBean.setId(item.getInt("id"));
				nBean.setCreateTime(item.getInt("create_time"));
				nBean.setMessages(UnicodeEscaper.unescapeUnicode(item
						.getString("content")));
				nBean.setSubject(UnicodeEscaper.unescapeUnicode(item
						.getString("title")));
				mArrayList.add(nBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayList;
	}

	/**
	 * Parses share messages. Each shares entry has path, action and share_time at the top, an
	 * optional content field holding JSON text, and a file object describing the shared item. The
	 * resulting file bean gets share type 3 and the current user id. A failing entry ends the
	 * loop, keeping the earlier messages.
	 */
	public static List<FileMsgBean> parseFileMessages(JSONObject jsonObject) {
		List<FileMsgBean> mArrayList = new ArrayList();
		try {
			FileMsgBean fBean;
			JSONArray jsonArray = jsonObject.getJSONArray("shares");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				fBean = new FileMsgBean();
				fBean.setPath(item.getString("path"));
				fBean.setAction(item.getInt("action"));
				fBean.setShareTime(item.getLong("share_time"));
				// id stays 0 when content or its staff_id is missing, and the same value becomes
				// both the share staff id and the owner id.
				int id = 0;
				if(!item.isNull("content")){
					// content is a string that is parsed again as JSON; if that text is malformed,
					// the exception ends the whole loop.
					JSONObject contentObj = new JSONObject(item.getString("content"));
					if(!contentObj.isNull("staff_name")){
						fBean.setFromUserName(contentObj.getString("staff_name"));
					}
					if(!contentObj.isNull("share_auth")){
						fBean.setShareAuth(contentObj.getString("share_auth"));
					}
					if(!contentObj.isNull("staff_id")){
						id = contentObj.getInt("staff_id");
					}
				}
				
				// file is required; a message without it ends the loop.
				JSONObject file = item.getJSONObject("file");
				CloudFileBean fileBean = new CloudFileBean();
				fileBean.setShareType(3);
				// When the file object carries the same path as the message, the name comes from
				// that path. Otherwise the message path is used and the type is guessed from the
				// name.
				if(!file.isNull("path") && file.getString("path").equals(fBean.getPath())){
					String fileKey = file.getString("path");
					fileBean.setServerPath(fileKey);
					int location = fileKey.lastIndexOf('/');
					String name;
					if (location > 1) {
						name = fileKey.substring(location + 1);
					} else {
						name = fileKey.substring(0);
						if (name.startsWith("/")) {
							name = name.substring(1);
						}
					}
					fileBean.setFileName(name);
					fileBean.setServerPath(fileKey);
				} else {
					String fileKey = fBean.getPath();
					fileBean.setServerPath(fileKey);
					int location = fileKey.lastIndexOf('/');
					String name;
					if (location > 1) {
						name = fileKey.substring(location + 1);
					} else {
						name = fileKey.substring(0);
						if (name.startsWith("/")) {
							name = name.substring(1);
						}
					}
					fileBean.setFileName(name);
					fileBean.setServerPath(fileKey);
					// A name without a dot is treated as a directory with code 14. Otherwise
					// FileUtil.getMimeType on the name decides the type, with 6 when it returns
					// nothing; for example, "notes.txt" follows the text branch if the lookup
					// returns a text type.
					int nameIndex = name.indexOf(".");
					if(nameIndex < 0){
						fileBean.setFileType(14);
					} else {
						String mimeType = FileUtil.getMimeType(name);
						if(TextUtils.isEmpty(mimeType)){
							fileBean.setFileType(6);
						} else if (mimeType.startsWith("text")) {
							fileBean.setFileType(6);
						} else if (mimeType.startsWith("audio")) {
							fileBean.setFileType(2);
						} else if (mimeType.startsWith("image")) {
							fileBean.setFileType(4);
						} else if (mimeType.startsWith("video")) {
							fileBean.setFileType(3);
						} else {
							fileBean.setFileType(6);
						}
					}
				}
				if (!file.isNull("hash")) {
					fileBean.setHashCode(file.getString("hash"));
				}
				if (!file.isNull("update_time")) {
					fileBean.setUpdateTime(file.getLong("update_time"));
				}
				if (!file.isNull("create_time")) {
					fileBean.setCreateTime(file.getLong("create_time"));
				}
				if (!file.isNull("file_id")) {
					fileBean.setFileId(file.getInt("file_id"));
				}
				if (!file.isNull("share_key")) {
					fileBean.setShareKey(file.getString("share_key"));
				}
				if (!file.isNull("bytes")) {
					fileBean.setTotalSize(file.getLong("bytes"));
				}
				if(!file.isNull("is_link")){
					fileBean.setLink(file.getBoolean("is_link"));
				}
				fileBean.setShareStaffId(id);
				fileBean.setOwnerId(id);
				// When is_dir is present it overrides the type guessed from the name, so the guess
				// only stands for file objects without is_dir. Non-directories then need
				// mime_type.
				if (!file.isNull("is_dir")) {
					boolean isDir = file.getBoolean("is_dir");
					if (isDir) {
						fileBean.setFileType(14);
					} else {
						String mime_type = file.getString("mime_type");
						if (mime_type.startsWith("text")) {
							fileBean.setFileType(6);
						} else if (mime_type.startsWith("audio")) {
							fileBean.setFileType(2);
						} else if (mime_type.startsWith("image")) {
							fileBean.setFileType(4);
						} else if (mime_type.startsWith("video")) {
							fileBean.setFileType(3);
						} else {
							fileBean.setFileType(6);
						}
					}
				}
				// Both thumbnail inputs are optional here. The flag is true only for thumb_exists
				// true with thumb_upload explicitly false.
				boolean hasThumbnail = false;
				if (!file.isNull("thumb_exists")) {
					hasThumbnail = file.getBoolean("thumb_exists");
				}
				boolean thumb_upload = true;
				if (!file.isNull("thumb_upload")) {
					thumb_upload = file.getBoolean("thumb_upload");
				}
				fileBean.setHasThumbnail(hasThumbnail && thumb_upload == false);
				if (!file.isNull("hash")) {
					fileBean.setHashCode(file.getString("hash"));
				}
				fileBean.setUserId(AccountManager.getInstance().getAccount().getUserId());
				fBean.setFileBean(fileBean);
				mArrayList.add(fBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayList;
	}
	/**
	 * Returns 0 when share_staff_id is missing or not an int.
	 */
	public static int getShareStaffId(JSONObject jsonObject){
		int id = 0;
		try {
			id = jsonObject.getInt("share_staff_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}
	/**
	 * Reads share_staff_id from the nested file object as a long; returns 0 when file or the field
	 * is missing.
	 */
	public static long getFileShareStaffId(JSONObject jsonObject){
		long id = 0;
		try {
			JSONObject fileObj = jsonObject.getJSONObject("file");
			id = fileObj.getLong("share_staff_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * Returns 0 after printing the trace when the key is missing or its value will not convert to
	 * an int.
	 */
	public static int getIntByKey(JSONObject jsonObject, String key){
		int value = 0;
		try {
			value = jsonObject.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * getString turns numbers and booleans into text, so only a missing key falls back to the
	 * empty string.
	 */
	public static String getStringByKey(JSONObject jsonObject, String key){
		String value = "";
		try {
			value = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * Returns 0 when the key is missing or its value will not convert to a long.
	 */
	public static long getLongByKey(JSONObject jsonObject, String key){
		long value = 0;
		try {
			value = jsonObject.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * Returns link_url as text, or the empty string when it is absent.
	 */
	public static String getLinkUrl(JSONObject jsonObject){
		String url = "";
		try {
			url = jsonObject.getString("link_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	/**
	 * Updates the current account's router space figures only when getCode reads 0. Each of used,
	 * free and total space is optional and is stored as its decimal string, so 1048576 becomes
	 * "1048576", while an absent key leaves the stored value unchanged. A failing getLong stops
	 * the updates that follow it.
	 */
	public static void updateRouterSpace(JSONObject jsonObject){
		int code = getCode(jsonObject);
		if (code == 0) {
			try {
				if (!jsonObject.isNull("used_space")) {
					long used_space = jsonObject.getLong("used_space");
					AccountManager
							.getInstance()
							.getAccount()
							.setRouterUsedSpace(
									used_space + "");
				}
				if (!jsonObject.isNull("free_space")) {
					long free_space = jsonObject.getLong("free_space");
					AccountManager
							.getInstance()
							.getAccount()
							.setRouterFreeSpace(
									free_space + "");
				}
				if (!jsonObject.isNull("total_space")) {
					long total_space = jsonObject.getLong("total_space");
					AccountManager
							.getInstance()
							.getAccount()
							.setRouterTotalSpace(
									total_space + "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns name as text, or the empty string when the key is missing.
	 */
	public static String getName(JSONObject jsonObject){
		String name = "";
		try {
			name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}
	/**
	 * Returns 0 when count is missing or not an int.
	 */
	public static int getCount(JSONObject jsonObject){
		int value = 0;
		try {
			value = jsonObject.getInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * Unlike getTmpOffset, a missing offset prints a trace before returning 0.
	 */
	public static long getOffset(JSONObject jsonObject){
		long value = 0;
		try {
			value = jsonObject.getLong("offset");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * 获取日志列表
	 */
	public static List<CommDailyReportBean> parseDailyReports(JSONObject jsonObject){
		// Each dailies entry needs all eight fields; a failure stops the loop with the earlier
		// reports kept.
		List<CommDailyReportBean> mArrayList = new ArrayList<CommDailyReportBean>();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("dailies");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				CommDailyReportBean dBean = new CommDailyReportBean();
				dBean.setId(item.getInt("id"));
				dBean.setUpdateTime(item.getLong("update_time"));
				dBean.setCreateTime(item.getLong("create_time"));
				// is_attachment is an int flag: 1 gives true, and 0, 2 or any other number gives
				// false.
				boolean isAttachment = item.getInt("is_attachment") == 1;
				dBean.setAttachment(isAttachment);
				dBean.setType(item.getInt("type"));
				dBean.setContent(item.getString("content"));
				dBean.setPortrait(item.getString("portrait"));
				dBean.setStaffName(item.getString("staff_name"));
				mArrayList.add(dBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArrayList;
	}
	/**
	 * 解析日志详情
	 */
	public static CommDailyReportBean parseDailyReport(JSONObject jsonObject){
		// Fills a single report, then its recipients and image attachments. report_to_users and
		// attachment_ids are required, and a failure anywhere returns the bean with whatever was
		// set before. For example, a missing attachment_ids leaves the recipients attached but no
		// image list.
		CommDailyReportBean dBean = new CommDailyReportBean();
		try {
			dBean.setId(jsonObject.getInt("id"));
			dBean.setUpdateTime(jsonObject.getLong("update_time"));
			dBean.setCreateTime(jsonObject.getLong("create_time"));
			boolean isAttachment = jsonObject.getInt("is_attachment") == 1;
			dBean.setAttachment(isAttachment);
			dBean.setType(jsonObject.getInt("type"));
			dBean.setContent(jsonObject.getString("content"));
			dBean.setPortrait(jsonObject.getString("portrait"));
			dBean.setStaffName(jsonObject.getString("staff_name"));
			
			JSONArray staffs = jsonObject.getJSONArray("report_to_users");
			List<AccountMemberBean> members = new ArrayList();
			for(int j = 0, l = staffs.length(); j < l; j++){
				JSONObject staffObj = staffs.getJSONObject(j);
				AccountMemberBean member = new AccountMemberBean();
				// Recipients are keyed by user_id here, not staff_id, and their portrait is stored
				// as the figure picture.
				member.setId(staffObj.getInt("user_id"));
				member.setName(staffObj.getString("staff_name"));
				member.setFigurePic(staffObj.getString("portrait"));
				members.add(member);
			}
			dBean.setReportToUsers(members);
			
			JSONArray imgs = jsonObject.getJSONArray("attachment_ids");
			List<DailyReportImageBean> images = new ArrayList();
			for(int j = 0, l = imgs.length(); j < l; j++){
				JSONObject imgObj = imgs.getJSONObject(j);
				DailyReportImageBean image = new DailyReportImageBean();
				// Each image needs id, file_name and file_size; one incomplete image means the
				// image list is never attached.
				image.setId(imgObj.getInt("id"));
				image.setName(imgObj.getString("file_name"));
				image.setSize(imgObj.getLong("file_size"));
				images.add(image);
			}
			dBean.setImageList(images); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dBean;
	}
}

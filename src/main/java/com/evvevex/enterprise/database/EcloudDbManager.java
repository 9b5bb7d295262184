/*
 * Keeps a local SQLite store of file transfer records in table download_record and saved cloud
 * accounts in table cloud_user, behind a process-wide singleton. init must run once with a Context
 * before getInstance is called; the constructor opens the database into the shared static database
 * field, and every method then works through that field. Transfer rows are split by
 * transfers_type, 1 for upload and 0 for download, and most queries and updates also limit rows to
 * the device id and user id of the account AccountManager currently holds. Batch methods wrap
 * their statements in one transaction, so an exception rolls back the whole batch. readFileBean
 * turns a cursor row into a FileBean for the lookup and list methods, while the account methods
 * upsert, list and delete cloud_user rows.
 */
package com.evvevex.enterprise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.log.Logger;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：Ecloud 数据库管理器
 */
public class EcloudDbManager {

    /**
     * 数据库操作对象
     */
    public static SQLiteDatabase database = null;

    /**
     * 单例实例
     */
    private static EcloudDbManager instance;



    /**
     * Creates the singleton only on the first call; later calls keep the first instance and ignore
     * their Context, so the name ecloud_db and version 3 are fixed for the life of the process.
     */
    public static void  init(Context context){
        if (instance == null){
            instance = new EcloudDbManager(context,"ecloud_db",3);

        }
    }
    /**
     * Returns the instance built by init; it cannot create one itself because it has no Context,
     * so calling it before init throws IllegalArgumentException.
     */
    public static EcloudDbManager getInstance() {
        if (instance == null){
            throw new IllegalArgumentException("db 没有初始化");
        }
        return instance;
    }

    /**
     * 构造方法
     *
     * @param name    library db_name
     * @param version library version
     */
    private EcloudDbManager(Context context, String name, int version) {
        // getReadableDatabase normally returns a writable handle and only falls back to read-only
        // when the file cannot be opened for writing, which is why the inserts, updates and
        // deletes below can use this same field.
        CloudDbHelper helper = CloudDbHelper.getInstance(context, name, version);
        database = helper.getReadableDatabase();
        // Write-ahead logging lets readers on other connections run alongside a writer;
        // beginTransactionNonExclusive in updateStatusBatch takes its non-exclusive path in this
        // mode.
        database.enableWriteAheadLogging();
    }

    /**
     * 功能描述: 插入一条记录
     */
    public long insertRecord(boolean isUpload, boolean ignoreTransState, IFileBean record) {
        // Returns -1 without writing when a matching row for this direction, user and device
        // already exists and its local file is present; this is the same value
        // SQLiteDatabase.insert returns when the insert fails.
        boolean isExist = isRecordExist(isUpload, ignoreTransState, record);
        if (isExist) {
            return -1L;
        }

        ContentValues values = new ContentValues();
        values.put("userid", record.getUserId());
        // device_id comes from the current account, not from the record, so an account must be set
        // in AccountManager before inserting.
        values.put("device_id", getCurrentAccount().getDeviceId());
        values.put("department_id", record.getDepartmentId());
        values.put("share_staff_id", record.getShareStaffId());
        values.put("filename", record.getFileName());
        values.put("status", record.getStatus());
        values.put("total_size", record.getTotalSize());
        values.put("filetype", record.getFileType());
        values.put("sharetype", record.getShareType());
        values.put("local_path", record.getLocalPath());
        values.put("hashcode", record.getHashCode());
        values.put("completed_size", record.getCompletedSize());
        values.put("server_uri", record.getServerPath());
        values.put("create_time", record.getCreateTime());
        values.put("update_time", record.getUpdateTime());
        // Upload rows get transfers_type 1 and downloads get 0, and every transfer query below
        // filters on this column; new rows start with is_clear 0.
        values.put("transfers_type", isUpload ? 1 : 0);
        values.put("is_clear", 0);
        values.put("owner_id", record.getOwnerId());

        // Returns the new row id; cloud_uri and upload_by_hash_uri are not written here, unlike in
        // insertRecords.
        return database.insert("download_record", null, values);
    }

    /**
     * 功能描述: 插入多条记录
     */
    public boolean insertRecords(boolean isUpload, boolean ignoreTransState, List<? extends IFileBean> records) {
        // A null or empty list, or no open database, returns false before any transaction begins.
        if (database == null || records == null || records.size() == 0) {
            return false;
        }
        // All inserts share one transaction: if any statement throws, setTransactionSuccessful is
        // skipped, endTransaction in the finally block rolls back every row inserted so far, and
        // the method returns false.
        database.beginTransaction();
        try {
            // Locks the list itself, so other code that synchronizes on the same list cannot
            // change it while it is iterated.
            synchronized (records) {
                for (IFileBean record : records) {
                    // Only uploads are checked for duplicates; download records are inserted even
                    // when a matching row already exists.
                    if (isUpload && isRecordExist(isUpload, ignoreTransState, record)) {
                        continue;
                    }
                    Logger.log("queryIsExistRecordByPath" + false);
                    // Columns, placeholders and bindArgs entries are matched by position, so
                    // adding a column means adding it at the same position in all three.
                    String sql = "insert into download_record(" +
                                 "device_id," +
                                 "userid, " +
                                 "filename, " +
                                 "status, " +
                                 "total_size, " +
                                 "filetype, " +
                                 "sharetype," +
                                 "local_path, " +
                                 "hashcode, " +
                                 "completed_size, " +
                                 "server_uri, " +
                                 "cloud_uri, " +
                                 "upload_by_hash_uri," +
                                 "department_id," +
                                 "share_staff_id," +
                                 "create_time, " +
                                 "update_time," +
                                 "transfers_type," +
                                 "is_clear," +
                                 "owner_id)" +
                                 "values" +
                                 "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    Object[] bindArgs = new Object[] {
                            getCurrentAccount().getDeviceId(),
                            record.getUserId(),
                            record.getFileName(),
                            record.getStatus(),
                            record.getTotalSize(),
                            record.getFileType(),
                            record.getShareType(),
                            record.getLocalPath(),
                            record.getHashCode(),
                            record.getCompletedSize(),
                            record.getServerPath(),
                            record.getCloudUri(),
                            record.getUploadByHashUri(),
                            record.getDepartmentId(),
                            record.getShareStaffId(),
                            record.getCreateTime(),
                            record.getUpdateTime(),
                            isUpload == true ? 1 : 0,
                            0,
                            record.getOwnerId()
                    };
                    // execSQL throws on a failed statement rather than returning -1 as insert
                    // does, which lets the catch block roll back the batch; bound arguments keep
                    // quotes in file names and paths out of the SQL text.
                    database.execSQL(sql, bindArgs);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * 功能描述: 检查某条记录是否存在,根据local_path and server_uri查询
     */
    public boolean isRecordExist(boolean isUpload, boolean ignoreTransState, IFileBean record) {
        // The result stays false for a null record or a closed database, and is set only after
        // both the query and the file check below.
        boolean result = false;
        if (record == null || database == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // With ignoreTransState the match uses only path, server path, direction, device and
            // user; otherwise the record's current status must also match. For example, a record
            // with status 3 does not match a stored row with status 1 unless ignoreTransState is
            // true.
            if (ignoreTransState) {
                cursor = database.rawQuery("select * from download_record " +
                                           "" +
                                           " where local_path = ? " +
                                           "and server_uri=? " +
                                           "and transfers_type=? " +
                                           "and device_id=? " +
                                           "and userid=?",
                                           new String[] { record.getLocalPath(),
                                                          record.getServerPath(),
                                                          isUpload == true ? "1" : "0",
                                                          getCurrentAccount().getDeviceId(),
                                                          "" + getCurrentAccount().getUserId(),
                                           });
            } else {
                cursor = database.rawQuery("select * from download_record " +
                                           "" +
                                           " where local_path = ? " +
                                           "and server_uri=? " +
                                           "and transfers_type=? " +
                                           "and status=? " +
                                           "and device_id=? " +
                                           "and userid=?",
                                           new String[] { record.getLocalPath(),
                                                          record.getServerPath(),
                                                          isUpload == true ? "1" : "0",
                                                          String.valueOf(record.getStatus()),
                                                          getCurrentAccount().getDeviceId(),
                                                          "" + getCurrentAccount().getUserId(),
                                           });
            }

            // A row counts as existing only if the query matches and the file at the record's
            // local path is also on disk, so a matching row whose file was removed reports false
            // and the caller can insert again.
            if (cursor.getCount() > 0 && new File(record.getLocalPath()).exists()) {
                result = true;
            } else {
                result = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 功能描述: 通过_id判断某条记录是否存在
     */
    public boolean existsById(boolean isUpload, int id) {
        boolean result = false;
        if (database == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Matches by _id and direction only, with no user or device condition, so it can find
            // a row that belongs to another account.
            cursor = database.rawQuery("select * from download_record  where _id = ?" +
                                       "and transfers_type=?",
                                       new String[] { String.valueOf(id), isUpload == true ? "1"
                                               : "0" });

            result = cursor.getCount() > 0 ? true : false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 功能描述: 通过hashcode查询某条记录
     */
    public FileBean findByHashCode(String hashCode) {
        // Starts with an empty FileBean, so a hash with no stored row returns that empty bean
        // rather than null; null comes back only when the database is not open.
        FileBean record = new FileBean();

        if (database == null) {
            return null;
        }

        // Searches every direction, user and device; when several rows share the hash, only the
        // first row the cursor returns is read.
        Cursor cursor = database.rawQuery("select * from download_record " +
                                          " where hashcode = ?",
                                          new String[] { hashCode });

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Passing the row's own direction means readFileBean accepts any row whose
            // transfers_type is 0 or 1.
            record = readFileBean(cursor.getInt(cursor.getColumnIndex("transfers_type")) == 1 ? true
                                          : false, cursor);
        }

        cursor.close();
        return record;
    }

    /**
     * 功能描述: 根据文件ID删除记录
     */
    public boolean deleteById(boolean isUpload, int fileId) {
        boolean result = false;
        // Deletion runs only after existsById finds the id for this direction, and the delete adds
        // user and device conditions, so the method returns true even when those conditions leave
        // the row in place.
        if (database != null && existsById(isUpload, fileId)) {
            database.execSQL("delete from download_record where _id=?" +
                             "and transfers_type=?" +
                             " and userid=? and device_id=?",
                             new Object[] { String.valueOf(fileId),
                                            isUpload == true ? "1" : "0",
                                            getCurrentAccount().getUserId(),
                                            getCurrentAccount().getDeviceId()
                             });
            result = true;
        }

        return result;
    }

    /**
     * 功能描述: 删除此服务器地址的未完成记录
     */
    public boolean deleteUnfinishedRecords(boolean isUpload, List<? extends IFileBean> records) {
        // Status 3 is the finished state, so every record in any other status is removed. The
        // match is by server path rather than _id, which removes all rows with that path in this
        // direction for the current user and device.
        if (database == null || records == null || records.size() == 0) {
            return false;
        }
        // A failure in any delete rolls back all of them and returns false.
        database.beginTransaction();
        try {
            for (IFileBean file : records) {
                // 状态 3 表示已完成
                if (file.getStatus() != 3) {
                    database.execSQL("delete from download_record where server_uri=?" +
                                     "and transfers_type=?" +
                                     " and userid=?" +
                                     " and device_id=?",
                                     new Object[] { file.getServerPath(),
                                                    isUpload == true ? "1" : "0",
                                                    getCurrentAccount().getUserId(),
                                                    getCurrentAccount().getDeviceId()
                                     });
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * 功能描述: 根据ID删除已完成的记录
     */
    public boolean deleteFinishedRecords(boolean isUpload, List<? extends IFileBean> records) {
        if (database == null || records == null || records.size() == 0) {
            return false;
        }
        database.beginTransaction();
        try {
            for (IFileBean record : records) {
                // Only records in status 3 are deleted, each matched by its own _id; records in
                // other states in the list are skipped.
                if (record.getStatus() == 3) {
                    database.execSQL("delete from download_record where _id=?" +
                                     "and transfers_type=?" +
                                     "and userid=? and device_id=?",
                                     new Object[] { record.getId(),
                                                    isUpload == true ? "1" : "0",
                                                    getCurrentAccount().getUserId(),
                                                    getCurrentAccount().getDeviceId()
                                     });
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * 功能描述: 将某条上传记录标记为已清除
     */
    public boolean markCleared(IFileBean transfer) {
        // transfers_type is fixed to 1, so only upload rows are marked, and the match uses server
        // path alone, so every upload row with that path is flagged whatever its user or device.
        // Returns true whether or not any row changed.
        if (database == null || transfer == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("is_clear", 1);

        database.update("download_record", values, "server_uri =?" +
                                                   "and transfers_type=?",
                        new String[] { transfer.getServerPath(), "1" });

        return true;
    }

    /**
     * 功能描述: 将多条上传记录标记为已清除
     */
    public boolean markAllCleared(List<? extends IFileBean> transfers) {
        if (database == null || transfers == null || transfers.size() == 0) {
            return false;
        }
        // Applies the same marking as markCleared to each item in one transaction, so either the
        // whole list is flagged or none of it is.
        database.beginTransaction();
        try {
            for (IFileBean transfer : transfers) {
                ContentValues values = new ContentValues();
                values.put("is_clear", 1);

                database.update("download_record", values, "server_uri =? and transfers_type=?",
                                new String[] { transfer.getServerPath(), "1" });
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * 功能描述: 查询未被清除的记录列表
     */
    public List<FileBean> getUnclearedRecords(boolean isUpload, int userId) {
        // Returns null, not an empty list, both when the database is closed and when no uncleared
        // rows match, so callers need a null check.
        List<FileBean> records = new ArrayList<FileBean>();
        if (database == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            // Ascending _id puts the oldest inserted rows first; rows with is_clear 1 from
            // markCleared are hidden here but stay in the table.
            cursor = database.rawQuery("select * from download_record " +
                                       "where userid =? " +
                                       "and device_id=? " +
                                       "and transfers_type=? " +
                                       "and is_clear = 0 " +
                                       "order by _id asc",
                                       new String[] { String.valueOf(userId),
                                                      getCurrentAccount().getDeviceId(),
                                                      isUpload == true ? "1" : "0"
                                       });

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The query already filters on transfers_type, so readFileBean accepts every row
                // here; the isClosed check ends the loop if the cursor has been closed.
                do {
                    FileBean record = readFileBean(isUpload, cursor);
                    records.add(record);

                } while (!cursor.isClosed() && cursor.moveToNext());
            } else {
                records = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return records;
    }

    /**
     * 功能描述: 查询已完成的记录列表
     */
    public List<IFileBean> getFinishedRecords(boolean isUpload, int userId, int shareType) {
        List<IFileBean> records = new ArrayList<IFileBean>();
        if (database == null) {
            return null;
        }
        // Status 3 selects finished transfers, the shareType argument is compared against the
        // filetype column, and the highest _id, the newest row, comes first.
        Cursor cursor = database.rawQuery("select * from download_record " +
                                          " where status =? " +
                                          "and userid =?" +
                                          "and transfers_type=? " +
                                          "and filetype=? " +
                                          "and device_id=? " +
                                          "order by _id desc",
                                          new String[] { String.valueOf(3),
                                                         String.valueOf(userId),
                                                         isUpload == true ? "1" : "0",
                                                         String.valueOf(shareType),
                                                         getCurrentAccount().getDeviceId(),
                                          });
        try {
            // No rows returns null instead of an empty list; the finally block still closes the
            // cursor.
            if (cursor.getCount() <= 0) {
                return null;
            }
            cursor.moveToFirst();
            do {
                FileBean record = readFileBean(isUpload, cursor);
                records.add(record);
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * 功能描述: 更新下载任务的状态
     */
    public boolean updateStatus(boolean isUpload, IFileBean record) {
        if (database == null || record == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        // Rewrites status on every row with this server path in this direction for the current
        // user and device; local_path is written only when the status is 3, so the path is saved
        // together with the finished state.
        values.put("status", record.getStatus());
        if (record.getStatus() == 3) {
            values.put("local_path", record.getLocalPath());
        }

        database.update("download_record", values, "server_uri =?" +
                                                   "and transfers_type=?" +
                                                   " and userid=?" +
                                                   "  and device_id=?",
                        new String[] { record.getServerPath(),
                                       isUpload == true ? "1" : "0",
                                       getCurrentAccount().getUserId() + "",
                                       getCurrentAccount().getDeviceId()
                        });

        values.clear();
        return true;
    }

    /**
     * 功能描述: 更新文件的已完成大小
     */
    public boolean updateCompletedSize(boolean isUpload, IFileBean record) {
        if (database == null || record == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        // Uses the same row match as updateStatus. readFileBean derives progress from this value:
        // a completed_size of 512 with a total_size of 2048 reads back as 25 percent.
        values.put("completed_size", record.getCompletedSize());
        if (record.getStatus() == 3) {
            values.put("local_path", record.getLocalPath());
        }

        database.update("download_record",
                        values,
                        "server_uri =?" +
                                "and transfers_type=?" +
                                " and userid=?" +
                                "" +
                                " and device_id=?",
                        new String[] { record.getServerPath(),
                                       isUpload == true ? "1" : "0",
                                       "" + getCurrentAccount().getUserId(),
                                       getCurrentAccount().getDeviceId()
                        });
        return true;
    }

    /**
     * 功能描述: 更新文件的HASH CODE
     */
    public boolean updateHashCode(IFileBean record) {
        if (database == null || record == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        // transfers_type is fixed to 1, so only upload rows get the new hash; local_path is
        // written alongside it when the record's status is 3.
        values.put("hashcode", record.getHashCode());
        if (record.getStatus() == 3) {
            values.put("local_path", record.getLocalPath());
        }

        database.update("download_record", values, "server_uri =?" +
                                                   "and transfers_type=? " +
                                                   " and userid=?" +
                                                   " and device_id=?",
                        new String[] { record.getServerPath(),
                                       "1",
                                       "" + getCurrentAccount().getUserId(),
                                       getCurrentAccount().getDeviceId()
                        });
        return true;
    }

    /**
     * 功能描述: 更新任务的状态
     */
    public boolean updateStatusBatch(boolean isUpload, List<? extends IFileBean> keys, int status) {
        // Every listed row gets the same status argument, not the status each record carries.
        if (database == null || keys == null || keys.size() == 0) {
            return false;
        }

        // Opens a non-exclusive transaction, which under write-ahead logging lets other
        // connections keep reading during the batch; any failure rolls back all updates and
        // returns false.
        database.beginTransactionNonExclusive();
        try {
            for (IFileBean key : keys) {
                ContentValues values = new ContentValues();
                values.put("status", status);
                // The local path condition checks the record's existing status, not the new status
                // argument, and applies only to downloads.
                if (key.getStatus() == 3 && !isUpload) {
                    values.put("local_path", key.getLocalPath());
                }

                database.update("download_record", values, "server_uri =? " +
                                                           "and transfers_type=?" +
                                                           " and userid=?" +
                                                           " and device_id=?",
                                new String[] { key.getServerPath(), isUpload == true ? "1" : "0",
                                               "" + getCurrentAccount().getUserId(),
                                               getCurrentAccount().getDeviceId()
                                });
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * Builds a FileBean from the cursor's current row, or returns null when the row's
     * transfers_type does not match the requested direction: an upload request needs 1 and a
     * download request needs 0. Callers must move the cursor onto a row first.
     */
    private FileBean readFileBean(boolean isUpload, Cursor cursor) {
        FileBean record = null;
        int transferType = cursor.getInt(cursor.getColumnIndex("transfers_type"));
        if (cursor.getCount() > 0 && isUpload) {
            if (transferType != 1) {
                return record;
            }
        } else if (transferType != 0) {
            return record;
        }

        record = new FileBean();
        record.setServerPath(cursor.getString(cursor.getColumnIndex("server_uri")));
        record.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
        record.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        record.setTotalSize(cursor.getLong(cursor.getColumnIndex("total_size")));
        record.setFileName(cursor.getString(cursor.getColumnIndex("filename")));
        record.setCloudUri(cursor.getString(cursor.getColumnIndex("cloud_uri")));
        record.setUploadByHashUri(cursor.getString(cursor.getColumnIndex("upload_by_hash_uri")));
        record.setCreateTime(cursor.getInt(cursor.getColumnIndex("create_time")));
        record.setUpdateTime(cursor.getInt(cursor.getColumnIndex("update_time")));
        record.setFileType(cursor.getInt(cursor.getColumnIndex("filetype")));
        record.setShareType(cursor.getInt(cursor.getColumnIndex("sharetype")));
        record.setHashCode(cursor.getString(cursor.getColumnIndex("hashcode")));
        record.setCompletedSize(cursor.getLong(cursor.getColumnIndex("completed_size")));
        record.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
        record.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        record.setDepartmentId(cursor.getInt(cursor.getColumnIndex("department_id")));
        record.setShareStaffId(cursor.getInt(cursor.getColumnIndex("share_staff_id")));
        record.setOwnerId(cursor.getInt(cursor.getColumnIndex("owner_id")));
        // Progress is a whole percentage computed in float and then truncated: completed_size 750
        // of total_size 1000 gives 75, and 1 of 3 gives 33.33, which becomes 33.
        record.setProgress((int) (record.getCompletedSize() * 100.0f / record.getTotalSize()));
        return record;
    }

    /**
     * 将云盘账户数据保存到数据库表cloud_user中
     *
     * @param bean
     */
    public void saveAccount(CloudAccountBean bean) {
        // Acts as an upsert keyed on device_id and userid: when a row exists, it is updated with a
        // subset of fields and no insert is made.
        if (isAccountExist(bean)) {
            updateAccount(bean);
            return;
        }
        // An empty account is only logged; the row is still inserted.
        if (TextUtils.isEmpty(bean.getAccount())) {
            Logger.log("account is null");
        }
        // savetime is stored in whole seconds, and getAccounts sorts on it. Values bind by
        // position to the column list, and getFigure must return a bean because its type and
        // picture are read directly.
        database.execSQL(
                "insert into cloud_user(device_id,account,username,savetime,cookie, pin,normalip,lanip,wanip, clientip , port,proxyurl, userid,firmver,totalspace,usedspace,terminalurl, loginstatus,figuretype,figurepic,sex, signature,department,position,product,storage_name)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[] { bean.getDeviceId(),
                               bean.getAccount(),
                               bean.getUserName(),
                               System.currentTimeMillis() / 1000,
                               bean.getCookie(),
                               bean.getStrPin(),
                               bean.getStrNormalIp(),
                               bean.getStrLanIp(),
                               bean.getStrWanIp(),
                               bean.getStrClientIp(),
                               bean.getStrPort(),
                               bean.getStrProxyUrl(),
                               bean.getUserId(),
                               bean.getFirmver(),
                               bean.getRouterTotalSpace(),
                               bean.getRouterUsedSpace(),
                               bean.getCloudTerminalURL(),
                               bean.getLoginStatus(),
                               bean.getFigure().getPicType(),
                               bean.getFigure().getPic(),
                               bean.getGender(),
                               bean.getSignature(),
                               bean.getDepartmentName(),
                               bean.getPosition(),
                               bean.getProduct(),
                               bean.getStorageName(),
                });
    }

    /**
     * 查询云盘账户是否已经保存
     *
     * @param bean
     */
    public boolean isAccountExist(CloudAccountBean bean) {
        Cursor cursor = null;
        try {
            // Matches on device_id plus userid, the same key updateAccount uses.
            cursor = database.rawQuery("select * from cloud_user " +
                        "where  device_id=? and userid =?",
                        new String[] { bean.getDeviceId(), bean.getUserId() + "" });

            if (cursor.getCount() > 0) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 更新云盘账号信息
     *
     * @param bean
     */
    public void updateAccount(CloudAccountBean bean) {
        // Only these nine columns change; address, port, pin, storage space, firmware and the
        // other columns keep the values from the first insert.
        ContentValues values = new ContentValues();
        values.put("cookie", bean.getCookie());
        values.put("username", bean.getUserName());
        values.put("storage_name", bean.getStorageName());
        values.put("figuretype", bean.getFigure().getPicType());
        values.put("figurepic", bean.getFigure().getPic());
        values.put("department", bean.getDepartmentName());
        values.put("position", bean.getPosition());
        // Refreshing savetime moves this account to the front of the list returned by getAccounts.
        values.put("savetime", System.currentTimeMillis() / 1000);
        values.put("account", bean.getAccount());

        database.update("cloud_user", values, "userid =?and device_id=?",
                new String[] { "" + bean.getUserId(), bean.getDeviceId() });
    }



    /**
     * 删除云盘账号
     *
     * @param bean
     */
    public void deleteAccount(CloudAccountBean bean) {
        // Deletes by account and device_id rather than by the userid key that isAccountExist and
        // updateAccount use, so every row with that account on the device is removed.
        database.execSQL("delete from cloud_user where account = ?" +
                         "and device_id=?",
                         new Object[] { bean.getAccount(),
                                        bean.getDeviceId()
                         });
    }

    private CloudAccountBean getCurrentAccount() {
        // Read fresh on each call, so transfer queries use whichever account AccountManager holds
        // at that moment; the device and user conditions depend on that account being set.
        return AccountManager.getInstance().getAccount();
    }

    public List<CloudAccountBean> getAccounts() {
        if (database == null) {
            return null;
        }
        List<CloudAccountBean> accounts = new ArrayList<CloudAccountBean>();
        // Lists saved accounts from every device, most recently saved first, or returns null when
        // the database is closed or the table is empty.
        Cursor cursor = database.rawQuery("select * from cloud_user order by savetime desc", new String[0]);
        try {
            if (cursor.getCount() <= 0) {
                return null;
            }
            cursor.moveToFirst();
            do {
                // Gender, signature, login status, firmware and savetime are stored by saveAccount
                // but not read back here, so the returned beans leave them at their defaults.
                CloudAccountBean accountBean = new CloudAccountBean();
                accountBean.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
                accountBean.setStorageName(cursor.getString(cursor.getColumnIndex("storage_name")));
                accountBean.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                accountBean.setCookie(cursor.getString(cursor.getColumnIndex("cookie")));
                accountBean.setUserName(cursor.getString(cursor.getColumnIndex("username")));
                accountBean.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
                accountBean.setCloudTerminalURL(cursor.getString(cursor.getColumnIndex("terminalurl")));
                accountBean.setStrWanIp(cursor.getString(cursor.getColumnIndex("wanip")));
                accountBean.setStrLanIp(cursor.getString(cursor.getColumnIndex("lanip")));
                accountBean.setStrClientIp(cursor.getString(cursor.getColumnIndex("clientip")));
                accountBean.setStrNormalIp(cursor.getString(cursor.getColumnIndex("normalip")));
                accountBean.setStrProxyUrl(cursor.getString(cursor.getColumnIndex("proxyurl")));
                accountBean.setStrPort(cursor.getString(cursor.getColumnIndex("port")));
                accountBean.setStrPin(cursor.getString(cursor.getColumnIndex("pin")));
                // The head figure is rebuilt as a new HeadFigureBean from the two figure columns.
                HeadFigureBean headFigure = new HeadFigureBean();
                headFigure.setPic(cursor.getString(cursor.getColumnIndex("figurepic")));
                headFigure.setPicType(cursor.getInt(cursor.getColumnIndex("figuretype")));
                accountBean.setFigure(headFigure);
                accountBean.setRouterTotalSpace(cursor.getString(cursor.getColumnIndex("totalspace")));
                accountBean.setRouterUsedSpace(cursor.getString(cursor.getColumnIndex("usedspace")));
                accountBean.setDepartmentName(cursor.getString(cursor.getColumnIndex("department")));
                accountBean.setPosition(cursor.getString(cursor.getColumnIndex("position")));
                accountBean.setProduct(cursor.getString(cursor.getColumnIndex("product")));
                accounts.add(accountBean);
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return accounts;
    }
}

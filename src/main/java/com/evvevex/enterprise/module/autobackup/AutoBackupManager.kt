/*
 * Keeps per-account auto-backup settings in a singleton and turns them into upload tasks.
 * refreshAutoBackup reads the photo flag from PreferenceStore, using a region made of the account
 * string plus the device id. If the flag is on, it scans the stored backup directory and registers
 * media observers; otherwise it unregisters them. scanBackupFolder lists the directory and hands
 * the files to a background FileListUploader. That uploader filters them through
 * buildCloudFileList and queues them with TransferManager, while uploadFile queues a single file
 * the same way.
 */
package com.evvevex.enterprise.module.autobackup

import android.annotation.SuppressLint
import android.os.Handler
import android.provider.MediaStore
import com.common.log.Logger
import com.evvevex.a.list.DeviceInfo
import com.evvevex.a.list.FileUtil
import com.evvevex.enterprise.util.FileHasher
import com.evvevex.a.list.PreferenceStore
import com.evvevex.enterprise.R
import com.evvevex.enterprise.SysApp
import com.evvevex.enterprise.bean.CloudFileBean
import com.evvevex.enterprise.data.AccountManager
import com.evvevex.enterprise.data.FileIcons
import com.evvevex.enterprise.module.downloadAndUpload.FileBean
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager
import java.io.File

@SuppressLint("StaticFieldLeak")
object AutoBackupManager {

    private var autoBackupPhoto: Boolean = false
    private var backupVideo: Boolean = false
    private var backupFolders: ArrayList<String>? = null
    private var backupPath: String = ""

    private var backupObserver: ImageContentObserver? = null
    private var mediaObserver: ImageContentObserver? = null

    fun refreshAutoBackup() {
        // With no account, backup is switched off without reading preferences, and backupFolders
        // and the path cache are left untouched.
        if (AccountManager.getInstance().account.account == null) {
            autoBackupPhoto = false
        } else {
            // Only the exact stored string "true" enables backup; a missing value gives null and
            // therefore false.
            autoBackupPhoto =
                PreferenceStore.getInstance().getByRegion(
                    AccountManager.getInstance().account.account.toString() + AccountManager.getInstance().account.deviceId,
                    "auto_backup_photo"
                )?.toString() == "true"

            if (backupFolders == null) {
                backupFolders = arrayListOf()
            }
            // Called only to load the stored path into the backupPath cache.
            getBackupPath()
        }
        Logger.i("isAutoBackupPhoto:$autoBackupPhoto")

        // Every refresh with the flag on re-lists the directory and queues all of its files again.
        if (autoBackupPhoto) {
            scanBackupFolder()
            registerObservers()
        } else {
            unregisterObserver()
        }
    }

    fun scanBackupFolder() {
        val path = getBackupPath()
        // The first 6 characters are stripped, so shorter stored paths are skipped without any
        // upload.
        if (path.length >= 6) {
            // the stored backup path carries a 6-character prefix before the local directory
            val localPath = path.substring(6)
            val localdir = File(localPath)
            // listFiles returns null when the path is not a readable directory; FileListUploader
            // returns early on null or empty.
            val files = localdir.listFiles()
            // A new thread is started on every scan and is not tracked or joined.
            Thread(FileListUploader(files)).start()
        }
    }

    fun uploadFile(mPath: String, filename: String) {
        // A trailing slash is removed, e.g. "/sdcard/DCIM/a.jpg/" becomes "/sdcard/DCIM/a.jpg".
        val path: String =
            if (mPath.endsWith("/"))
                mPath.substring(0, mPath.lastIndexOf('/'))
            else
                mPath

        val fileBean = FileBean()
        fileBean.localPath = path
        var filename = filename
        if (filename.isEmpty()) {
            filename = path.substring(path.lastIndexOf('/') + 1, path.length)
        }

        // Takes the parent folder name: "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera"
        // and then "Camera". A path without '/' makes substring(0, -1) throw.
        var name = path.substring(0, path.lastIndexOf("/"))
        name = name.substring(name.lastIndexOf("/") + 1, name.length)

        Logger.d("folderName:$name")
        var serverPath = getBackupPath()
        if (serverPath.isEmpty()) {
            serverPath = serverPath.substring(serverPath.lastIndexOf('/') + 1, serverPath.length)
        }
        fileBean.fileName = filename
        // The server path joins the localized "from" string, the device model, the folder and the
        // file name, e.g. "...model/Camera/a.jpg".
        fileBean.setServerPath(
            SysApp.getAppContext().getString(R.string.from) + DeviceInfo.getDeviceModel() +
                    "/" + name + "/" + filename
        )
        fileBean.setFileType(4)
        fileBean.status = 0
        fileBean.setShareType(4)
        fileBean.totalSize = FileUtil.getFileSize(path)
        fileBean.departmentId = 0
        fileBean.setShareStaffId(AccountManager.getInstance().account.getUserId())
        fileBean.ownerId = AccountManager.getInstance().account.getUserId()
        fileBean.userId = AccountManager.getInstance().account.getUserId()
        // The hash is computed synchronously on the caller's thread before the task is inserted.
        fileBean.hashCode = FileHasher.computeFileHash(path)
        TransferManager.getInstance().insertTaskRecord(true, true, fileBean)
    }

    /**
     * Runs off the main thread so that listing results are converted and queued in the background.
     */
    internal class FileListUploader(private val files: Array<File>?) : Runnable {
        override fun run() {
            if (files == null || files.isEmpty()) {
                return
            }
            val filelist = buildCloudFileList(files)
            TransferManager.getInstance().insertTaskList(
                true,
                true,
                filelist,
                AccountManager.getInstance().account.getUserId()
            )
        }
    }

    /**
     * Keeps only non-directory entries whose FileIcons mime category is 4; unlike uploadFile, it
     * sets neither userId nor a hash.
     */
    fun buildCloudFileList(files: Array<File>): List<CloudFileBean> {
        val filelist = arrayListOf<CloudFileBean>()
        for (localfile in files) {
            if (localfile.isDirectory) continue
            if (FileIcons.getMimeCategory(localfile.name) != 4)
                continue

            var path = localfile.absolutePath
            var filename = localfile.name
            if (path.endsWith("/")) {
                path = path.substring(0, path.lastIndexOf('/'))
            }
            val fileBean = CloudFileBean()
            fileBean.localPath = path

            if (filename.isEmpty()) {
                filename = path.substring(path.lastIndexOf('/') + 1, path.length)
            }

            var serverPath = getBackupPath()
            if (serverPath.isEmpty()) {
                serverPath = serverPath.substring(serverPath.lastIndexOf('/') + 1, serverPath.length)
            }
            // Same parent-folder extraction as in uploadFile; absolute paths always contain '/',
            // so the substring is safe here.
            var name = path.substring(0, path.lastIndexOf("/"))
            name = name.substring(name.lastIndexOf("/") + 1, name.length)

            Logger.d("folderName:$name")

            fileBean.fileName = filename
            fileBean.setServerPath(
                SysApp.getAppContext().getString(R.string.from) + DeviceInfo.getDeviceModel() +
                        "/" + name + "/" + filename
            )
            fileBean.setFileType(4)
            fileBean.status = 0
            fileBean.setShareType(4)
            fileBean.totalSize = FileUtil.getFileSize(path)
            fileBean.departmentId = 0
            fileBean.setShareStaffId(AccountManager.getInstance().account.getUserId())
            fileBean.ownerId = AccountManager.getInstance().account.getUserId()
            filelist.add(fileBean)
        }
        return filelist
    }

    /**
     * The list is only recreated when null, since replacing an empty list changes nothing.
     */
    fun setBackupPath(path: String) {
        if (backupFolders == null || backupFolders!!.isEmpty())
            backupFolders = arrayListOf()
        backupPath = path
        // An empty path clears the in-memory cache but not the stored value, so the next
        // getBackupPath call reloads the old path.
        if (!backupPath.isEmpty()) {
            PreferenceStore.getInstance().putWithKey(
                AccountManager.getInstance().account.account.toString() + AccountManager.getInstance().account.deviceId,
                "back_path",
                path
            )
        }
    }

    /**
     * While the cache is empty, each call reads preferences again; a stored empty string keeps it
     * empty.
     */
    fun getBackupPath(): String {
        if (backupPath.isEmpty()) {
            val path = PreferenceStore.getInstance().getByRegion(
                AccountManager.getInstance().account.account.toString() + AccountManager.getInstance().account.deviceId,
                "back_path"
            )
            if(path!=null)
                backupPath = path.toString()
        }
        return backupPath
    }

    fun removeBackupFolder(folder: String) {
        // Throws if backupFolders is still null, i.e. before refreshAutoBackup found an account or
        // setBackupPath ran.
        val folders = backupFolders!!
        if (folders.contains(folder)) {
            folders.remove(folder)
        }
    }

    /**
     * These setters change memory only; observer registration follows on the next
     * refreshAutoBackup or unregisterObserver.
     */
    fun setAutoBackupPhoto(autoBackupPhoto: Boolean) {
        this.autoBackupPhoto = autoBackupPhoto
    }

    fun setBackupVideo(backupVideo: Boolean) {
        this.backupVideo = backupVideo
    }

    fun isAutoBackupPhoto(): Boolean {
        return autoBackupPhoto
    }

    fun isBackupVideo(): Boolean {
        return backupVideo
    }


    fun registerObservers() {
        val mResolver = SysApp.getAppContext().contentResolver
        // The previous observer is unregistered first, so repeated calls do not stack
        // registrations.
        mediaObserver?.let { mResolver.unregisterContentObserver(it) }
        backupObserver = ImageContentObserver(Handler(SysApp.getAppContext()!!.mainLooper))

        mediaObserver = ImageContentObserver(Handler(SysApp.getAppContext()!!.mainLooper))

        // One observer instance receives both the external and the internal image URIs, including
        // descendant URIs because the flag is true.
        mResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
            mediaObserver!!
        )
        mResolver.registerContentObserver(
            MediaStore.Images.Media.INTERNAL_CONTENT_URI, true,
            mediaObserver!!
        )
    }

    fun unregisterObserver() {
        // Observers stay registered while video backup is on, even if photo backup is off.
        if (!autoBackupPhoto && !backupVideo) {
            val mResolver = SysApp.getAppContext().contentResolver
            if (mediaObserver != null) mResolver.unregisterContentObserver(mediaObserver!!)
            mediaObserver = null
        }
    }
}

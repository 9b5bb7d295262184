package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.FolderBean;
import com.evvevex.enterprise.bean.MusicShowBean;
import com.evvevex.enterprise.bean.VideoBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.uploadFiles.contract.LoadCallback;
import com.evvevex.enterprise.module.uploadFiles.contract.ProgressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地文件(相册/视频/音乐)的加载，以及把选中的文件加入上传队列。<br>
 * 每个加载/上传都在后台线程执行，结果通过回调返回(回调所在线程为后台线程)。
 * cancel() 之后，之前提交的任务不再回调，也不再加入上传队列。
 */
public class CloudFileManager {

    private static CloudFileManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * 每次cancel加一，任务只在提交时的值未变时回调
     */
    private volatile int generation = 0;

    public static synchronized CloudFileManager getInstance() {
        if (instance == null) {
            instance = new CloudFileManager();
        }
        return instance;
    }

    public void cancel() {
        generation++;
    }

    /**
     * 目标文件夹加文件名，例如 ("/a", "b.jpg") 和 ("/a/", "b.jpg") 都得到 "/a/b.jpg"
     */
    public static String joinPath(String dir, String name) {
        if (TextUtils.isEmpty(dir)) {
            dir = "/";
        }
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }

    /**
     * 本地视频 (VideoBean)
     */
    public void getLocalFiles(final Context context, final LoadCallback callback) {
        submit(callback, new Loader() {
            @Override
            public List<?> load() {
                return queryVideos(context);
            }
        });
    }

    /**
     * 相册 folderId 中的图片 (CloudFileBean)，type 0 只要未备份过的，其它为全部
     */
    public void loadFiles(final Context context, final int type, final String folderId, final LoadCallback callback) {
        submit(callback, new Loader() {
            @Override
            public List<?> load() {
                Set<String> backedUp = type == 0 ? getBackedUpPaths() : Collections.<String>emptySet();
                List<CloudFileBean> files = new ArrayList<>();
                for (LocalMedia m : queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4)) {
                    if ((folderId == null || folderId.equals(m.bucketId)) && !backedUp.contains(m.path)) {
                        CloudFileBean bean = new CloudFileBean();
                        bean.setLocalPath(m.path);
                        bean.setFileName(m.name);
                        bean.setTotalSize(m.size);
                        bean.setFileType(4);
                        files.add(bean);
                    }
                }
                return files;
            }
        });
    }

    /**
     * 所有含图片的相册 (FolderBean)，按相册分组
     */
    public void loadFolders(final Context context, final LoadCallback callback) {
        submit(callback, new Loader() {
            @Override
            public List<?> load() {
                Map<String, FolderBean> folders = new LinkedHashMap<>();
                for (LocalMedia m : queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4)) {
                    FolderBean folder = folders.get(m.bucketId);
                    if (folder == null) {
                        folder = new FolderBean();
                        folder.folderId = m.bucketId;
                        folder.foldername = m.bucketName;
                        folder.path = new File(m.path).getParent();
                        folder.fileName = m.name;
                        folder.type = "image";
                        folder.bitmap = decodeThumbnail(m.path);
                        folders.put(m.bucketId, folder);
                    }
                    folder.count++;
                }
                return new ArrayList<>(folders.values());
            }
        });
    }

    /**
     * 未备份过的音乐 (MusicShowBean)
     */
    public void loadMusicFiles(final Context context, final LoadCallback callback) {
        submit(callback, new Loader() {
            @Override
            public List<?> load() {
                return queryMusic(context, getBackedUpPaths());
            }
        });
    }

    /**
     * 全部音乐 (MusicShowBean)
     */
    public void loadMusicList(final Context context, final LoadCallback callback) {
        submit(callback, new Loader() {
            @Override
            public List<?> load() {
                return queryMusic(context, Collections.<String>emptySet());
            }
        });
    }

    /**
     * 上传文件，files 为 VideoBean(只上传选中的) 或 CloudFileBean(本地路径) 列表。
     * 回调加入的任务数
     */
    public void uploadFiles(final List<?> files, final CloudFileBean target, final ProgressCallback callback) {
        final List<String> paths = new ArrayList<>();
        for (Object o : files) {
            if (o instanceof VideoBean) {
                if (((VideoBean) o).isChecked()) {
                    paths.add(((VideoBean) o).getPath());
                }
            } else if (o instanceof CloudFileBean) {
                paths.add(((CloudFileBean) o).getLocalPath());
            }
        }
        submitUpload(paths, target, callback);
    }

    public void uploadMusic(List<MusicShowBean> music, CloudFileBean target, ProgressCallback callback) {
        List<String> paths = new ArrayList<>();
        for (MusicShowBean m : music) {
            paths.add(m.getMusicPath());
        }
        submitUpload(paths, target, callback);
    }

    /**
     * 上传选中相册中的全部图片
     */
    public void uploadFolders(final Context context, final List<FolderBean> folders, final CloudFileBean target,
                              final ProgressCallback callback) {
        final int gen = generation;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Set<String> ids = new HashSet<>();
                for (FolderBean f : folders) {
                    ids.add(f.folderId);
                }
                List<String> paths = new ArrayList<>();
                for (LocalMedia m : queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4)) {
                    if (ids.contains(m.bucketId)) {
                        paths.add(m.path);
                    }
                }
                addUploadTasks(gen, paths, target, callback);
            }
        });
    }

    private void submitUpload(final List<String> paths, final CloudFileBean target, final ProgressCallback callback) {
        final int gen = generation;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                addUploadTasks(gen, paths, target, callback);
            }
        });
    }

    /**
     * 为每个本地文件生成上传任务(目标为 target 文件夹)，一次加入上传队列
     */
    private void addUploadTasks(int gen, List<String> paths, CloudFileBean target, ProgressCallback callback) {
        List<FileBean> beans = new ArrayList<>();
        for (String localPath : paths) {
            File file = new File(localPath);
            if (!file.isFile()) {
                continue;
            }
            FileBean bean = new FileBean();
            bean.setLocalPath(localPath);
            bean.setFileName(file.getName());
            bean.setTotalSize(file.length());
            bean.setServerPath(joinPath(target.getServerPath(), file.getName()));
            bean.setFileType(FileIcons.getMimeCategory(file.getName()));
            bean.setStatus(0);
            bean.setDepartmentId(target.getDepartmentId());
            bean.setShareStaffId(target.getShareStaffId());
            bean.setShareType(target.getShareType());
            bean.setOwnerId(target.getOwnerId());
            bean.setCloudUri(FileUrls.buildUploadUrl(target, bean.getServerPath()));
            bean.setUploadByHashUri(FileUrls.buildUploadByHashUrl(target, bean.getServerPath()));
            beans.add(bean);
        }
        if (gen != generation) {
            return;
        }
        TransferManager.getInstance().addTasks(true, beans, AccountManager.getInstance().getAccount().getUserId());
        if (callback != null) {
            callback.onProgress(beans.size());
        }
    }

    private interface Loader {
        List<?> load();
    }

    private void submit(final LoadCallback callback, final Loader loader) {
        final int gen = generation;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<?> result;
                try {
                    result = loader.load();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    result = new ArrayList<>();
                }
                if (gen == generation && callback != null) {
                    callback.onLoaded(result);
                }
            }
        });
    }

    /**
     * 已上传完成的本地文件路径(当前用户、当前设备)
     */
    private Set<String> getBackedUpPaths() {
        Set<String> paths = new HashSet<>();
        if (EcloudDbManager.database == null) {
            return paths;
        }
        Cursor cursor = EcloudDbManager.database.rawQuery("select local_path from download_record"
                        + " where transfers_type=? and status=? and userid=? and device_id=?",
                new String[]{"1", "3", String.valueOf(AccountManager.getInstance().getAccount().getUserId()),
                        String.valueOf(AccountManager.getInstance().getAccount().getDeviceId())});
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    private List<VideoBean> queryVideos(Context context) {
        List<VideoBean> videos = new ArrayList<>();
        for (LocalMedia m : queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 3)) {
            VideoBean video = new VideoBean();
            video.setDisplayname(m.name);
            video.setPath(m.path);
            video.setThumbPath(m.path);
            video.setSize(m.size);
            long seconds = m.duration / 1000;
            video.setStrVedioTime(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            videos.add(video);
        }
        return videos;
    }

    /**
     * 按首字母排序，每组第一首为 TopBean(显示字母标题)
     */
    private List<MusicShowBean> queryMusic(Context context, Set<String> excluded) {
        List<MusicShowBean> music = new ArrayList<>();
        for (LocalMedia m : queryMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2)) {
            if (excluded.contains(m.path)) {
                continue;
            }
            MusicShowBean bean = new MusicShowBean();
            bean.setFilename(m.title);
            bean.setPeople(m.artist);
            bean.setMusicPath(m.path);
            if (m.albumId > 0) {
                bean.setStrBitmapPath("content://media/external/audio/albumart/" + m.albumId);
            }
            char c = m.title.isEmpty() ? '#' : Character.toUpperCase(m.title.charAt(0));
            bean.setFirstChar(Character.isLetter(c) && c < 128 ? c : '#');
            music.add(bean);
        }
        Collections.sort(music);
        for (int i = 0; i < music.size(); i++) {
            music.get(i).setTopBean(i == 0 || music.get(i - 1).getFirstChar() != music.get(i).getFirstChar());
        }
        return music;
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 100 && options.outHeight / (sample * 2) >= 100) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static class LocalMedia {
        String path;
        String name;
        String title;
        String artist;
        String bucketId;
        String bucketName;
        long size;
        long duration;
        long albumId;
    }

    /**
     * 从媒体库查询本地文件，按添加时间从新到旧。媒体库不可用或为空时，
     * 遍历外部存储，按扩展名(FileIcons.getMimeCategory == category)收集
     */
    private List<LocalMedia> queryMedia(Context context, Uri uri, int category) {
        List<LocalMedia> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " desc");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            walk(Environment.getExternalStorageDirectory(), category, list);
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                LocalMedia m = new LocalMedia();
                m.path = getString(cursor, MediaStore.MediaColumns.DATA);
                if (TextUtils.isEmpty(m.path) || !new File(m.path).isFile()) {
                    continue;
                }
                fill(m, new File(m.path));
                String name = getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
                m.name = TextUtils.isEmpty(name) ? m.name : name;
                String title = getString(cursor, MediaStore.MediaColumns.TITLE);
                m.title = TextUtils.isEmpty(title) ? m.title : title;
                String artist = getString(cursor, MediaStore.Audio.AudioColumns.ARTIST);
                m.artist = artist == null ? "" : artist;
                String bucketId = getString(cursor, MediaStore.Images.ImageColumns.BUCKET_ID);
                m.bucketId = TextUtils.isEmpty(bucketId) ? m.bucketId : bucketId;
                String bucketName = getString(cursor, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                m.bucketName = TextUtils.isEmpty(bucketName) ? m.bucketName : bucketName;
                m.duration = getLong(cursor, MediaStore.Video.VideoColumns.DURATION);
                m.albumId = getLong(cursor, MediaStore.Audio.AudioColumns.ALBUM_ID);
                list.add(m);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void walk(File dir, int category, List<LocalMedia> list) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                walk(f, category, list);
            } else if (FileIcons.getMimeCategory(f.getName()) == category) {
                LocalMedia m = new LocalMedia();
                m.path = f.getAbsolutePath();
                fill(m, f);
                list.add(m);
            }
        }
    }

    /**
     * 由文件本身得到的默认值；bucketId 与媒体库相同，为父目录小写路径的 hashCode
     */
    private static void fill(LocalMedia m, File f) {
        m.name = f.getName();
        int dot = m.name.lastIndexOf('.');
        m.title = dot > 0 ? m.name.substring(0, dot) : m.name;
        m.artist = "";
        m.size = f.length();
        String parent = f.getParent() == null ? "" : f.getParent();
        m.bucketId = String.valueOf(parent.toLowerCase(Locale.ROOT).hashCode());
        m.bucketName = new File(parent).getName();
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}

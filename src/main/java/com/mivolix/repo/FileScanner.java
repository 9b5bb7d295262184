/*
 * Finds files on external storage and emits them as lists through observables. search walks the
 * whole storage tree for names containing a keyword, and scanChats walks a fixed set of chat-app
 * folders. Both recursive walkers append into one shared results list. Each subscription clears
 * that list before walking and then emits it in a single onNext. Excluded directories and
 * dot-named or hidden entries are skipped.
 */
package com.mivolix.repo;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.mivolix.entity.FileItem;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileScanner implements SearchSource, ScanSource {

    public static FileScanner instance;

    /**
     * Shared accumulator for both walkers; recursive calls add to it directly and the top-level
     * call returns the same list instance.
     */
    private List<FileItem> results;


    public static synchronized FileScanner getInstance() {
        if (null == instance) {
            instance = new FileScanner();
        }
        return instance;
    }

    public FileScanner() {
        results = new ArrayList<>();
    }


    @Override
    public rx.Observable<List<FileItem>> search(Context context, String key) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<List<FileItem>>() {
            @Override
            public void call(rx.Subscriber<? super List<FileItem>> subscriber) {
                // Clearing here rather than inside the recursive walker keeps items added by
                // nested calls while dropping the previous subscription's items. No onCompleted
                // follows the onNext.
                results.clear();
                subscriber.onNext(searchWithTiming(context, key));
            }
        });
    }


    @Override
    public rx.Observable<List<FileItem>> scanChats(boolean isWeChat) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<List<FileItem>>() {
            @Override
            public void call(rx.Subscriber<? super List<FileItem>> subscriber) {
                results.clear();
                subscriber.onNext(collectChatFiles("", isWeChat));
            }
        });
    }

    private List<FileItem> searchWithTiming(Context context, String key) {
        long startTime = System.currentTimeMillis();
        Log.e("tag", "start  time:" + startTime);
        // An empty path makes the walker start at the external storage root.
        scanDirectory("", key);
        long endTime = System.currentTimeMillis();
        Log.e("tag", "end time:" + (endTime - startTime));
        return results;
    }

    private List<FileItem> scanDirectory(String path, String key) {

        // Only the top-level call passes an empty path; recursive calls pass absolute child paths.
        boolean rootNodeScan = path.isEmpty();
        File directory;
        if (rootNodeScan) {
            directory = new File(Environment.getExternalStorageDirectory().getPath());
        } else {
            directory = new File(path);
        }


        File[] children = directory.listFiles();
        // listFiles gives null for paths that are unreadable or are not directories; the shared
        // list is then returned unchanged.
        if (children == null) {
            return results;
        }
        for (File file : children) {
            if (!file.exists()) {
                continue;
            }
            //如果是linux风格的隐藏文件，跳过
            if (file.getName().startsWith(".")) {
                continue;
            }
            //隐藏文件，跳过
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                String absolutePath = file.getAbsolutePath();
                //扫描子目录
                if (!isExcludedDir(absolutePath)) {
                    // The return value is not needed because the nested call adds straight into
                    // the shared list.
                    scanDirectory(file.getAbsolutePath(), key);
                }
            } else {
                String fileName = file.getName();
                // Case-sensitive substring test on the file name only; an empty key matches every
                // file reached.
                if (fileName.contains(key)) {
                    FileItem fileItem = new FileItem();
                    fileItem.setName(file.getName());
                    fileItem.setPath(file.getAbsolutePath());
                    // The stored value is File.getTotalSpace(), the total size of the partition
                    // that holds the file.
                    fileItem.setSize(file.getTotalSpace());
                    results.add(fileItem);
                }
            }
        }

        return results;
    }


    private List<FileItem> collectChatFiles(String path, boolean isWeChat) {
        List<String> dirs = new ArrayList<>();
        // An empty path means the top-level call, which starts from the chosen app's fixed
        // folders; a non-empty path is one subfolder reached by recursion.
        if (path.isEmpty()) {
            String sdPath = Environment.getExternalStorageDirectory().getPath();
            if (isWeChat) {
                dirs.add(sdPath + "/tencent/MicroMsg/WeiXin");
                dirs.add(sdPath + "/tencent/MicroMsg/Download");
            } else {
                dirs.add(sdPath + "/tencent/TIMfile_recv");
                dirs.add(sdPath + "/tencent/QQfile_recv");
                dirs.add(sdPath + "/tencent/QQ_Images");
                dirs.add(sdPath + "/tencent/Tim_Images");
                dirs.add(sdPath + "/tencent/Tim/photo");

                dirs.add(sdPath + "/tencent/MobileQQ/shortvideo");
                dirs.add(sdPath + "/tencent/Tim/shortvideo");

                dirs.add(sdPath + "/TencentFile");
            }
        } else {
            dirs.add(path);
        }
        File[] files = new File[dirs.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(dirs.get(i));
        }
        for (File file : files) {
            if (!file.exists()) {
                continue;
            }
            File[] subs = file.listFiles();
            if (subs == null) {
                continue;
            }
            for (File f : subs) {
                if (!f.exists()) {
                    continue;
                }
                String subPath = f.getAbsolutePath();
                //有些目录必须跳过
                if (f.isDirectory()) {
                    // Subdirectories pass the same exclusion, dot-name and hidden checks as in the
                    // keyword search before being walked.
                    if (!isExcludedDir(subPath) && !f.getName().startsWith(".") && !f.isHidden()) {
                        collectChatFiles(subPath, isWeChat);
                    }
                } else {
                    if (f.getName().startsWith(".")) {
                        continue;
                    }
                    if (f.isHidden()) {
                        continue;
                    }
                    //没有后缀名的文件排除掉
                    if (f.getName().indexOf(".") < 0) {
                        continue;
                    }
                    FileItem fileItem = new FileItem();
                    fileItem.setName(f.getName());
                    fileItem.setPath(f.getAbsolutePath());
                    fileItem.setSize(f.getTotalSpace());
                    results.add(fileItem);
                }
            }
        }
        return results;
    }

    /**
     * 以下是扫描时排除的目录名单
     */
    private boolean isExcludedDir(String path) {
        // Exact string comparison against the storage root plus a fixed suffix, so a path with a
        // trailing slash or different letter case does not match.
        String sdPath = Environment.getExternalStorageDirectory().getPath();
        if (path.equals(sdPath + "/tencent/MobileQQ/shortvideo/thumbs")) {
            return true;
        }
        if (path.equals(sdPath + "/tencent/Tim/shortvideo/thumbs")) {
            return true;
        }
        if (path.equals(sdPath + "/TencentFile/data")) {
            return true;
        }
        if (path.equals(sdPath + "/TencentFile/plugins")) {
            return true;
        }
        if (path.equals(sdPath + "/TencentFile/data")) {
            return true;
        }
        if (path.equals(sdPath + "/Android/data")) {
            return true;
        }
        return false;
    }
}

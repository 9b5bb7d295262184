package com.mivolix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivolix.entity.FileItem;
import com.mivolix.repo.FileRepository;
import com.mivolix.repo.FileScanner;
import com.mivolix.repo.callback.ResultSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 在外部存储中按文件名搜索本地文件；搜索在后台线程执行，结果在主线程回调
 */
public class FileSearcher {

    private static FileSearcher instance;
    private Context context;

    public interface SearchCallback {
        void onResult(List<FileItem> files);

        void onError(String message);
    }

    public static synchronized FileSearcher getInstance() {
        if (instance == null) {
            instance = new FileSearcher();
        }
        return instance;
    }

    public FileSearcher with(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * reset 为 false 时(加载更多)同样重新搜索，结果总是完整列表
     */
    public void search(boolean reset, String key, SearchCallback callback) {
        deliver(FileRepository.getInstance(FileScanner.getInstance(), FileScanner.getInstance())
                .search(context, key), callback);
    }

    /**
     * Runs the source on a background thread and hands its result or error to the callback on the
     * main thread; ChatFileScanner delivers its scans the same way.
     */
    public static void deliver(Observable<List<FileItem>> source, final SearchCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        source
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultSubscriber<List<FileItem>>() {
                    @Override
                    public void onSuccess(List<FileItem> result) {
                        final List<FileItem> files = new ArrayList<>(result);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(files);
                            }
                        });
                    }

                    @Override
                    public void onError(final String errorContent) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(errorContent);
                            }
                        });
                    }
                });
    }
}

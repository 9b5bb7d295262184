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

import rx.schedulers.Schedulers;

/**
 * 在外部存储中按文件名搜索本地文件；搜索在后台线程执行，结果在主线程回调
 */
public class FileSearcher {

    private static FileSearcher instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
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
    public void search(boolean reset, String key, final SearchCallback callback) {
        FileRepository.getInstance(FileScanner.getInstance(), FileScanner.getInstance())
                .search(context, key)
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

package com.mivolix.scanner;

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
 * 扫描微信或QQ接收的文件；扫描在后台线程执行，结果在主线程回调
 */
public class ChatFileScanner {

    private static ChatFileScanner instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public interface ScanCallback {
        void onFilesFound(List<FileItem> files);

        void onError(String message);
    }

    public static synchronized ChatFileScanner getInstance() {
        if (instance == null) {
            instance = new ChatFileScanner();
        }
        return instance;
    }

    public ChatFileScanner withContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * isFirst 为 false 时(刷新)同样重新扫描，结果总是完整列表
     */
    public void scan(boolean isFirst, boolean isWeChat, final ScanCallback callback) {
        FileRepository.getInstance(FileScanner.getInstance(), FileScanner.getInstance())
                .scanChats(isWeChat)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultSubscriber<List<FileItem>>() {
                    @Override
                    public void onSuccess(List<FileItem> result) {
                        final List<FileItem> files = new ArrayList<>(result);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFilesFound(files);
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

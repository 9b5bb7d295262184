package com.mivolix.scanner;

import android.content.Context;

import com.mivolix.FileSearcher;
import com.mivolix.entity.FileItem;
import com.mivolix.repo.FileRepository;
import com.mivolix.repo.FileScanner;

import java.util.List;

/**
 * 扫描微信或QQ接收的文件；扫描在后台线程执行，结果在主线程回调
 */
public class ChatFileScanner {

    private static ChatFileScanner instance;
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
        FileSearcher.deliver(FileRepository.getInstance(FileScanner.getInstance(), FileScanner.getInstance())
                .scanChats(isWeChat), new FileSearcher.SearchCallback() {
            @Override
            public void onResult(List<FileItem> files) {
                callback.onFilesFound(files);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }
}

/*
 * Contract for scanning chat-app folders into one list, with the boolean choosing which app's
 * folders are scanned.
 */
package com.mivolix.repo;

import com.mivolix.entity.FileItem;

import java.util.List;

public interface ScanSource {
    rx.Observable<List<FileItem>> scanChats(boolean isWechat);
}

/*
 * Forwards file searches and chat-folder scans to the two sources it was built with, returning
 * their observables unchanged.
 */
package com.mivolix.repo;

import android.content.Context;

import com.mivolix.entity.FileItem;

import java.util.List;

public class FileRepository {

    public static FileRepository instance;

    private SearchSource searchSource;
    private ScanSource scanSource;


    public FileRepository(SearchSource searchSource, ScanSource scanSource) {
        this.searchSource = searchSource;
        this.scanSource = scanSource;
    }

    /**
     * Creates the shared instance on the first call; once it exists, the sources passed on later
     * calls are ignored.
     */
    public static FileRepository getInstance(SearchSource searchSource, ScanSource scanSource) {
        if (instance == null) {
            instance = new FileRepository(searchSource, scanSource);
        }

        return instance;
    }

    public rx.Observable<List<FileItem>> search(Context context, String keywords) {
        return searchSource.search(context, keywords);
    }

    public rx.Observable<List<FileItem>> scanChats(boolean isWechat) {
        return scanSource.scanChats(isWechat);
    }
}

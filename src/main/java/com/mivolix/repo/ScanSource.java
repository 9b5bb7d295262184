package com.mivolix.repo;

import com.mivolix.entity.FileItem;

import java.util.List;

public interface ScanSource {
    /**
     * The flag chooses which fixed set of chat folders is scanned.
     */
    g.a_2<List<FileItem>> scanChats(boolean isWechat);
}

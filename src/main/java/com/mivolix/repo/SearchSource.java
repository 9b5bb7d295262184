/*
 * Contract for a keyword file search that emits the matching files as one list.
 */
package com.mivolix.repo;

import android.content.Context;

import com.mivolix.entity.FileItem;

import java.util.List;

public interface SearchSource {

    rx.Observable<List<FileItem>> search(Context context, String key);

}

/*
 * Receives the result of adding files and the local file list, with the same two methods as
 * FolderUploadView.
 */
package com.evvevex.enterprise.module.uploadFiles.contract;

import java.util.List;

public interface UploadCallback {

    void addFilesResult(int result);

    void setLocalFiles(List<?> files);
}

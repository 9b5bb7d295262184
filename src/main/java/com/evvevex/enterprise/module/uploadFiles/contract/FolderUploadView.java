/*
 * Methods a folder upload screen implements to receive the result of adding files and the local
 * file list.
 */
package com.evvevex.enterprise.module.uploadFiles.contract;

import java.util.List;

public interface FolderUploadView {

    void addFilesResult(int result);

    void setLocalFiles(List<?> files);
}

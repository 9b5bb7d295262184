/*
 * Drives a cloud folder picker over three top-level spaces: personal files, enterprise space and
 * share space. Each space has a display path made of "/" plus a localized name. Clicks come in
 * through onItemClick, which either resets to a space root or pushes the clicked folder onto
 * pathStack and calls navigateTo. navigateTo strips the space prefix to choose a list request, and
 * popToPath trims pathStack back to the folder that matches. Results reach the FolderView through
 * setFolderList and resetList, while setBtnClickable toggles the two buttons. createFolder reads
 * the same prefixes and pathStack to choose one of three create requests.
 */
package com.evvevex.enterprise.module.home.impl.selectCloudFolder;

import android.content.Context;
import android.text.TextUtils;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.home.impl.OrderTypeDialog;
import com.evvevex.enterprise.module.uploadFiles.contract.FolderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectCloudFolderPresenter {

    /**
     * Set only when a space root is opened, so it stays at a space prefix such as "/" plus the
     * my_files name; folder server paths are appended to it.
     */
    private String currentPath = ""; // 记录当前的路径，不包括fileName

    private FolderView view;
    private int folderType;
    private int departmentId;
    private FolderAdapter adapter;
    private Context context;
    private CloudFileBean currentFolder;

    private final String rootPath = "/"; // 根目录
    private String myFilesRoot = ""; // 我的文件的根目录
    private String shareRoot = ""; // 共享空间的根目录
    private String enterpriseRoot = ""; // 企业空间的根目录

    private CloudFileApi cloudFileApi;

    /**
     * Folders opened below the current space root, in click order. onItemClick pushes; clicking a
     * space root or navigating to "/" clears it; popToPath trims it. findFolderBean, createFolder
     * and popToPath read it by index, so outside personal files they need at least one entry.
     */
    private List<CloudFileBean> pathStack = new ArrayList<>();

    /**
     * Set by loadShareFolders to the account's id or to the opened share's staff id. createFolder
     * always sends the account id for enterprise folders.
     */
    private int userId = 0; // 保存点击共享空间的userId

    public SelectCloudFolderPresenter(Context context, FolderAdapter adapter, FolderView view, int folderType, int departmentId, CloudFileBean folder) {
        this.view = view;
        this.context = context;
        this.adapter = adapter;
        this.folderType = folderType;
        this.departmentId = departmentId;
        this.cloudFileApi = new CloudFileApi();
        // The roots are compared with startsWith against display paths in navigateTo,
        // findFolderBean and createFolder; with a name "X", myFilesRoot is "/X".
        myFilesRoot = rootPath + context.getString(R.string.my_files);
        shareRoot = rootPath + context.getString(R.string.other_share);
        enterpriseRoot = rootPath + context.getString(R.string.enterprise_space);
        this.currentFolder = folder;
    }

    /**
     * 在点击列表项后改变文件夹路径
     *
     * @param tabIndex 0是我的文件，1是企业空间，2是共享空间
     * @param folder   点击的文件夹
     * @return true表示点击的是文件夹，false表示不是
     */
    public boolean onItemClick(int tabIndex, CloudFileBean folder) {
        boolean isFolder = false;

        String folderName = folder.getFileName();
        String serverPath = folder.getServerPath();

        // File types 14 and 0 count as folders, matching the synthetic root beans built in
        // navigateTo. Any other type returns false and leaves the path and list untouched.
        if (folder.getFileType() == 14 || folder.getFileType() == 0) {
            isFolder = true;
            // A server path of "" or "/" marks a space root, so the stack is reset and the space
            // is chosen by tabIndex rather than by the bean.
            if (serverPath.equals("") || serverPath.equals(rootPath)) {
                // 点击的是我的文件、企业空间、共享空间，此时需要重置堆栈
                pathStack.clear();

                switch (tabIndex) {
                    case 0:
                        // 我的文件
                        currentPath = myFilesRoot;
                        // Dropping the leading "/" makes the path view show the bare space name,
                        // e.g. "/X" becomes "X".
                        String rootFolder = currentPath.substring(1);
                        view.setPathView(rootFolder, rootPath);
                        // Only the personal-files root enables both buttons; the enterprise and
                        // share roots disable them.
                        loadFolderList(rootPath, 0);
                        view.setBtnClickable(true, true);
                        break;
                    case 1:
                        currentPath = enterpriseRoot;
                        String rootFolder1 = currentPath.substring(1);
                        loadChildren(null, 0);
                        view.setPathView(rootFolder1, rootPath);
                        view.setBtnClickable(false, false);
                        break;
                    case 2:
                        // 共享空间
                        currentPath = shareRoot;
                        // 第一次进入共享空间，展现的是已共享的列表
                        String rootFolder2 = currentPath.substring(1);
                        loadShareList(0);
                        view.setPathView(rootFolder2, rootPath);
                        view.setBtnClickable(false, false);
                        break;
                }
            } else {
                // With currentPath "/E" and server path "/dev", newPath is "/E/dev"; navigateTo
                // strips "/E" again to find the folder.
                String newPath = currentPath + folder.getServerPath();
                view.setPathView(folderName, folder.getServerPath());
                // The push must come before navigateTo, because popToPath inside it looks this
                // folder up on the stack.
                pathStack.add(folder);
                navigateTo(newPath, 0);
            }

        }
        return isFolder;
    }

    /**
     * 更新数据列表
     */
    public void navigateTo(String tmpPath, int offset) {
        // Normalizes the path: one trailing "/" is removed and a leading "/" is added. So "E/dev/"
        // becomes "/E/dev", and "/" becomes "" and then "/" again.
        if (tmpPath.endsWith("/")) {
            tmpPath = tmpPath.substring(0, tmpPath.lastIndexOf("/"));
        }

        if (!tmpPath.startsWith("/")) {
            tmpPath = "/" + tmpPath;
        }

        // The root shows three synthetic beans with share types 4, 1 and 3, the share bean
        // carrying staff id -1. No request is made and the offset is ignored.
        if (isRootPath(tmpPath)) {
            pathStack.clear();
            List<CloudFileBean> rootData = new ArrayList<>();
            CloudFileBean myFiles = new CloudFileBean();
            myFiles.setFileType(0);
            myFiles.setShareType(4);
            myFiles.setFileName(context.getString(R.string.my_files));
            rootData.add(myFiles);
            CloudFileBean enterpriseSpace = new CloudFileBean();
            enterpriseSpace.setFileName(context.getString(R.string.enterprise_space));
            enterpriseSpace.setFileType(14);
            enterpriseSpace.setShareType(1);
            rootData.add(enterpriseSpace);
            CloudFileBean shareRootBean = new CloudFileBean();
            shareRootBean.setFileName(context.getString(R.string.other_share));
            shareRootBean.setFileType(14);
            shareRootBean.setShareType(3);
            shareRootBean.setShareStaffId(-1);
            rootData.add(shareRootBean);
            view.setBtnClickable(false, false);
            view.setFolderList(rootData, 0);
            view.resetList(false);
        } else {
            // For personal files the remainder after the prefix is sent as the directory. "/X"
            // leaves "", which loadFolderList turns into "/".
            if (tmpPath.startsWith(myFilesRoot)) {
                tmpPath = tmpPath.substring(myFilesRoot.length());
                loadFolderList(tmpPath, offset);
                view.setBtnClickable(true, true);
            } else if (tmpPath.startsWith(enterpriseRoot)) {
                tmpPath = tmpPath.substring(enterpriseRoot.length());
                if (tmpPath.equals("/") || TextUtils.isEmpty(tmpPath)) {
                    loadChildren(null, offset);
                } else {
                    CloudFileBean fileBean = popToPath(tmpPath);
                    loadChildren(fileBean, offset);
                }
            } else {
                // Any path that is neither personal files nor enterprise is handled as share
                // space. Here the share root's length is stripped, and buttons are enabled only
                // inside an opened share.
                tmpPath = tmpPath.substring(shareRoot.length());
                if (!TextUtils.isEmpty(tmpPath) && !tmpPath.equals("/")) {
                    CloudFileBean fileBean = popToPath(tmpPath);
                    loadShareFolders(fileBean, offset);
                    view.setBtnClickable(true, true);
                } else {
                    loadShareFolders(null, offset);
                    view.setBtnClickable(false, false);
                }
            }
        }
    }

    private boolean isRootPath(String toPath) {
        return toPath.equals(rootPath);
    }

    /**
     * Normalizes the path the same way navigateTo does. For personal files it builds a fresh bean
     * with share type 4, the account's user id, the relative path and its last segment as name:
     * "/X/a/b" gives path "/a/b" and name "b", while "/X" gives "/" and an empty name.
     */
    public CloudFileBean findFolderBean(String path) {
        if (path.endsWith("/")) {
            path = path.substring(0, path.lastIndexOf("/"));
        }

        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        CloudFileBean folder = null;
        if (path.startsWith(myFilesRoot)) {
            path = path.substring(myFilesRoot.length());
            if (TextUtils.isEmpty(path)) {
                path = "/";
            }
            folder = new CloudFileBean();
            folder.setShareType(4);
            folder.setUserId(AccountManager.getInstance().getAccount().getUserId());
            folder.setServerPath(path);
            folder.setFileName(path.substring(path.lastIndexOf("/") + 1));
        } else {
            // Outside personal files the path is not checked; the top of pathStack is returned. An
            // empty stack makes get throw IndexOutOfBoundsException.
            folder = pathStack.get(pathStack.size() - 1);
        }
        return folder;
    }

    /**
     * 请求创建文件夹
     *
     * @param curPath 之前所在的路径
     */
    public void createFolder(String name, String curPath) {
        String serverPath = "";
        int shareType = 4;
        // This local departmentId shadows the field of the same name; only the local value is sent
        // with the request.
        int departmentId = -1;
        int shareStaffId = 0;
        int shareToStaffId = 0;

        if (curPath.startsWith(myFilesRoot)) {
            shareType = 4;
            shareStaffId = 0;
            // For curPath "/X/a" and name "n" this gives "/a/n"; at the root "/X" it gives "/n".
            serverPath = curPath.substring(myFilesRoot.length()) + "/" + name;
        } else {
            if (curPath.startsWith(enterpriseRoot)) {
                serverPath = curPath.substring(enterpriseRoot.length());
            } else if (curPath.startsWith(shareRoot)) {
                serverPath = curPath.substring(shareRoot.length());
                shareType = 3;
            }
            // popToPath trims pathStack to the folder at serverPath and returns it. Its department
            // id, share staff id and owner id decide which request is sent and with which ids.
            CloudFileBean folder = popToPath(serverPath);
            departmentId = folder.getDepartmentId();
            shareStaffId = folder.getShareStaffId();
            shareToStaffId = folder.getOwnerId();

            if (curPath.startsWith(enterpriseRoot)) {
                serverPath = curPath.substring(enterpriseRoot.length());
                // Department 0 maps to share type 1 and a positive id to type 2. A negative id
                // keeps type 4, so createStaffFolder is used.
                if (departmentId == 0) {
                    shareType = 1;
                } else if (departmentId > 0) {
                    shareType = 2;
                }
            } else if (curPath.startsWith(shareRoot)) {
                serverPath = curPath.substring(shareRoot.length());
                shareType = 3;
            }
            serverPath += "/" + name;
            // A non-zero owner id takes the place of the share staff id sent to
            // createFolder2Staff.
            if (shareToStaffId != 0) {
                shareStaffId = shareToStaffId;
            }
        }
        if (!serverPath.startsWith("/")) {
            serverPath += "/";
        }
        // Types 1 and 2 go to createFolder2BD with the department id and the account's user id as
        // creator. Type 3 goes to createFolder2Staff, and anything else to createStaffFolder.
        // Every branch passes reqCode or errCode to view.createFolderResult.
        if (shareType == 1 || shareType == 2) {
            int creatorId = AccountManager.getInstance().getAccount().getUserId();
            cloudFileApi.createFolder2BD(context, serverPath, departmentId, creatorId, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int reqCode, JSONObject response) {
                    view.createFolderResult(reqCode);
                }

                @Override
                public void onError(int errCode) {
                    view.createFolderResult(errCode);
                }
            }));
        } else if (shareType == 3) {
            cloudFileApi.createFolder2Staff(context, serverPath, shareStaffId, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int reqCode, JSONObject response) {
                    view.createFolderResult(reqCode);
                }

                @Override
                public void onError(int errCode) {
                    view.createFolderResult(errCode);
                }
            }));
        } else {
            cloudFileApi.createStaffFolder(context, serverPath, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int reqCode, JSONObject response) {
                    view.createFolderResult(reqCode);
                }

                @Override
                public void onError(int errCode) {
                    view.createFolderResult(errCode);
                }
            }));
        }
    }

    /**
     * Lists personal files of every type ("all") under the directory, with "" treated as "/".
     */
    public void loadFolderList(String directory, final int offset) {
        if (TextUtils.isEmpty(directory)) {
            directory = "/";
        }
        final String fileType = "all";
        // Pending requests for this context are cancelled first, so a slow earlier listing cannot
        // overwrite this one.
        cloudFileApi.cancelRequests(context);
        cloudFileApi.listStaffFiles(context, false, offset, directory, fileType, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int reqCode, JSONObject response) {
                List<CloudFileBean> folderList = JsonBeanConverter.parseFileList(false, response);
                int count = JsonBeanConverter.getCount(response);
                view.setFolderList(folderList, offset);
                // More pages are signalled only when the adapter's count, read after
                // setFolderList, is below the total count in the response.
                view.resetList(adapter.getCount() < count);
            }

            @Override
            public void onError(int errCode) {
                view.getFolderListError(errCode);
                view.resetList(false);
            }
        }));
    }

    /**
     * Lists the shares visible to the account. resetList(false) is always used here, so this list
     * is never paged further.
     */
    private void loadShareList(final int offset) {
        cloudFileApi.cancelRequests(context);
        cloudFileApi.getStaffShareList(context, false, offset, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int reqCode, JSONObject response) {
                List<CloudFileBean> folderList = JsonBeanConverter.parseStaffShareFiles(response);
                view.setFolderList(folderList, offset);
                view.resetList(false);
            }

            @Override
            public void onError(int errCode) {
                view.getFolderListError(errCode);
                view.resetList(false);
            }
        }));

    }

    /**
     * Every load started from here first cancels pending requests, and it always uses sort option
     * 0.
     */
    private void loadChildren(CloudFileBean folderBean, final int offset) {
        cloudFileApi.cancelRequests(context);
        // Null means the enterprise space root. A folder with a positive department id is listed
        // through loadDepartmentFolders; otherwise the business folders of its shareStaffId are listed.
        if (folderBean == null) {
            loadBusinessFolders(0, rootPath, 0, offset);
        } else {
            if (folderBean.getDepartmentId() > 0) {
                loadDepartmentFolders(folderBean.getDepartmentId(), folderBean.getShareStaffId(), folderBean.getServerPath(), 0, offset);
            } else {
                loadBusinessFolders(folderBean.getShareStaffId(), folderBean.getServerPath(), 0, offset);
            }
        }
    }

    private void loadBusinessFolders(int staffId, String directory, int orderType, final int offset) {
        // Row orderType of OrderTypeDialog.sortOptions supplies the sort key in column 0 and, in
        // column 1, the string "true" for descending order.
        boolean desc = OrderTypeDialog.sortOptions[orderType][1].equals("true");
        // An empty or "/" directory lists the enterprise space's top-level shares. That request
        // takes no staff id, sort order or offset, and both buttons stay disabled.
        if (TextUtils.isEmpty(directory) || directory.equals(rootPath)) {
            // 查询企业空间根目录
            cloudFileApi.getBusinessShareList(context, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int reqCode, JSONObject response) {
                    List<CloudFileBean> folderList = JsonBeanConverter.parseBusinessShares(response);
                    view.setFolderList(folderList, offset);
                    view.resetList(false);
                    view.setBtnClickable(false, false);
                }

                @Override
                public void onError(int errCode) {
                    view.getFolderListError(errCode);
                    view.resetList(false);
                    view.setBtnClickable(false, false);
                }
            }));
        } else {
            cloudFileApi.getBusinessShareFiles(context, staffId, directory, false, OrderTypeDialog.sortOptions[orderType][0], desc, offset, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int reqCode, JSONObject response) {
                    // Department id 0 is passed to the parser for business folders, unlike
                    // loadDepartmentFolders, which passes its own id.
                    List<CloudFileBean> folderList = JsonBeanConverter.parseDepartmentFiles(response, 0);
                    view.setFolderList(folderList, offset);
                    view.resetList(false);
                    view.setBtnClickable(true, true);
                }

                @Override
                public void onError(int errCode) {
                    view.getFolderListError(errCode);
                    view.resetList(false);
                }
            }));
        }
    }

    private void loadDepartmentFolders(final int departmentId, int staffId, String directory, int orderType, final int offset) {
        boolean desc = OrderTypeDialog.sortOptions[orderType][1].equals("true");
        // Lists a department folder owned by staffId, using the same sort handling as
        // loadBusinessFolders.
        cloudFileApi.getDepartmentShareFiles(context, departmentId, staffId, directory, false, OrderTypeDialog.sortOptions[orderType][0], desc, offset, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int reqCode, JSONObject response) {
                List<CloudFileBean> folderList = JsonBeanConverter.parseDepartmentFiles(response, departmentId);
                int count = JsonBeanConverter.getCount(response);
                view.setFolderList(folderList, offset);
                // As in loadFolderList, paging stays on while the adapter holds fewer items than
                // the response count.
                view.resetList(adapter.getCount() < count);
                view.setBtnClickable(true, true);
            }

            @Override
            public void onError(int errCode) {
                view.getFolderListError(errCode);
                view.resetList(false);
                // Only error code 2219 also disables both buttons; other errors leave them as they
                // were.
                if (errCode == 2219) {
                    view.setBtnClickable(false, false);
                }
            }
        }));
    }

    /**
     * @param folderBean 共享空间的某个共享列表点进去后的文件夹，为null表示已共享的文件夹列表
     */
    private void loadShareFolders(final CloudFileBean folderBean, final int offset) {
        // A null bean, or one whose server path is "/" or empty, shows the share list and records
        // the account's id. Otherwise the bean's share staff id is recorded and that share's
        // folder is listed.
        if (folderBean == null || folderBean.getServerPath().equals(rootPath) || TextUtils.isEmpty(folderBean.getServerPath())) {
            userId = AccountManager.getInstance().getAccount().getUserId();
            loadShareList(offset);
        } else {
            userId = folderBean.getShareStaffId();
            // Uses sort option 0 with descending set to true, and passes both the share staff id
            // and the owner id of the bean.
            cloudFileApi.getStaffShareFiles(context, offset, folderBean.getShareStaffId(), folderBean.getOwnerId(), folderBean.getServerPath(), false, OrderTypeDialog.sortOptions[0][0], true, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int reqCode, JSONObject response) {
                    int count = JsonBeanConverter.getCount(response);
                    List<CloudFileBean> folderList = JsonBeanConverter.parseOwnedFiles(response, 3, 0);
                    // The list is always set at offset 0 here, and paging depends on the adapter's
                    // count compared with the response count.
                    view.setFolderList(folderList, 0);
                    view.resetList(adapter.getCount() < count);
                }

                @Override
                public void onError(int errCode) {
                    view.resetList(false);
                    view.getFolderListError(errCode);
                }
            }));
        }
    }


    /**
     * Walks pathStack from the top down to index 1, removing each entry whose server path is not a
     * suffix of toPath, and stops at the first that is. For stack [/my, /my/dev, /my/dev/x] and
     * toPath "/my/dev", "/my/dev/x" is removed and "/my/dev" is returned. If nothing matches, only
     * index 0 is left and returned; an empty toPath returns index 0 without trimming.
     */
    private CloudFileBean popToPath(String toPath) {
        CloudFileBean toFolder = pathStack.get(0);
        if (!TextUtils.isEmpty(toPath)) {
            for (int i = pathStack.size() - 1; i > 0; --i) {
                // toPath：/my/dev ; pathStack：/my， /my/dev
                if (toPath.endsWith(pathStack.get(i).getServerPath())) {
                    toFolder = pathStack.get(i);
                    break;
                }
                // Removal comes after the match check and its break, so the matching folder stays
                // on the stack as its new top.
                pathStack.remove(i);
            }
        }
        return toFolder;
    }
}

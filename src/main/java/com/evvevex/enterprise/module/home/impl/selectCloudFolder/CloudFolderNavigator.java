/*
 * Drives a folder picker over cloud storage: it builds the root list, loads folder contents from
 * the server into a FolderView, and creates folders in the location being shown. Each public
 * method first asks AccountManager whether isNotWr701l holds and, if so, passes the call with the
 * same arguments to a SelectCloudFolderPresenter built from the constructor's arguments. Otherwise
 * paths are display strings under a My Files or Other Shares root. My Files paths are stripped to
 * a server path and listed with loadFiles. Shared folders are tracked on pathStack, which
 * onItemClicked pushes and popPathTo trims when navigateTo or createFolder goes back up. Every
 * load cancels pending requests first, then its callback fills the view and tells resetList
 * whether more items remain.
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
import com.evvevex.enterprise.module.uploadFiles.contract.FolderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * File navigation controller: handles directory traversal and file list loading.
 */
public class CloudFolderNavigator {

    private FolderView view;
    private Context context;
    private FolderAdapter adapter;
    private int folderType;             // Folder type
    private int departmentId;           // Department ID
    private CloudFileBean currentFolder;
    /**
     * Overwritten by each openFolder call, using the signed-in user's id for top-level shares, and
     * sent as the staff id by createFolder's business and department requests.
     */
    private int currentStaffId = 0;     // Staff id of the opened shared folder
    private final String rootPath = "/";

    /**
     * Set only in onItemClicked, to myFilesRoot or otherShareRoot when a root entry is chosen, and
     * read there to decide how a child item is opened; while it is still empty the My Files branch
     * cannot match.
     */
    private String currentPath = "";
    /**
     * Each root is "/" followed by a string resource; navigateTo, findFolderBean and createFolder
     * strip this prefix from display paths to get the server path.
     */
    private String myFilesRoot = "";
    private String otherShareRoot = "";
    private String enterpriseRoot = "";

    private CloudFileApi service;

    // Path stack, storing all paths of shared content entered (type: CloudFileBean)
    private List<CloudFileBean> pathStack = new ArrayList<CloudFileBean>();

    /**
     * Receives every public call when AccountManager reports isNotWr701l; this class's own paths
     * and stack are not used in that case.
     */
    private SelectCloudFolderPresenter remoteNavigator;

    /**
     * Root display paths are built once from string resources. type becomes folderType, which
     * selects the root entries and the share filters; deptId filters department shares; selfFile
     * becomes currentFolder for the personal-share filter.
     */
    public CloudFolderNavigator(Context context, FolderAdapter adapter,
        FolderView view, int type, int deptId, CloudFileBean selfFile) {
        this.view = view;
        this.context = context;
        this.adapter = adapter;
        this.folderType = type;
        this.departmentId = deptId;
        this.service = new CloudFileApi();
        this.myFilesRoot = "/" + context.getString(R.string.my_files);
        this.otherShareRoot = "/" + context.getString(R.string.other_share);
        this.enterpriseRoot = "/" + context.getString(R.string.enterprise_space);
        this.currentFolder = selfFile;

        remoteNavigator = new SelectCloudFolderPresenter(context, adapter, view, type, deptId,
            selfFile);
    }

    /**
     * Handles a click on an item of the folder list.
     *
     * @return Whether event is handled
     */
    public boolean onItemClicked(int position, CloudFileBean bean) {
        // Stays true on this path, so a click that matches no branch is still reported as handled.
        boolean handled = true;
        if (AccountManager.getInstance().isNotWr701l()) {
            return remoteNavigator.onItemClick(position, bean);
        }
        // Root entries are recognised by an empty or "/" server path; a real folder has a longer
        // one.
        String relativePath = bean.getServerPath();

        if ((!relativePath.equals("")) && (!relativePath.equals("/"))) {
            // Joins the branch root and the item path, e.g. otherShareRoot "/S" plus "/Team" gives
            // "/S/Team"; it is used only to test for the Other Shares branch.
            String absolutePath = currentPath + bean.getServerPath();

            // In navigation mode, update path and button state
            // Folder name
            view.setPathView(bean.getFileName(), bean.getServerPath());

            // Inside My Files the list is reloaded from item 0 for the server path of the
            // adapter's bean at position. Inside Other Shares the bean is pushed on pathStack
            // first, so popPathTo can return to it later, and it is then opened according to its
            // share type.
            if (currentPath.startsWith(myFilesRoot)) {
                // My Files directory
                loadFiles(adapter.getBean(position).getServerPath(), 0);
                view.setBtnClickable(true, true);
            } else if (absolutePath.startsWith(otherShareRoot)) {
                // Other Shares directory
                pathStack.add(bean);
                openFolder(bean, 0);
                view.setBtnClickable(true, true);
            }
        } else {
            // Handle root directory navigation
            if (folderType == 7
                || folderType == 4
                || folderType == 5
                || folderType == 6
                || folderType == 0) {
                // Position follows the order of the root list that navigateTo builds for these
                // types: My Files at 0, Other Shares at 1.
                switch (position) {
                    case 0:
                        // My Files
                        currentPath = myFilesRoot;

                        // Drops the leading slash so the path bar shows the bare root name, with
                        // "/" as its server path.
                        String path0 = currentPath.substring(1);
                        view.setPathView(path0, rootPath);

                        // The My Files root is listed from the server root "/" starting at item 0.
                        loadFiles(rootPath, 0);

                        view.setBtnClickable(true, true);
                        break;
                    case 1:
                        // Other Shares
                        currentPath = otherShareRoot;
                        String path1 = currentPath.substring(1);

                        // Unlike the branch below, these types always get the unfiltered share
                        // list.
                        loadAllShares();

                        view.setPathView(path1, rootPath);
                        // Buttons are disabled while the share list is shown and become clickable
                        // again once a shared folder is opened.
                        view.setBtnClickable(false, false);
                        break;
                }
            } else {

                // Here position 0 is treated as Other Shares. Types 1, 2 and 3 get a share list
                // filtered by share type, and also by department or by current folder. Any other
                // type keeps only entries of share type 3 or 4.
                if (position == 0) {
                    // Other Shares
                    currentPath = otherShareRoot;
                    String path1 = currentPath.substring(1);

                    if (folderType == 7) {
                        loadAllShares();
                    } else if (folderType == 1) {
                        loadSharedFolders();
                    } else if (folderType == 2) {
                        loadDepartmentFolders();
                    } else if (folderType == 3) {
                        loadPersonalFolders();
                    } else {
                        loadMixedShares(folderType);
                    }

                    view.setPathView(path1, rootPath);
                    view.setBtnClickable(false, false);
                }
            }
        }
        return handled;
    }

    /**
     * Rebuilds the view for a path tapped in the path bar. The path is normalized by removing one
     * trailing slash and adding a leading slash. Then "/" shows the root list, a My Files path is
     * listed by its server part, the Other Shares root shows the share list, and a deeper shared
     * path trims pathStack back to the matching folder and reopens it. startIndex is the paging
     * offset for the listing.
     */
    public void navigateTo(String serverPath, int startIndex) {
        if (AccountManager.getInstance().isNotWr701l()) {
            remoteNavigator.navigateTo(serverPath, startIndex);
            return;
        }

        String localPath;
        // This is click operation on path navigation
        if (serverPath.endsWith(rootPath)) {
            // Removes only the final slash: "/A/B/" becomes "/A/B", and "/" becomes "", which the
            // next step turns back into "/".
            localPath = serverPath.substring(0, serverPath.lastIndexOf(rootPath));
        } else {
            localPath = serverPath;
        }

        if (!localPath.startsWith(rootPath)) {
            localPath = rootPath + localPath;
        }

        if (localPath.equals(rootPath)) {
            // Click root directory
            List<CloudFileBean> beans = new ArrayList<CloudFileBean>();

            // The root list depends on folderType: type 0 offers only My Files, types 1 to 3 only
            // Other Shares, and every other type both, with My Files first; onItemClicked maps
            // positions using this order.
            if (folderType == 0) {
                CloudFileBean bean = new CloudFileBean();
                bean.setFileType(0);
                bean.setFileName(context.getString(R.string.my_files));
                beans.add(bean);
            } else if (folderType != 1
                && folderType != 2
                && folderType != 3) {

                CloudFileBean myFilesBean = new CloudFileBean();
                myFilesBean.setFileType(0);
                myFilesBean.setFileName(context.getString(R.string.my_files));
                beans.add(myFilesBean);

                CloudFileBean otherShareBean = new CloudFileBean();
                otherShareBean.setFileName(context.getString(R.string.other_share));
                otherShareBean.setFileType(14);
                beans.add(otherShareBean);

                view.setBtnClickable(false, false);
            } else {
                CloudFileBean otherShareBean = new CloudFileBean();
                otherShareBean.setFileName(context.getString(R.string.other_share));
                otherShareBean.setFileType(14);
                beans.add(otherShareBean);
            }

            // The root list is shown from index 0 with no further pages, and both buttons end up
            // disabled for every type.
            view.setFolderList(beans, 0);

            view.setBtnClickable(false, false);
            view.resetList(false);
        } else {
            // Stripping the root gives the server path, e.g. myFilesRoot + "/Docs" yields "/Docs";
            // the bare root yields "", which loadFiles treats as "/".
            if (localPath.startsWith(myFilesRoot)) {
                // Internal folders of My Files -- Local Folders
                String subLocalPath = localPath.substring(myFilesRoot.length());

                loadFiles(subLocalPath, startIndex);

                view.setBtnClickable(true, true);
            } else if (localPath.equals(otherShareRoot)) {
                // Other Shares directory
                if (folderType == 7) {
                    loadAllShares();
                } else if (folderType == 1) {
                    loadSharedFolders();
                } else if (folderType == 2) {
                    loadDepartmentFolders();
                } else if (folderType == 3) {
                    loadPersonalFolders();
                } else {
                    loadMixedShares(folderType);
                }
                view.setBtnClickable(false, false);
            } else if (localPath.startsWith(otherShareRoot)) {
                // Point to a folder within the shared folder
                String subLocalPath = localPath.substring(otherShareRoot.length());
                // pathStack is trimmed to the folder whose server path ends the remainder, and
                // that bean is listed from startIndex.
                CloudFileBean clickedBean = popPathTo(subLocalPath);

                openFolder(clickedBean, startIndex);

                view.setBtnClickable(true, true);
            }
        }
    }

    /**
     * Returns the folder bean that a display path refers to, after the same slash normalization as
     * navigateTo. Under My Files it builds a bean with share type 4, the signed-in user's id and
     * the stripped server path. For example, root + "/Docs/A/" gives server path "/Docs/A" and
     * name "A", and the bare root gives "/" with an empty name. Any other path returns the top of
     * pathStack without looking at the path, so a shared folder must have been opened first; on an
     * empty stack ArrayList.get throws IndexOutOfBoundsException.
     */
    public CloudFileBean findFolderBean(String subLocalPath) {
        if (AccountManager.getInstance().isNotWr701l()) {
            return remoteNavigator.findFolderBean(subLocalPath);
        }

        if (subLocalPath.endsWith("/")) {
            subLocalPath = subLocalPath.substring(0, subLocalPath.lastIndexOf("/"));
        }
        if (!subLocalPath.startsWith("/")) {
            subLocalPath = "/" + subLocalPath;
        }
        CloudFileBean result = null;
        if (subLocalPath.startsWith(myFilesRoot)) {
            subLocalPath = subLocalPath.substring(myFilesRoot.length());
            if (TextUtils.isEmpty(subLocalPath)) {
                subLocalPath = "/";
            }

            result = new CloudFileBean();
            result.setShareType(4);
            result.setUserId(AccountManager.getInstance().getAccount().getUserId());
            result.setServerPath(subLocalPath);
            result.setFileName(subLocalPath.substring(subLocalPath.lastIndexOf("/") + 1));

        } else {
            result = pathStack.get(pathStack.size() - 1);
        }
        return result;
    }

    /**
     * Creates folder name under the display path parent and reports the outcome through
     * view.createFolderResult. Under My Files it sends a personal folder request (network 4) with
     * the stripped path. Otherwise the part after the Other Shares root is matched on pathStack by
     * popPathTo, which also trims the stack. The matched bean's department id then selects
     * business (0), department (above 0) or staff (below 0) share creation.
     */
    public void createFolder(String name, String parent) {
        if (AccountManager.getInstance().isNotWr701l()) {
            remoteNavigator.createFolder(name, parent);
            return;
        }
        String absolutePath;

        // These are defaults only: each branch below sets network, and for My Files the ids keep
        // these values.
        int network = -1;
        int deptId = -1;
        int staffId = 0;
        int ownerId = 0;
        // Path in caller activity is relative path, e.g., /Other Shares/Business name/Folder name
        if (parent.startsWith(myFilesRoot)) {
            // e.g. parent root + "/Docs" and name "New" give "/Docs/New"; the bare root gives
            // "/New".
            absolutePath = parent.substring(myFilesRoot.length()) + '/' + name;
            network = 4;
        } else {
            // Assumes parent starts with the Other Shares root; the remainder, such as "/Team/x",
            // serves both as the stack lookup key and as the base of the new path.
            String relPath = parent.substring(otherShareRoot.length());

            CloudFileBean parentBean = popPathTo(relPath);
            deptId = parentBean.getDepartmentId();
            staffId = parentBean.getShareStaffId();
            ownerId = parentBean.getOwnerId();

            absolutePath = relPath + '/' + name;
            if (deptId == 0) {
                network = 1;
            } else if (deptId > 0) {
                network = 2;
            } else {
                network = 3;
            }

            // A non-zero owner id replaces the share staff id; only the staff request (network 3)
            // sends this value.
            if (ownerId != 0) {
                staffId = ownerId;
            }

        }

        // Append a slash if the path does not start with one
        if (!absolutePath.startsWith("/")) {
            absolutePath = absolutePath + '/';
        }

        // Business and department shares share one request, and the department id is 0 for
        // business shares.
        if (network == 1
            || network == 2) {
            // This request sends currentStaffId, the value left by the last openFolder call, not
            // the staffId computed above.
            service.createFolder2BD(context, absolutePath, deptId, currentStaffId,
                new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int type, JSONObject response) {
                        // The same view callback receives the response type on success and the
                        // error code on failure.
                        view.createFolderResult(type);
                        return;
                    }

                    @Override
                    public void onError(int errCode) {
                        view.createFolderResult(errCode);
                    }

                }));
        } else if (network == 3) {
            service.createFolder2Staff(context, absolutePath, staffId,
                new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int type, JSONObject response) {
                        view.createFolderResult(type);
                    }

                    @Override
                    public void onError(int errCode) {
                        view.createFolderResult(errCode);
                    }
                }));
        } else {
            // Reached for network 4, the My Files case, which needs only the path.
            service.createStaffFolder(context, absolutePath,
                new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int type, JSONObject response) {
                        view.createFolderResult(type);
                    }

                    @Override
                    public void onError(int errCode) {
                        view.createFolderResult(errCode);

                    }
                }));
        }
    }

    /**
     * Lists a My Files folder from the server, paging from start. An empty path is taken as the
     * server root.
     */
    public void loadFiles(String serverPath, int start) {
        if (AccountManager.getInstance().isNotWr701l()) {
            remoteNavigator.loadFolderList(serverPath, start);
            return;
        }

        if (TextUtils.isEmpty(serverPath)) {
            serverPath = "/";
        }

        // The anonymous callback needs the offset as a final variable to pass the same value to
        // setFolderList.
        final int index = start;

        service.cancelRequests(context);
        service.listStaffFiles(context, false, start, serverPath, "all",
            new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int type, JSONObject jsonObject) {
                    List<CloudFileBean> beans = JsonBeanConverter.parseFileList(false, jsonObject);

                    int listCount = JsonBeanConverter.getCount(jsonObject);
                    view.setFolderList(beans, index);
                    // More items remain when the adapter holds fewer than the server total: 20 of
                    // 45 gives true, 45 of 45 gives false.
                    view.resetList((adapter.getCount() < listCount));

                }

                @Override
                public void onError(int code) {
                    view.getFolderListError(code);
                    view.resetList(false);
                }
            }));
    }

    /**
     * Load public folder file list
     */
    private void loadAllShares() {
        // Shows the whole share list without filtering; resetList always gets false, so this list
        // is never paged.
        service.cancelRequests(context);
        service.getPublicShareFolders(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int type, JSONObject response) {
                List<CloudFileBean> beans = JsonBeanConverter.parseBusinessShares(response);
                view.setFolderList(beans, 0);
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
     * Load shared folder file list
     */
    private void loadSharedFolders() {
        // Sends the same request as loadAllShares, then keeps only share type 1 entries; paging
        // stays off.
        service.cancelRequests(context);
        service.getPublicShareFolders(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int type, JSONObject response) {
                List<CloudFileBean> beans = JsonBeanConverter.parseBusinessShares(response);

                Iterator<CloudFileBean> it = beans.iterator();
                while (it.hasNext()) {
                    CloudFileBean thisBean = (CloudFileBean) it.next();
                    // Entries are dropped through Iterator.remove, which allows removal while the
                    // list is being walked without a ConcurrentModificationException.
                    if (thisBean.getShareType() == 1) {
                        continue;
                    } else {
                        it.remove();
                        continue;
                    }

                }

                view.setFolderList(beans, 0);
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
     * Load department folder file list
     */
    private void loadDepartmentFolders() {
        service.cancelRequests(context);
        service.getPublicShareFolders(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int type, JSONObject response) {
                List<CloudFileBean> beans = JsonBeanConverter.parseBusinessShares(response);
                // listCount is the server total before filtering, so the more-items flag compares
                // the filtered adapter count with the unfiltered total.
                int listCount = JsonBeanConverter.getCount(response);

                Iterator<CloudFileBean> it = beans.iterator();
                while (it.hasNext()) {
                    CloudFileBean thisBean = (CloudFileBean) it.next();
                    // Keeps share type 2 entries whose department id equals the departmentId given
                    // to the constructor.
                    if (thisBean.getShareType() == 2
                        && thisBean.getDepartmentId() == departmentId) {
                        continue;
                    } else {
                        it.remove();
                        continue;
                    }

                }

                view.setFolderList(beans, 0);
                view.resetList((adapter.getCount() < listCount));
            }

            @Override
            public void onError(int errCode) {
                view.getFolderListError(errCode);
                view.resetList(false);


            }
        }));
    }

    /**
     * Load personal folder file list
     */
    private void loadPersonalFolders() {
        service.cancelRequests(context);
        service.getPublicShareFolders(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int type, JSONObject response) {
                List<CloudFileBean> beans = JsonBeanConverter.parseBusinessShares(response);
                int listCount = JsonBeanConverter.getCount(response);

                Iterator<CloudFileBean> it = beans.iterator();
                while (it.hasNext()) {
                    CloudFileBean thisBean = (CloudFileBean) it.next();
                    String selfOuterPath = thisBean.getServerPath();
                    String selfInnerPath = currentFolder == null ? null
                        : parentPath(currentFolder.getServerPath());
                    // An entry is kept only if it has share type 3 and its path equals the first
                    // segment of the current folder's path, e.g. "/Team/a/b" gives "/Team"; with
                    // no current folder every entry is removed.
                    if (currentFolder != null && selfOuterPath.equals(selfInnerPath)
                        && thisBean.getShareType() == 3) {
                        continue;
                    } else {
                        it.remove();
                        continue;
                    }

                }

                view.setFolderList(beans, 0);
                view.resetList((adapter.getCount() < listCount));
            }

            @Override
            public void onError(int errCode) {
                view.getFolderListError(errCode);
                view.resetList(false);
            }
        }));
    }

    /**
     * Returns the first segment of a path that starts with "/", not its direct parent: "/a/b/c"
     * gives "/a", "/a/" gives "/a", and "/a", whose only slash is the leading one, is returned as
     * is.
     */
    private String parentPath(String thePath) {
        if (thePath.lastIndexOf("/") != 0) {
            String subPath = thePath.substring(1);
            thePath = "/" + subPath.substring(0, subPath.indexOf("/"));
        }
        return thePath;
    }

    /**
     * Load the share list, keeping only entries that pass the share type check
     */
    private void loadMixedShares(int folderType) {
        // Keeps entries of share type 3 or 4, then pages against the unfiltered total, as
        // loadDepartmentFolders does.
        service.cancelRequests(context);
        service.getPublicShareFolders(context, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int type, JSONObject response) {
                List<CloudFileBean> beans = JsonBeanConverter.parseBusinessShares(response);
                int listCount = JsonBeanConverter.getCount(response);

                Iterator<CloudFileBean> it = beans.iterator();
                while (it.hasNext()) {
                    CloudFileBean thisBean = it.next();
                    if (thisBean.getShareType() == 3 || thisBean.getShareType() == 4) {
                        continue;
                    } else {
                        it.remove();
                        continue;
                    }

                }

                view.setFolderList(beans, 0);
                view.resetList((adapter.getCount() < listCount));
            }

            @Override
            public void onError(int errCode) {
                view.getFolderListError(errCode);
                view.resetList(false);

            }
        }));
    }

    /**
     * Open another person or department's public folder
     */
    private void openFolder(final CloudFileBean folder, final int startIndex) {
        // The bean's share type selects the listing request: 1 lists a business share by staff id,
        // 2 a department share using the folder's department id, and 3 another staff member's
        // share using share staff and owner ids. Any other type sends no request and leaves the
        // view untouched.
        int network = -1;
        int staffId = -1;

        network = folder.getShareType();
        staffId = folder.getShareStaffId();
        // Recorded for createFolder's business and department requests; the check below replaces
        // it when the path has no slash after index 0, e.g. "/Team" or a path with no slash.
        currentStaffId = staffId;

        // Top-level share folders use the signed-in user's id
        if (folder.getServerPath().lastIndexOf("/") < 1) {
            currentStaffId = AccountManager.getInstance().getAccount().getUserId();

        }

        // Only the request gets the leading slash; the bean on pathStack keeps its own path for
        // suffix matching.
        String serverPath = folder.getServerPath();
        if (!serverPath.startsWith("/")) {
            serverPath = "/" + serverPath;
        }

        if (network == 1) {
            service.cancelRequests(context);
            service.getBusinessShareFilesByStaff(context, startIndex, serverPath, staffId, true, "name", true, new ResponseDispatcher(
                new ResponseCallback() {
                    @Override
                    public void onResult(int type, JSONObject jsonObject) {
                        // Each branch passes parseOwnedFiles the share type of its request
                        // together with a department id (0, the folder's own, or -1), and pages
                        // against the server total.
                        int listCount = JsonBeanConverter.getCount(jsonObject);
                        List<CloudFileBean> beans = JsonBeanConverter.parseOwnedFiles(jsonObject,
                            1, 0);
                        view.setFolderList(beans, startIndex);
                        view.resetList(adapter.getCount() < listCount);
                    }

                    @Override
                    public void onError(int code) {
                        view.resetList(false);
                        view.getFolderListError(code);

                    }
                }));
        } else if (network == 2) {
            service.cancelRequests(context);
            service.getDepartmentShareFilesByStaff(context, startIndex, folder.getDepartmentId(),
                serverPath, staffId, true, "name", true,
                new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int type, JSONObject jsonObject) {
                        int listCount = JsonBeanConverter.getCount(jsonObject);
                        List<CloudFileBean> beans = JsonBeanConverter.parseOwnedFiles(jsonObject,
                            2,
                            folder.getDepartmentId());
                        view.setFolderList(beans, startIndex);
                        view.resetList(adapter.getCount() < listCount);
                    }

                    @Override
                    public void onError(int code) {
                        view.resetList(false);
                        view.getFolderListError(code);

                    }
                }));
        } else if (network == 3) {
            service.cancelRequests(context);
            service.getStaffShareFiles(context, startIndex, folder.getShareStaffId(),
                folder.getOwnerId(), serverPath, true, "name", true,
                new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int type, JSONObject jsonObject) {
                        int listCount = JsonBeanConverter.getCount(jsonObject);
                        List<CloudFileBean> beans = JsonBeanConverter.parseOwnedFiles(jsonObject,
                            3,
                            -1);
                        view.setFolderList(beans, startIndex);
                        view.resetList(adapter.getCount() < listCount);

                    }

                    @Override
                    public void onError(int code) {
                        view.getFolderListError(code);
                        view.resetList(false);

                    }
                }));
        }
    }

    /**
     * Trims pathStack back to the folder that a display path ends with and returns it. Element 0
     * is read first and serves as the fallback. The walk runs from the top down to index 1,
     * removing each entry whose server path is not a suffix of localPath and stopping at the first
     * entry that is. For example, stack [/T, /T/x, /T/x/y] with "/T/x" removes "/T/x/y" and
     * returns "/T/x". An empty localPath leaves the stack unchanged and returns element 0. On an
     * empty stack get(0) throws IndexOutOfBoundsException.
     */
    private CloudFileBean popPathTo(String localPath) {
        CloudFileBean clickedBean = null;
        // File stack: by default holds the root path.
        // The root path corresponds to the first element in the navigation bar,
        // serving as an anchor. It must not be popped.

        clickedBean = pathStack.get(0);
        if (pathStack.size() > 0) {
            clickedBean.setShareType(clickedBean.getShareType());
        }

        if (!TextUtils.isEmpty(localPath)) {
            // Start from the innermost path and continue searching if not found
            int currentIndex = pathStack.size() - 1;
            while (currentIndex > 0) {
                CloudFileBean thisBean = pathStack.get(currentIndex);
                // Matching is by suffix, so localPath only has to end with the entry's server
                // path.
                if (localPath.endsWith(thisBean.getServerPath())) {
                    clickedBean = pathStack.get(currentIndex);
                    break;
                } else {
                    // If not found, remove from stack
                    pathStack.remove(currentIndex);
                }

                currentIndex--;
            }
        }

        // If nothing matched, only element 0 is left on the stack, and it is the bean returned.
        return clickedBean;
    }
}

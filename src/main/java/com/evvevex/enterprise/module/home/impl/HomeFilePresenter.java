/*
 * Presenter for a cloud file browser: it turns user actions into requests on CloudFileApi and
 * ShareAuthRequester, parses each reply with JsonBeanConverter and hands lists, error codes and
 * numeric result codes back to the IHomeView. Navigation keeps a stack of visited folder beans
 * plus a static share path prefix, and later calls use them to find the bean for a path, strip or
 * add the prefix and choose the share staff id to send. Delete, move and copy build JSON bodies on
 * a single-thread executor and pick an endpoint from the share type of the first source item and
 * of the destination. When a move or copy reply reports name conflicts, static pending and
 * duplicate lists hold the round; the view marks each conflict through the mark methods and then
 * calls onDuplicateChoice, which resends only the resolved items.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.log.Logger;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileOpener;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.AppVersionBean;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.DuplocatedFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.enterpriseSpace.impl.EnterpriseSpaceActivity;
import com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.impl.ImageOrderDisplayActivity;
import com.evvevex.enterprise.module.home.impl.selectCloudFolder.SelectCloudFolderActivity;
import com.evvevex.enterprise.module.home.interactor.IHomePersenter;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.module.home.interactor.IRedDotView;
import com.evvevex.enterprise.module.home.interactor.ISelectedFileCallback;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.searchFiles.SearchProgressListener;
import com.evvevex.enterprise.module.shareAuthMgr.impl.ShareAuthRequester;
import com.evvevex.enterprise.module.shareFiles.impl.ShareFilesActivity;
import com.evvevex.enterprise.module.shareLink.CreateShareLink;
import com.evvevex.enterprise.module.upgrade.UpgradeChecker;
import com.evvevex.enterprise.util.UnicodeEscaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are static, so the share prefix, current bean, pending conflict round, conflict
 * index and search listener are shared by every instance of this class; a presenter created later
 * starts with whatever an earlier one left there, while folderStack and the selection state belong
 * to each instance.
 */
public class HomeFilePresenter implements IHomePersenter {
  // Marker meaning no share path prefix is currently known.
  private static final String SHARE_PATH_ROOT = "@@@";

  /**
   * Besides being a Context, this is cast to Activity when opening files or picking a destination
   * and to BaseActivity on back press, and it is the tag passed to NetRequestManager.cancelAll, so
   * cancelling drops every pending request made with this context.
   */
  private Context context;

  private IHomeView view;

  private CloudFileApi dataService;

  private ShareAuthRequester shareAuthManager;

  /**
   * Set by updateShareRoot and recomputed by updateShareFlag before each "all" listing; its value
   * is passed to parseFileList for that listing.
   */
  public boolean inShareFolder = false;

  /**
   * Path of the first type 14 folder entered through openItem; empty means none has been recorded,
   * and updateShareFlag then clears inShareFolder.
   */
  private String shareFolderPath = "";

  /**
   * Holds SHARE_PATH_ROOT, an empty string, or a leading part of a server path.
   * updateSharePathPrefix, addSharePrefix and loadSortedFolder write it; stripSharePrefix and
   * addSharePrefix read it.
   */
  private static String currentSharePath = SHARE_PATH_ROOT;

  /**
   * Bean of the folder last opened through openFolder. When a requested path is not on
   * folderStack, several methods overwrite its server path and share staff id and reuse it as the
   * request target.
   */
  private static CloudFileBean currentBean = new CloudFileBean();

  private final String pathSeparator = "/";

  /**
   * Visited folders, with the most recent last. pushFolder restarts it at a root path,
   * findFolderByPath removes entries that are not ancestors of the looked-up path, and
   * createFolder and selectMoveDestination read the last entry.
   */
  private List<CloudFileBean> folderStack = new ArrayList<>();

  /**
   * Staff id recorded by the last loadShareFolder or loadBeanFolder call; createFolder sends it
   * for share type 1 and 2 parents.
   */
  private int currentShareStaffId = 0;

  /**
   * Passed to FileOpener when a file is opened from an "all" listing or through enterFolder and
   * browseFolder.
   */
  private boolean hasMore = true;

  /**
   * Source items and destination of the last prepareDuplicatedMove or prepareDuplicatedCopy;
   * collectResolvedFiles and currentDuplicateTarget match conflict entries back to these items by
   * file name.
   */
  private static List<CloudFileBean> pendingFiles;
  private static CloudFileBean pendingTarget;
  /**
   * First filled with one entry per source item, then replaced by the parsed conflict list when a
   * move or copy reply has status 2010.
   */
  private static List<DuplocatedFileBean> duplicatedFiles = new ArrayList<>();
  /**
   * Position of the conflict the view is asked about next; reset to 0 when a conflict list arrives
   * and advanced by markDuplicateFlag and markDuplicateFlagsUpTo.
   */
  private static int duplicateIndex = 0;

  /**
   * Told the state of paged search after each searchFileList reply: (true, false) when a first
   * page was short or failed and searchPageType moved on, (false, true) when a later page was
   * short or failed, and (false, false) when a full page of 20 or more arrived.
   */
  private static SearchProgressListener searchListener;

  /**
   * upgradeListener notifies only while this is non-null.
   */
  private IRedDotView redDotView;

  /**
   * Selection search state used by handleSearchResult: startSelecting arms it with a file id, and
   * -1 or any non-positive id never matches.
   */
  private int selectedFileId = -1;
  private boolean selecting = false;
  private ISelectedFileCallback selectCallback;
  /**
   * Pages gathered while looking for the selected file; loadSortedFolder clears it after handing
   * it to the view.
   */
  private List<CloudFileBean> searchResults = new ArrayList<>();
  /**
   * Search type used when searchFileList gets a type other than 0, 2 or 3. Only 0, 2 and 3 are
   * ever assigned, so that fallback call always lands in a concrete branch and cannot recurse
   * again.
   */
  private int searchPageType = 0;
  /**
   * Cursor read from each public search reply and sent with the next page; reset to 0 when page
   * offset 0 is requested.
   */
  private long nextPageCursor = 0L;

  /**
   * Shared by every request from dispatchDeleteEnterprise: status 2221 reports the reply count
   * through requestInBatchResult, any other success reports 10, and error 2219 is reported as 1.
   */
  private ResponseDispatcher deleteCallback =
      new ResponseDispatcher(
          new ResponseCallback() {
            @Override
            public void onResult(int statusCode, JSONObject data) {
              // Only status 2221 carries a count; every other successful status gets the same
              // fixed code.
              if (statusCode == 2221) {
                int result = JsonBeanConverter.getCount(data);
                view.requestInBatchResult(2221, result);
              } else {
                view.requestResult(10);
              }
            }

            @Override
            public void onError(int code) {
              if (code == 2219) {
                view.requestResult(1);
              } else {
                view.requestResult(code);
              }
            }
          });

  /**
   * A single worker thread, so deletes, moves and copies run one at a time in the order submitted,
   * and their JSON building and request dispatch happen off the caller's thread, including any
   * requestResult(-1000) call on a JSON failure.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Response handler for every move request. Status 2010 starts conflict resolution, 2221 reports
   * a batch count, and any other success reports 12. Error 2219 is shown as 3.
   */
  private ResponseDispatcher moveCallback =
      new ResponseDispatcher(
          new ResponseCallback() {
            @Override
            public void onResult(int statusCode, JSONObject data) {
              if (statusCode == 2010) {
                // The parsed conflicts replace the entries prepareDuplicatedMove filled in, so
                // from here on duplicatedFiles holds only the items whose names clash at
                // pendingTarget.
                duplicatedFiles =
                    JsonBeanConverter.parseDuplicatedFiles(data, pendingTarget);
                if (Validator.isEmptyCollection(duplicatedFiles)) {
                  // A status 2010 reply with no parsable conflicts is reported as -1004 and no
                  // conflict round starts.
                  view.requestResult(-1004);
                } else {
                  // The index is reset before asking, so requestDuplicateResult shows the first
                  // conflict and reports size - 1 remaining.
                  duplicateIndex = 0;
                  requestDuplicateResult(view, 31);
                }
              } else if (statusCode == 2221) {
                int result = JsonBeanConverter.getCount(data);
                view.requestInBatchResult(2221, result);
              } else {
                view.requestResult(12);
              }
            }

            @Override
            public void onError(int code) {
              if (code == 2219) {
                view.requestResult(3);
              } else {
                view.requestResult(code);
              }
            }
          });


  /**
   * Same as moveCallback for copies, but with request type 32 and success code 14. Errors are
   * forwarded unchanged.
   */
  private ResponseDispatcher copyCallback =
      new ResponseDispatcher(
          new ResponseCallback() {
            @Override
            public void onResult(int statusCode, JSONObject data) {
              if (statusCode == 2010) {
                // Same conflict handling as moves; requestDuplicateResult is asked with type 32 so
                // the view can tell a copy round from a move round.
                duplicatedFiles =
                    JsonBeanConverter.parseDuplicatedFiles(data, pendingTarget);
                if (Validator.isEmptyCollection(duplicatedFiles)) {
                  view.requestResult(-1004);
                } else {
                  duplicateIndex = 0;
                  requestDuplicateResult(view, 32);
                }
              } else if (statusCode == 2221) {
                int result = JsonBeanConverter.getCount(data);
                view.requestInBatchResult(2221, result);
              } else {
                view.requestResult(14);
              }
            }

            @Override
            public void onError(int code) {
              view.requestResult(code);
            }
          });

  private ResponseDispatcher createFolderCallback =
      new ResponseDispatcher(
          new ResponseCallback() {
            @Override
            public void onResult(int statusCode, JSONObject data) {
              // Status 2010 is passed to the view unchanged and createFolderSuccess is not called;
              // any other success calls it with null.
              if (statusCode == 2010) {
                view.requestResult(statusCode);
              } else {
                view.createFolderSuccess(null);
              }
            }

            @Override
            public void onError(int code) {
              // Error 2219 is reported as 23; all other errors pass through unchanged.
              if (code == 2219) {
                view.requestResult(23);
              } else {
                view.requestResult(code);
              }
            }
          });

  /**
   * The view is stored and used by every response callback, so it has to stay valid while requests
   * started from this presenter are in flight.
   */
  public HomeFilePresenter(Context context, IHomeView view) {
    this.view = view;
    this.context = context;
    dataService = new CloudFileApi();
    shareAuthManager = new ShareAuthRequester();
  }

  public void setHasMore(boolean value) {
    hasMore = value;
  }

  /**
   * Records bean as the static currentBean and pushes it before starting the next screen, so any
   * presenter instance can read it afterwards. With isNotWr701l true, share types 1 and 2 open
   * EnterpriseSpaceActivity, type 3 opens ShareFilesActivity after the share prefix is updated,
   * and other types open HomeActivity with the request type; every bean is also passed as
   * FILE_BEAN. Otherwise HomeActivity always opens with only the path and request type.
   */
  public void openFolder(CloudFileBean bean, HomeFileListAdapter adapter, String requestType) {
    currentBean = bean;
    pushFolder(currentBean);
    Intent intent;
    if (AccountManager.getInstance().isNotWr701l()) {
      if (bean.getShareType() == 1 || bean.getShareType() == 2) {
        intent = new Intent(context, EnterpriseSpaceActivity.class);
      } else if (bean.getShareType() == 3) {
        intent = new Intent(context, ShareFilesActivity.class);
        updateSharePathPrefix(bean);
      } else {
        intent = new Intent(context, HomeActivity.class);
        intent.putExtra("fileRequestType", requestType);
      }
      intent.putExtra("PATH", bean.getServerPath());
      intent.putExtra("FILE_BEAN", bean);
    } else {
      intent = new Intent(context, HomeActivity.class);
      intent.putExtra("PATH", bean.getServerPath());
      intent.putExtra("fileRequestType", requestType);
    }
    context.startActivity(intent);
  }

  /**
   * Asks the server for the share staff id of bean's path, sending its department id, owner id and
   * whether it is share type 3. Callers read the answer with getShareStaffId and store it on the
   * bean before loading.
   */
  private void requestShareStaffId(CloudFileBean bean, ResponseDispatcher callback) {
    boolean isStaffShare = (bean.getShareType() == 3);
    dataService.getShareStaffID(
        context,
        bean.getServerPath(),
        bean.getDepartmentId(),
        bean.getOwnerId(),
        isStaffShare,
        callback);
  }

  /**
   * requestType picks the category. File types 0 and 14 are folders and are loaded in place, while
   * any other type is opened with its same-type siblings. The first type 14 item entered is recorded
   * as the share root.
   */
  public void openItem(
      CloudFileBean item,
      HomeFileListAdapter adapter,
      String requestType,
      String orderField,
      boolean orderDesc) {
    // Runs before any branch, so an item of file type 14 records the share root even when it is
    // opened under "image" or "doc".
    updateShareRoot(item);
    if (requestType.equals("image")) {
      Intent intent = new Intent(context, ImageOrderDisplayActivity.class);
      intent.putExtra("path", item.getServerPath());
      context.startActivity(intent);
    } else if (requestType.equals("doc") || requestType.equals("music") || requestType.equals("video")) {
      Intent intent2 = new Intent(context, FileByTypeActivity.class);
      intent2.putExtra("fileType", requestType);
      intent2.putExtra("current_file", item);
      intent2.putExtra("is_search_files", false);
      context.startActivity(intent2);
    } else if (requestType.equals("all")) {
      if (item.getFileType() == 0 || item.getFileType() == 14) {
        view.loadingView(item.getFileName(), item.getServerPath());
        // Loads page 0 of the folder in place with typeFiltered false, so loadFolderContents takes
        // its "all" branch.
        loadFolderContents(requestType, false, 0, item.getServerPath(), orderField, orderDesc);
      } else {
        // A file opens together with its siblings of the same file type taken from the adapter, so
        // the viewer can page through them; hasMore tells it whether more exist on the server.
        FileOpener.openCloudFile(
            (Activity) context,
            item,
            adapter.getFilesByType(item.getFileType()),
            hasMore);
      }
    } else if (requestType.equals("share")) {
      if (item.getFileType() == 0 || item.getFileType() == 14) {
        view.loadingView(item.getFileName(), item.getServerPath());
        // Added directly rather than through pushFolder, so entering a root path here does not
        // clear the stack.
        folderStack.add(item);
        loadShareFolder(item, 0, orderField, orderDesc);
      } else {
        // Unlike the "all" branch, share files always open with false for more siblings.
        FileOpener.openCloudFile(
            (Activity) context,
            item,
            adapter.getFilesByType(item.getFileType()),
            false);
      }
    }
  }

  public void enterFolder(
      CloudFileBean bean,
      HomeFileListAdapter adapter,
      boolean isShareVariant,
      int page) {
    // The prefix is updated first so the title passed to loadingView is the server path with the
    // new prefix removed.
    updateSharePathPrefix(bean);
    if (bean.getFileType() == 0 || bean.getFileType() == 14) {
      view.loadingView(bean.getFileName(), stripSharePrefix(bean.getServerPath()));
      folderStack.add(bean);
      if (isShareVariant) {
        // The bean was added just above; pushFolder adds it again, clearing the stack first when
        // its path is empty or "/".
        pushFolder(bean);
        loadFolderByOrder(bean, 0, page);
      } else {
        loadAllFiles(bean.getServerPath(), 0, page);
      }
    } else {
      FileOpener.openCloudFile(
          (Activity) context,
          bean,
          adapter.getFilesByType(bean.getFileType()),
          hasMore);
    }
  }

  public void browseFolder(
      CloudFileBean bean,
      HomeFileListAdapter adapter,
      int page) {
    // File types 0 and 14 load as folders through loadBeanFolder, which chooses a business or
    // department listing from the department id; anything else is opened as a file.
    if (bean.getFileType() == 0 || bean.getFileType() == 14) {
      view.loadingView(bean.getFileName(), bean.getServerPath());
      pushFolder(bean);
      loadBeanFolder(bean, page, 0);
    } else {
      FileOpener.openCloudFile(
          (Activity) context,
          bean,
          adapter.getFilesByType(bean.getFileType()),
          hasMore);
    }
  }

  /**
   * Derives currentSharePath from bean. With a share relative path, the prefix is the same number
   * of leading characters of the server path: "/team/docs" with relative "/docs" (5 chars) gives
   * "/team", and equal paths give "". Without one and with no prefix known, the prefix is the
   * parent: "/team/docs" gives "/team". With a known prefix, an empty, "/" or top-level path such
   * as "/x" resets it to "". The server path must contain "/" and be at least as long as the
   * relative path, or substring throws.
   */
  private void updateSharePathPrefix(CloudFileBean bean) {
    String serverPath = bean.getServerPath();
    String sharePath = bean.getShareRelativePath();
    if (!TextUtils.isEmpty(sharePath)) {
      if (serverPath.equals(sharePath)) {
        currentSharePath = "";
      } else {
        currentSharePath = serverPath.substring(0, sharePath.length());
      }
    } else if (currentSharePath.equals(SHARE_PATH_ROOT)) {
      currentSharePath = serverPath.substring(0, serverPath.lastIndexOf(pathSeparator));
    } else {
      if (TextUtils.isEmpty(serverPath)
          || serverPath.equals(pathSeparator)
          || serverPath.lastIndexOf(pathSeparator) == 0) {
        currentSharePath = "";
      }
    }
  }

  /**
   * Removes the current prefix when it is known and the path starts with it: prefix "/team" turns
   * "/team/docs/a.txt" into "/docs/a.txt". With the marker or a non-matching prefix the path is
   * returned unchanged, and an empty prefix changes nothing.
   */
  public String stripSharePrefix(String fullPath) {
    if (!currentSharePath.equals(SHARE_PATH_ROOT)
        && fullPath.startsWith(currentSharePath)) {
      fullPath = fullPath.substring(currentSharePath.length());
    }
    return fullPath;
  }

  /**
   * Non-empty, non-root paths get the prefix prepended unless it is the marker, so "/docs" with
   * prefix "/team" gives "/team/docs". An empty or "/" path is returned unchanged and resets the
   * prefix to the marker, so the next relative path is left as it is.
   */
  public String addSharePrefix(String relativePath) {
    if (!TextUtils.isEmpty(relativePath) && !relativePath.equals(pathSeparator)) {
      if (!currentSharePath.equals(SHARE_PATH_ROOT)) {
        relativePath = currentSharePath + relativePath;
      }
    } else {
      currentSharePath = SHARE_PATH_ROOT;
    }
    return relativePath;
  }

  /**
   * Loads one page of a folder after ensureLogin succeeds; a login failure goes to loadFileError.
   * "all" lists with the given order and the share-folder flag, "share" resolves the share folder
   * bean for searchPath before loading, typeFiltered lists through listStaffFiles, and any other
   * request type lists by type. Each reply goes to view.loadFileList with the requested page
   * offset and the count from the reply.
   */
  public void loadFolderContents(
      String requestType,
      boolean typeFiltered,
      int pageOffset,
      String searchPath,
      String orderField,
      boolean orderDesc) {
    LoginManager.getInstance()
        .ensureLogin(
            context,
            new LoginManager.LoginCallback() {
              @Override
              public void onSuccess() {
                if (requestType.equals("all")) {
                  // Pending requests made with this context are cancelled first so a slower
                  // earlier listing cannot overwrite this one.
                  NetRequestManager.cancelAll((Object) context);
                  // inShareFolder is recomputed from searchPath before the request, and
                  // parseFileList reads it when the reply arrives.
                  updateShareFlag(searchPath);
                  dataService.listStaffFileListByType(
                      context,
                      requestType,
                      pageOffset,
                      searchPath,
                      orderField,
                      orderDesc,
                      new ResponseDispatcher(
                          new ResponseCallback() {
                            @Override
                            public void onResult(int statusCode, JSONObject data) {
                              int count = JsonBeanConverter.getCount(data);
                              view.loadFileList(
                                  JsonBeanConverter.parseFileList(
                                      inShareFolder, data),
                                  pageOffset,
                                  count);
                            }

                            @Override
                            public void onError(int code) {
                              view.loadFileError(code);
                            }
                          }));
                } else if (requestType.equals("share")) {
                  if (searchPath.equals(pathSeparator)
                      || TextUtils.isEmpty(searchPath)) {
                    // The root of the share area lists the share folders themselves; that listing
                    // ignores page offset and ordering.
                    loadSharedFiles();
                  } else {
                    CloudFileBean shareFolder = findFolderByPath(searchPath);
                    if (shareFolder != null) {
                      loadShareFolder(
                          shareFolder, pageOffset, orderField, orderDesc);
                    } else {
                      // Path not on the stack: a trailing slash is trimmed, so "/team/docs/"
                      // becomes "/team/docs", and the static currentBean is reused as the target.
                      String path = searchPath;
                      if (searchPath.endsWith(pathSeparator)) {
                        path =
                            searchPath.substring(
                                0, searchPath.lastIndexOf(pathSeparator));
                      }
                      currentBean.setServerPath(path);
                      // A top-level path such as "/team" has its only slash at index 0; there the
                      // staff id is set locally from the owner for type 3 or the current user for
                      // types 1 and 2 before the server reply overwrites it.
                      if (path.lastIndexOf(pathSeparator) == 0) {
                        if (currentBean.getShareType() == 3) {
                          currentBean.setShareStaffId(currentBean.getOwnerId());
                        } else if (currentBean.getShareType() == 1
                            || currentBean.getShareType() == 2) {
                          currentBean.setShareStaffId(
                              AccountManager.getInstance()
                                  .getAccount()
                                  .getUserId());
                        }
                      }
                      requestShareStaffId(
                          currentBean,
                          new ResponseDispatcher(
                              new ResponseCallback() {
                                @Override
                                public void onResult(
                                    int statusCode, JSONObject data) {
                                  // The staff id from the reply is stored on currentBean before
                                  // loading, so later calls that reuse currentBean send this id.
                                  int staffId = JsonBeanConverter.getShareStaffId(data);
                                  currentBean.setShareStaffId(staffId);
                                  loadShareFolder(
                                      currentBean,
                                      pageOffset,
                                      orderField,
                                      orderDesc);
                                }

                                @Override
                                public void onError(int code) {
                                  view.loadFileError(code);
                                }
                              }));
                    }
                  }
                } else if (typeFiltered) {
                  NetRequestManager.cancelAll((Object) context);
                  dataService.listStaffFiles(
                      context,
                      true,
                      pageOffset,
                      searchPath,
                      requestType,
                      new ResponseDispatcher(
                          new ResponseCallback() {
                            @Override
                            public void onResult(int statusCode, JSONObject data) {
                              view.loadFileList(
                                  JsonBeanConverter.parseFileList(false, data),
                                  pageOffset,
                                  JsonBeanConverter.getCount(data));
                            }

                            @Override
                            public void onError(int code) {
                              view.loadFileError(code);
                            }
                          }));
                } else {
                  NetRequestManager.cancelAll((Object) context);
                  dataService.listStaffFileListByType(
                      context,
                      requestType,
                      pageOffset,
                      searchPath,
                      orderField,
                      orderDesc,
                      new ResponseDispatcher(
                          new ResponseCallback() {
                            @Override
                            public void onResult(int statusCode, JSONObject data) {
                              view.loadFileList(
                                  JsonBeanConverter.parseFileList(false, data),
                                  pageOffset,
                                  JsonBeanConverter.getCount(data));
                            }

                            @Override
                            public void onError(int code) {
                              view.loadFileError(code);
                            }
                          }));
                }
              }

              @Override
              public void onFailure(int code) {
                view.loadFileError(code);
              }
            });
  }

  public void loadShareFolder(
      CloudFileBean shareBean,
      int pageOffset,
      String orderField,
      boolean orderDesc) {
    // The bean's staff id is always the one sent. Only the recorded currentShareStaffId switches
    // to the current user for root or top-level paths (last slash at index 0 or absent), which is
    // the id createFolder later sends.
    int staffId = shareBean.getShareStaffId();
    currentShareStaffId = staffId;
    if (shareBean.getServerPath().lastIndexOf(pathSeparator) < 1) {
      currentShareStaffId =
          AccountManager.getInstance().getAccount().getUserId();
    }
    String path = shareBean.getServerPath();
    // A leading slash is added when missing, so "team/docs" is requested as "/team/docs".
    if (!path.startsWith(pathSeparator)) {
      path = "/" + path;
    }
    // Share types 1, 2 and 3 each use their own endpoint and parse the reply with that type and
    // the bean's department id; any other share type sends nothing and the view is not told.
    if (shareBean.getShareType() == 1) {
      NetRequestManager.cancelAll((Object) context);
      dataService.getBusinessShareFilesByStaff(
          context,
          pageOffset,
          path,
          staffId,
          false,
          orderField,
          orderDesc,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  List<CloudFileBean> fileList =
                      JsonBeanConverter.parseOwnedFiles(data, 1, shareBean.getDepartmentId());
                  view.loadFileList(
                      fileList, pageOffset, JsonBeanConverter.getCount(data));
                }

                @Override
                public void onError(int code) {
                  view.loadFileError(code);
                }
              }));
    } else if (shareBean.getShareType() == 2) {
      NetRequestManager.cancelAll((Object) context);
      dataService.getDepartmentShareFilesByStaff(
          context,
          pageOffset,
          shareBean.getDepartmentId(),
          path,
          staffId,
          false,
          orderField,
          orderDesc,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  List<CloudFileBean> fileList =
                      JsonBeanConverter.parseOwnedFiles(
                          data, 2, shareBean.getDepartmentId());
                  view.loadFileList(
                      fileList, pageOffset, JsonBeanConverter.getCount(data));
                }

                @Override
                public void onError(int code) {
                  view.loadFileError(code);
                }
              }));
    } else if (shareBean.getShareType() == 3) {
      NetRequestManager.cancelAll((Object) context);
      dataService.getStaffShareFiles(
          context,
          pageOffset,
          shareBean.getShareStaffId(),
          shareBean.getOwnerId(),
          path,
          false,
          orderField,
          orderDesc,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  List<CloudFileBean> fileList =
                      JsonBeanConverter.parseOwnedFiles(
                          data, 3, shareBean.getDepartmentId());
                  view.loadFileList(
                      fileList, pageOffset, JsonBeanConverter.getCount(data));
                }

                @Override
                public void onError(int code) {
                  view.loadFileError(code);
                }
              }));
    }
  }

  public void loadSortedFolder(
      String folderPath, int pageOffset, int sortIndex, boolean isStaffShare) {
    // Each sortOptions row holds the order field at index 0 and "true" at index 1 for descending;
    // sortIndex must be a valid row.
    String[] sortInfo = OrderTypeDialog.sortOptions[sortIndex];
    boolean sortDesc = sortInfo[1].equals("true");
    dataService.cancelRequests(context);
    // The lookup happens before login and may remove stack entries that are not ancestors of
    // folderPath.
    CloudFileBean folder = findFolderByPath(folderPath);
    LoginManager.getInstance()
        .ensureLogin(
            context,
            new LoginManager.LoginCallback() {
              @Override
              public void onSuccess() {
                // With no known prefix or a "/" path this lists the share roots and resets the
                // prefix to the marker. A staff-share listing goes through handleSearchResult so
                // an armed selection can page forward; the other listing drops any selection
                // first.
                if (currentSharePath.equals(SHARE_PATH_ROOT)
                    || folderPath.equals(pathSeparator)) {
                  currentSharePath = SHARE_PATH_ROOT;
                  if (isStaffShare) {
                    dataService.getStaffShareList(
                        context,
                        false,
                        pageOffset,
                        new ResponseDispatcher(
                            new ResponseCallback() {
                              @Override
                              public void onResult(
                                  int statusCode, JSONObject data) {
                                int countx = JsonBeanConverter.getCount(data);
                                List<CloudFileBean> items =
                                    JsonBeanConverter.parseStaffShares(data, true);
                                // When handleSearchResult returns true another page is already
                                // requested and the view is not updated yet; otherwise the view
                                // gets every page gathered since the last clear, reported with
                                // this call's page offset, and the buffer is emptied.
                                if (!handleSearchResult(
                                    items, folderPath, pageOffset, sortIndex,
                                    isStaffShare)) {
                                  view.loadFileList(searchResults, pageOffset, countx);
                                  searchResults.clear();
                                }
                              }

                              @Override
                              public void onError(int code) {
                                view.loadFileError(code);
                              }
                            }));
                  } else {
                    cancelSelection();
                    dataService.getStaffShareFileList(
                        context,
                        pageOffset,
                        OrderTypeDialog.sortOptions[sortIndex][0],
                        sortDesc,
                        new ResponseDispatcher(
                            new ResponseCallback() {
                              @Override
                              public void onResult(
                                  int statusCode, JSONObject data) {
                                int countx = JsonBeanConverter.getCount(data);
                                view.loadFileList(
                                    JsonBeanConverter.parseNestedFileList(data),
                                    pageOffset,
                                    countx);
                              }

                              @Override
                              public void onError(int code) {
                                view.loadFileError(code);
                              }
                            }));
                  }
                } else if (isStaffShare) {
                  cancelSelection();
                  if (folder != null) {
                    loadFolderByOrder(folder, pageOffset, sortIndex);
                  } else {
                    // Same rebuild as in loadFolderContents, but only type 3 beans take the owner
                    // id at top level, and currentBean is pushed so the next lookup of this path
                    // finds it on the stack.
                    String path = folderPath;
                    if (folderPath.endsWith(pathSeparator)) {
                      path =
                          folderPath.substring(
                              0, folderPath.lastIndexOf(pathSeparator));
                    }
                    currentBean.setServerPath(path);
                    if (path.lastIndexOf(pathSeparator) == 0) {
                      if (currentBean.getShareType() == 3) {
                        currentBean.setShareStaffId(currentBean.getOwnerId());
                      }
                    }
                    pushFolder(currentBean);
                    requestShareStaffId(
                        currentBean,
                        new ResponseDispatcher(
                            new ResponseCallback() {
                              @Override
                              public void onResult(
                                  int statusCode, JSONObject data) {
                                int staffId = JsonBeanConverter.getShareStaffId(data);
                                currentBean.setShareStaffId(staffId);
                                loadFolderByOrder(currentBean, pageOffset, sortIndex);
                              }

                              @Override
                              public void onError(int code) {
                                view.loadFileError(code);
                              }
                            }));
                  }
                } else {
                  cancelSelection();
                  // Any other folder is listed as the user's own files with the chosen ordering.
                  loadAllFiles(folderPath, pageOffset, sortIndex);
                }
              }

              @Override
              public void onFailure(int code) {
                view.loadFileError(code);
              }
            });
  }

  /**
   * Prefers the bean's share relative path for the title and falls back to the server path with
   * the current prefix stripped; the view may be null here and is then skipped.
   */
  public void refreshLoadingTitle() {
    String relativePath = currentBean.getShareRelativePath();
    if (TextUtils.isEmpty(relativePath)) {
      relativePath = stripSharePrefix(currentBean.getServerPath());
    }
    if (view != null) {
      view.loadingView(currentBean.getFileName(), relativePath);
    }
  }

  /**
   * Arms the search run by handleSearchResult: later staff-share listings keep fetching pages
   * until a file with targetFileId appears, and then its position in the gathered list goes to
   * callback.
   */
  public void startSelecting(int targetFileId, ISelectedFileCallback callback) {
    selectedFileId = targetFileId;
    selecting = true;
    selectCallback = callback;
  }

  public void setSearchListener(SearchProgressListener listener) {
    searchListener = listener;
  }

  /**
   * Disarms the search and tells the callback the file was not found at position 0.
   */
  private void cancelSelection() {
    selecting = false;
    if (selectCallback != null) {
      selectCallback.selectePosition(false, 0);
    }
  }

  // Returns true when another page was requested to look for the selected file.
  private boolean handleSearchResult(
      List<CloudFileBean> items,
      String folderPath,
      int pageOffset,
      int sortIndex,
      boolean isStaffShare) {
    searchResults.addAll(items);
    // Only an armed search with a positive id looks for a match; the index reported is the
    // position in the whole gathered list, not in the current page.
    if (selecting && selectedFileId > 0) {
      for (int i = 0; i < searchResults.size(); i++) {
        if (searchResults.get(i).getFileId() == selectedFileId && selectCallback != null) {
          selectCallback.selectePosition(true, i);
          selecting = false;
          return false;
        }
      }
      // The search stops after a page beyond offset 200 or a page shorter than 50. With full pages
      // of 50, offsets 0, 50, 100, 150, 200 and 250 are fetched and the check after 250 ends it.
      if (pageOffset > 200 || (items != null && items.size() < 50)) {
        if (selectCallback != null) {
          selectCallback.selectePosition(false, 0);
        }
        selecting = false;
        return false;
      }
      // The next offset is the number of items gathered so far, e.g. 100 after two full pages;
      // this goes through loadSortedFolder again, which repeats the login check and cancels
      // earlier requests.
      loadSortedFolder(
          folderPath, searchResults.size(), sortIndex, isStaffShare);
      return true;
    } else {
      // A search that was not armed still tells the callback "not found" on every staff-share
      // listing.
      if (selectCallback != null) {
        selectCallback.selectePosition(false, 0);
      }
      selecting = false;
      return false;
    }
  }

  /**
   * Lists the user's own files under path with the ordering of sortIndex; the reply is parsed with
   * true as the share-folder flag, unlike the typeFiltered listing which passes false.
   */
  public void loadAllFiles(String path, int pageOffset, int sortIndex) {
    String[] sortInfo = OrderTypeDialog.sortOptions[sortIndex];
    boolean sortDesc = sortInfo[1].equals("true");
    LoginManager.getInstance()
        .ensureLogin(
            context,
            new LoginManager.LoginCallback() {
              @Override
              public void onSuccess() {
                NetRequestManager.cancelAll((Object) context);
                dataService.listStaffFileListByType(
                    context,
                    "all",
                    pageOffset,
                    path,
                    OrderTypeDialog.sortOptions[sortIndex][0],
                    sortDesc,
                    new ResponseDispatcher(
                        new ResponseCallback() {
                          @Override
                          public void onResult(int statusCode, JSONObject data) {
                            int count = JsonBeanConverter.getCount(data);
                            view.loadFileList(
                                JsonBeanConverter.parseFileList(true, data),
                                pageOffset,
                                count);
                          }

                          @Override
                          public void onError(int code) {
                            view.loadFileError(code);
                          }
                        }));
              }

              @Override
              public void onFailure(int code) {
                view.loadFileError(code);
              }
            });
  }

  /**
   * Requests the listing directly, without ensureLogin and without cancelling earlier requests,
   * using the parent's share staff id, owner id and path; the reply is parsed as share type 3 with
   * the parent's department id.
   */
  public void loadFolderByOrder(
      CloudFileBean parentBean, int pageOffset, int sortIndex) {
    String[] sortInfo = OrderTypeDialog.sortOptions[sortIndex];
    boolean sortDesc = sortInfo[1].equals("true");
    dataService.getStaffShareFiles(
        context,
        pageOffset,
        parentBean.getShareStaffId(),
        parentBean.getOwnerId(),
        parentBean.getServerPath(),
        false,
        OrderTypeDialog.sortOptions[sortIndex][0],
        sortDesc,
        new ResponseDispatcher(
            new ResponseCallback() {
              @Override
              public void onResult(int statusCode, JSONObject data) {
                view.loadFileList(
                    JsonBeanConverter.parseOwnedFiles(data, 3,
                        parentBean.getDepartmentId()),
                    pageOffset,
                    JsonBeanConverter.getCount(data));
              }

              @Override
              public void onError(int code) {
                view.loadFileError(code);
              }
            }));
  }

  /**
   * Resolves folderPath to a bean and loads it. A path on the stack is used as is; "/" or a
   * top-level path gets a new share type 1 bean with department 0 and the current user as staff
   * id, pushed on the stack; a deeper path reuses currentBean and loads only after the server
   * returns its staff id. In that last case targetFolder stays null, so the load below does not
   * run a second time.
   */
  public void openPathFromServer(
      String folderPath, int sortIndex, int pageOffset) {
    CloudFileBean targetFolder = findFolderByPath(folderPath);
    if (targetFolder == null) {
      String path = folderPath;
      if (folderPath.endsWith(pathSeparator)) {
        path = folderPath.substring(0, folderPath.lastIndexOf(pathSeparator));
      }
      if (TextUtils.isEmpty(path) || path.equals(pathSeparator)) {
        CloudFileBean rootFolder = new CloudFileBean();
        rootFolder.setDepartmentId(0);
        rootFolder.setShareStaffId(
            AccountManager.getInstance().getAccount().getUserId());
        rootFolder.setShareType(1);
        rootFolder.setIndependentAuth(true);
        rootFolder.setServerPath(pathSeparator);
        folderStack.add(rootFolder);
        targetFolder = rootFolder;
      } else if (path.lastIndexOf(pathSeparator) == 0) {
        CloudFileBean rootFolder = new CloudFileBean();
        rootFolder.setDepartmentId(0);
        rootFolder.setShareStaffId(
            AccountManager.getInstance().getAccount().getUserId());
        rootFolder.setShareType(1);
        rootFolder.setIndependentAuth(true);
        rootFolder.setServerPath(path);
        folderStack.add(rootFolder);
        targetFolder = rootFolder;
      } else {
        if (path.endsWith(pathSeparator)) {
          path =
              path.substring(0, path.lastIndexOf(pathSeparator));
        }
        currentBean.setServerPath(path);
        if (path.lastIndexOf(pathSeparator) == 0) {
          if (currentBean.getShareType() == 3) {
            currentBean.setShareStaffId(currentBean.getOwnerId());
          } else if (currentBean.getShareType() == 1
              || currentBean.getShareType() == 2) {
            currentBean.setShareStaffId(
                AccountManager.getInstance().getAccount().getUserId());
          }
        }
        requestShareStaffId(
            currentBean,
            new ResponseDispatcher(
                new ResponseCallback() {
                  @Override
                  public void onResult(int statusCode, JSONObject data) {
                    int staffId = JsonBeanConverter.getShareStaffId(data);
                    currentBean.setShareStaffId(staffId);
                    loadBeanFolder(currentBean, sortIndex, pageOffset);
                  }

                  @Override
                  public void onError(int code) {
                    view.loadFileError(code);
                  }
                }));
      }
    }
    if (targetFolder != null) {
      loadBeanFolder(targetFolder, sortIndex, pageOffset);
    }
  }

  private void loadBeanFolder(
      CloudFileBean bean, int sortIndex, int pageOffset) {
    LoginManager.getInstance()
        .ensureLogin(
            context,
            new LoginManager.LoginCallback() {
              @Override
              public void onSuccess() {
                // A missing or non-positive staff id falls back to the current user, and the id
                // used is recorded for createFolder.
                int staffId = bean.getShareStaffId();
                if (staffId <= 0) {
                  staffId =
                      AccountManager.getInstance()
                          .getAccount()
                          .getUserId();
                }
                currentShareStaffId = staffId;
                // Department id 0 or below means a business share listing; any positive id lists
                // that department.
                if (bean.getDepartmentId() <= 0) {
                  loadBusinessSharePage(
                      staffId, bean.getServerPath(), sortIndex, pageOffset);
                } else {
                  loadDepartmentSharePage(
                      bean.getDepartmentId(),
                      staffId,
                      bean.getServerPath(),
                      sortIndex,
                      pageOffset);
                }
              }

              @Override
              public void onFailure(int code) {
                view.loadFileError(code);
              }
            });
  }

  /**
   * Lists the top level of the enterprise area in one reply, reported as page 0 with
   * Integer.MAX_VALUE as the count.
   */
  public void loadEnterpriseRoot() {
    LoginManager.getInstance()
        .ensureLogin(
            context,
            new LoginManager.LoginCallback() {
              @Override
              public void onSuccess() {
                dataService.getBDAuthFileList(
                    context,
                    new ResponseDispatcher(
                        new ResponseCallback() {
                          @Override
                          public void onResult(
                              int statusCode, JSONObject data) {
                            view.loadFileList(
                                JsonBeanConverter.parseDepartmentFiles(data, 0),
                                0,
                                Integer.MAX_VALUE);
                          }

                          @Override
                          public void onError(int code) {
                            view.loadFileError(code);
                          }
                        }));
              }

              @Override
              public void onFailure(int code) {
                view.loadFileError(code);
              }
            });
  }

  private void loadDepartmentSharePage(
      int departmentId, int staffId, String path, int sortIndex, int pageOffset) {
    String[] sortInfo = OrderTypeDialog.sortOptions[sortIndex];
    boolean sortDesc = sortInfo[1].equals("true");
    dataService.getDepartmentShareFiles(
        context,
        departmentId,
        staffId,
        path,
        false,
        OrderTypeDialog.sortOptions[sortIndex][0],
        sortDesc,
        pageOffset,
        new ResponseDispatcher(
            new ResponseCallback() {
              @Override
              public void onResult(int statusCode, JSONObject data) {
                view.loadFileList(
                    JsonBeanConverter.parseDepartmentFiles(data, departmentId),
                    pageOffset,
                    JsonBeanConverter.getCount(data));
              }

              @Override
              public void onError(int code) {
                view.loadFileError(code);
              }
            }));
  }

  private void loadBusinessSharePage(
      int staffId, String path, int sortIndex, int pageOffset) {
    String[] sortInfo = OrderTypeDialog.sortOptions[sortIndex];
    boolean sortDesc = sortInfo[1].equals("true");
    // Only a real sub-path pages through business share files; an empty or "/" path lists the
    // business share roots, reported as offset 0 with count 1 and ignoring ordering and paging.
    if (!TextUtils.isEmpty(path) && !path.equals(pathSeparator)) {
      dataService.getBusinessShareFiles(
          context,
          staffId,
          path,
          false,
          OrderTypeDialog.sortOptions[sortIndex][0],
          sortDesc,
          pageOffset,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  List<CloudFileBean> fileList =
                      JsonBeanConverter.parseDepartmentFiles(data, 0);
                  view.loadFileList(
                      fileList, pageOffset, JsonBeanConverter.getCount(data));
                }

                @Override
                public void onError(int code) {
                  view.loadFileError(code);
                }
              }));
    } else {
      dataService.getBusinessShareList(
          context,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  view.loadFileList(
                      JsonBeanConverter.parseBusinessShares(data), 0, 1);
                }

                @Override
                public void onError(int code) {
                  view.loadFileError(code);
                }
              }));
    }
  }

  /**
   * Type 0 searches the user's own files from "/" and reports the reply's count. Every other type
   * searches public files with a cursor and reports count -999.
   */
  public void searchPrivateOrPublic(int searchType, String keyword, String filterType, int pageOffset) {
    if (searchType == 0) {
      dataService.cancelRequests(context);
      dataService.searchFileOrFolderByQuery(
          context,
          keyword,
          filterType,
          pageOffset,
          pathSeparator,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  view.loadFileList(
                      JsonBeanConverter.parseFileListWithType(false, data, true),
                      pageOffset,
                      JsonBeanConverter.getCount(data));
                }

                @Override
                public void onError(int code) {
                  view.loadFileError(code);
                }
              }));
    } else {
      dataService.cancelRequests(context);
      // The cursor restarts at 0 for the first page; later pages send the cursor stored from the
      // previous reply, so pages have to be requested in order.
      nextPageCursor = pageOffset == 0 ? 0L : nextPageCursor;
      dataService.searchPublicFileOrFolder(
          context,
          keyword,
          filterType,
          pageOffset,
          nextPageCursor,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  nextPageCursor = JsonBeanConverter.getTmpOffset(data);
                  List<CloudFileBean> fileList =
                      JsonBeanConverter.parseShareFileList(data);
                  view.loadFileList(fileList, pageOffset, -999);
                }

                @Override
                public void onError(int code) {
                  view.loadFileError(code);
                }
              }));
    }
  }

  public void searchFileList(
      int searchType,
      boolean resetOffset,
      String keyword,
      String filterType,
      int pageOffset,
      boolean isStaffShare,
      CloudFileBean bean) {
    LoginManager.getInstance()
        .ensureLogin(
            context,
            new LoginManager.LoginCallback() {
              @Override
              public void onSuccess() {
                // With isNotWr701l false the search goes to searchPrivateOrPublic instead and the
                // listener is not told anything.
                if (AccountManager.getInstance().isNotWr701l()) {
                  NetRequestManager.cancelAll((Object) context);
                  // The staff id defaults to the current user; a given bean supplies its own staff
                  // id, department and owner, and only a negative staff id falls back to the
                  // current user, so 0 is sent as is.
                  int currentStaffId =
                      AccountManager.getInstance().getAccount().getUserId();
                  int ownerId;
                  int departmentId;
                  if (bean != null) {
                    departmentId = bean.getDepartmentId();
                    currentStaffId = bean.getShareStaffId();
                    ownerId = bean.getOwnerId();
                    bean.getServerPath();
                  } else {
                    ownerId = 0;
                    departmentId = 0;
                  }
                  if (currentStaffId < 0) {
                    currentStaffId =
                        AccountManager.getInstance()
                            .getAccount()
                            .getUserId();
                  }
                  if (searchType == 2) {
                    dataService.searchBDFileOrFolder(
                        context,
                        keyword,
                        filterType,
                        pageOffset,
                        "",
                        departmentId,
                        currentStaffId,
                        new ResponseDispatcher(
                            new ResponseCallback() {
                              @Override
                              public void onResult(
                                  int statusCode, JSONObject data) {
                                List<CloudFileBean> items =
                                    JsonBeanConverter.parseShareFileList(data);
                                // Pages hold 20 items. A short or failed first page moves
                                // searchPageType from 2 to 3, so the next fallback search
                                // continues in shared files after the business-department results
                                // run out.
                                if (resetOffset) {
                                  if (items.size() < 20) {
                                    searchPageType = 3;
                                    if (searchListener != null) {
                                      searchListener.searchProgress(
                                          true, false);
                                    }
                                  } else if (searchListener != null) {
                                    searchListener.searchProgress(
                                        false, false);
                                  }
                                } else if (items.size() < 20) {
                                  if (searchListener != null) {
                                    searchListener.searchProgress(
                                        false, true);
                                  }
                                } else if (searchListener != null) {
                                  searchListener.searchProgress(false, false);
                                }
                                view.loadFileList(items, pageOffset, -999);
                              }

                              @Override
                              public void onError(int code) {
                                view.loadFileError(code);
                                if (resetOffset) {
                                  searchPageType = 3;
                                  if (searchListener != null) {
                                    searchListener.searchProgress(true,
                                        false);
                                  }
                                } else if (searchListener != null) {
                                  searchListener.searchProgress(false, true);
                                }
                              }
                            }));
                  } else if (searchType == 3) {
                    dataService.searchStaffShareFileOrFolder(
                        context,
                        keyword,
                        filterType,
                        pageOffset,
                        "",
                        ownerId,
                        new ResponseDispatcher(
                            new ResponseCallback() {
                              @Override
                              public void onResult(
                                  int statusCode, JSONObject data) {
                                List<CloudFileBean> items =
                                    JsonBeanConverter
                                        .parseStaffShareFiles(data);
                                if (items.size() < 20) {
                                  if (searchListener != null) {
                                    searchListener.searchProgress(false,
                                        true);
                                  }
                                } else if (searchListener != null) {
                                  searchListener.searchProgress(false, false);
                                }
                                view.loadFileList(items, pageOffset, -999);
                              }

                              @Override
                              public void onError(int code) {
                                view.loadFileError(code);
                                if (searchListener != null) {
                                  searchListener.searchProgress(false, true);
                                }
                              }
                            }));
                  } else if (searchType == 0) {
                    dataService.cancelRequests(context);
                    dataService.searchFileOrFolderByQuery(
                        context,
                        keyword,
                        filterType,
                        pageOffset,
                        pathSeparator,
                        new ResponseDispatcher(
                            new ResponseCallback() {
                              @Override
                              public void onResult(
                                  int statusCode, JSONObject data) {
                                List<CloudFileBean> items =
                                    JsonBeanConverter.parseFileListWithType(
                                        false, data, true);
                                // Likewise a short or failed first page of own-file results moves
                                // searchPageType to 2, so searches chain 0, then 2, then 3 through
                                // the fallback branch.
                                if (resetOffset) {
                                  if (items.size() < 20) {
                                    searchPageType = 2;
                                    if (searchListener != null) {
                                      searchListener.searchProgress(
                                          true, false);
                                    }
                                  } else if (searchListener != null) {
                                    searchListener.searchProgress(
                                        false, false);
                                  }
                                } else if (items.size() < 20) {
                                  if (searchListener != null) {
                                    searchListener.searchProgress(
                                        false, true);
                                  }
                                } else if (searchListener != null) {
                                  searchListener.searchProgress(false, false);
                                }
                                view.loadFileList(
                                    items,
                                    pageOffset,
                                    JsonBeanConverter.getCount(data));
                              }

                              @Override
                              public void onError(int code) {
                                view.loadFileError(code);
                                if (resetOffset) {
                                  searchPageType = 2;
                                  if (searchListener != null) {
                                    searchListener.searchProgress(true,
                                        false);
                                  }
                                } else if (searchListener != null) {
                                  searchListener.searchProgress(false, true);
                                }
                              }
                            }));
                  } else {
                    // Any other type repeats the search with the stored searchPageType, which is
                    // always 0, 2 or 3.
                    searchFileList(
                        searchPageType,
                        resetOffset,
                        keyword,
                        filterType,
                        pageOffset,
                        isStaffShare,
                        bean);
                  }
                } else {
                  searchPrivateOrPublic(searchType, keyword, filterType, pageOffset);
                }
              }

              @Override
              public void onFailure(int code) {
                view.loadFileError(code);
              }
            });
  }

  /**
   * Types 0, 2 and 3 search that type directly with resetOffset false. Any other type runs the
   * chained search: a reset sets searchPageType to 0 and the offset to 0, and the call always
   * passes true for resetOffset so a short page can move the chain on.
   */
  public void loadByType(
      int searchType,
      boolean resetOffset,
      String keyword,
      String filterType,
      int pageOffset,
      boolean isStaffShare,
      CloudFileBean bean) {
    if (searchType == 0) {
      searchFileList(
          searchType,
          false,
          keyword,
          filterType,
          pageOffset,
          isStaffShare,
          bean);
    } else if (searchType == 2) {
      searchFileList(
          searchType,
          false,
          keyword,
          filterType,
          pageOffset,
          isStaffShare,
          bean);
    } else if (searchType == 3) {
      searchFileList(
          searchType,
          false,
          keyword,
          filterType,
          pageOffset,
          isStaffShare,
          bean);
    } else {
      if (resetOffset) {
        searchPageType = 0;
        pageOffset = 0;
      }
      searchFileList(
          searchPageType,
          true,
          keyword,
          filterType,
          pageOffset,
          isStaffShare,
          bean);
    }
  }

  public void cancelRequests() {
    NetRequestManager.cancelAll((Object) context);
  }

  public void deleteFiles(List<CloudFileBean> items) {
    // Share type 4 items skip the permission check; others need hasPermission, and a refusal
    // reports 1 without sending anything. items must not be empty.
    if (items.get(0).getShareType() != 4
        && !hasPermission(items)) {
      view.requestResult(1);
      return;
    }
    if (executor.isShutdown() || executor == null) {
      executor = Executors.newSingleThreadExecutor();
    }
    executor.submit(() -> executeDelete(items));
  }

  private List<CloudFileBean> currentFiles;

  /**
   * The body format depends on isNotWr701l: that variant adds department ids and sends through
   * deleteCallback, the other builds a plainer body and maps results per endpoint.
   */
  private void executeDelete(List<CloudFileBean> items) {
    currentFiles = items;
    JSONObject body = new JSONObject();
    if (AccountManager.getInstance().isNotWr701l()) {
      body = buildPathPayloadWithDepartment(items);
      dispatchDeleteEnterprise(currentFiles, body);
    } else {
      body = buildPathPayload(items);
      dispatchDelete(currentFiles, body);
    }
  }

  /**
   * Format follows the first item's share type: type 4 sends plain path strings, e.g.
   * {"paths":["/a.txt"]}; type 3 sends owner_id and path per item; every other type sends
   * share_staff_id and path. A JSON failure reports -1000.
   */
  private JSONObject buildPathPayload(List<CloudFileBean> items) {
    JSONObject body = new JSONObject();
    JSONArray paths = new JSONArray();
    int shareType = items.get(0).getShareType();
    try {
      if (shareType == 4) {
        for (CloudFileBean item : items) {
          paths.put(item.getServerPath());
        }
      } else if (shareType == 3) {
        for (CloudFileBean item : items) {
          JSONObject pathItem = new JSONObject();
          pathItem.put("owner_id", item.getOwnerId());
          pathItem.put("path", item.getServerPath());
          paths.put(pathItem);
        }
      } else {
        for (CloudFileBean item : items) {
          JSONObject pathItem = new JSONObject();
          pathItem.put("share_staff_id", item.getShareStaffId());
          pathItem.put("path", item.getServerPath());
          paths.put(pathItem);
        }
      }
      body.put("paths", paths);
    } catch (JSONException ex) {
      ex.printStackTrace();
      view.requestResult(-1000);
    }
    return body;
  }

  /**
   * Same layout as buildPathPayload except that share types other than 3 and 4 also carry each
   * item's department_id.
   */
  private JSONObject buildPathPayloadWithDepartment(List<CloudFileBean> items) {
    JSONObject body = new JSONObject();
    JSONArray paths = new JSONArray();
    int shareType = items.get(0).getShareType();
    try {
      if (shareType == 4) {
        for (CloudFileBean item : items) {
          paths.put(item.getServerPath());
        }
      } else if (shareType == 3) {
        for (CloudFileBean item : items) {
          JSONObject pathItem = new JSONObject();
          pathItem.put("owner_id", item.getOwnerId());
          pathItem.put("path", item.getServerPath());
          paths.put(pathItem);
        }
      } else {
        for (CloudFileBean item : items) {
          JSONObject pathItem = new JSONObject();
          pathItem.put("share_staff_id", item.getShareStaffId());
          pathItem.put("department_id", item.getDepartmentId());
          pathItem.put("path", item.getServerPath());
          paths.put(pathItem);
        }
      }
      body.put("paths", paths);
    } catch (JSONException ex) {
      ex.printStackTrace();
      view.requestResult(-1000);
    }
    return body;
  }

  /**
   * Repeats the permission check, then picks an endpoint from the first item's share type: 3, 1
   * and 2 each have their own, with type 2 also sending the first item's department id, and any
   * other type deletes own files. Every success reports 10, and error 2219 becomes 1 on all but
   * the last endpoint.
   */
  private void dispatchDelete(List<CloudFileBean> items, JSONObject body) {
    int departmentId = items.get(0).getDepartmentId();
    int shareType = items.get(0).getShareType();
    if (shareType != 4
        && !hasPermission(items)) {
      view.requestResult(1);
    } else if (shareType == 3) {
      NetRequestManager.cancelAll((Object) context);
      dataService.deleteStaffShareFileInBatch(
          context,
          UnicodeEscaper.escapeUnicode(body.toString()),
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  view.requestResult(10);
                }

                @Override
                public void onError(int code) {
                  if (code == 2219) {
                    view.requestResult(1);
                  } else {
                    view.requestResult(code);
                  }
                }
              }));
    } else {
      if (shareType == 1) {
        NetRequestManager.cancelAll((Object) context);
        dataService.deleteBusinessShareFileInBatch(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            new ResponseDispatcher(
                new ResponseCallback() {
                  @Override
                  public void onResult(int statusCode, JSONObject data) {
                    view.requestResult(10);
                  }

                  @Override
                  public void onError(int code) {
                    if (code == 2219) {
                      view.requestResult(1);
                    } else {
                      view.requestResult(code);
                    }
                  }
                }));
      } else if (shareType == 2) {
        NetRequestManager.cancelAll((Object) context);
        dataService.deleteDepartmentShareFileInBatch(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            departmentId,
            new ResponseDispatcher(
                new ResponseCallback() {
                  @Override
                  public void onResult(int statusCode, JSONObject data) {
                    view.requestResult(10);
                  }

                  @Override
                  public void onError(int code) {
                    if (code == 2219) {
                      view.requestResult(1);
                    } else {
                      view.requestResult(code);
                    }
                  }
                }));
      } else {
        NetRequestManager.cancelAll((Object) context);
        dataService.deleteStaffFileOrFolderInBatch(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            new ResponseDispatcher(
                new ResponseCallback() {
                  @Override
                  public void onResult(int statusCode, JSONObject data) {
                    view.requestResult(10);
                  }

                  @Override
                  public void onError(int code) {
                    view.requestResult(code);
                  }
                }));
      }
    }
  }

  /**
   * Share types 1 and 2 use one combined endpoint here, and all three endpoints report through
   * deleteCallback.
   */
  private void dispatchDeleteEnterprise(List<CloudFileBean> items, JSONObject body) {
    int shareType = items.get(0).getShareType();
    if (shareType != 4
        && !hasPermission(items)) {
      view.requestResult(1);
    } else if (shareType == 3) {
      NetRequestManager.cancelAll((Object) context);
      dataService.deleteStaffShareFileInBatch(
          context, UnicodeEscaper.escapeUnicode(body.toString()), deleteCallback);
    } else {
      if (shareType == 1 || shareType == 2) {
        NetRequestManager.cancelAll((Object) context);
        dataService.deleteBDShareFileInBatch(
            context, UnicodeEscaper.escapeUnicode(body.toString()), deleteCallback);
      } else {
        NetRequestManager.cancelAll((Object) context);
        dataService.deleteStaffFileOrFolderInBatch(
            context, UnicodeEscaper.escapeUnicode(body.toString()), deleteCallback);
      }
    }
  }

  private void submitMove(List<CloudFileBean> items, CloudFileBean destination) {
    if (executor.isShutdown() || executor == null) {
      executor = Executors.newSingleThreadExecutor();
    }
    executor.submit(() -> executeMove(items, destination));
  }

  /**
   * The endpoint follows the source type (4, 3, or any other) crossed with the destination type
   * (4, 3, or any other). The staff id sent for a destination is its own share staff id, except
   * for "/" or a top-level path such as "/team" whose only slash is at index 0, where the current
   * user's id is used instead; "/team/docs" keeps the destination's id.
   */
  final void executeMove(List<CloudFileBean> items, CloudFileBean destination) {
    JSONObject body = new JSONObject();
    if (AccountManager.getInstance().isNotWr701l()) {
      body = buildMovePayloadEnterprise(items, destination);
    } else {
      body = buildMovePayload(items, destination);
    }
    CloudFileBean srcBean = items.get(0);
    int srcDeptId = srcBean.getDepartmentId();
    int srcOwnerId = srcBean.getOwnerId();
    int targetStaffId = destination.getShareStaffId();
    int targetShareType = destination.getShareType();
    int srcShareType = srcBean.getShareType();
    String dest = destination.getServerPath();
    int lastSlash = dest.lastIndexOf(pathSeparator);
    if (lastSlash == 0) {
      targetStaffId =
          AccountManager.getInstance().getAccount().getUserId();
    }
    // Earlier requests are cancelled just before sending so only this move's reply reaches
    // moveCallback.
    NetRequestManager.cancelAll((Object) context);
    if (srcShareType == 4) {
      if (targetShareType == 4) {
        dataService.moveStaffFiles(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            moveCallback);
      } else if (targetShareType == 3) {
        dataService.moveStaffFilesToStaffShare(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            destination.getOwnerId(),
            destination.getServerPath(),
            moveCallback);
      } else {
        dataService.moveStaffFilesToBD(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            destination.getDepartmentId(),
            targetStaffId,
            destination.getServerPath(),
            moveCallback);
      }
    } else if (srcShareType == 3) {
      if (targetShareType == 4) {
        dataService.moveStaffShareFilesToStaff(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            srcOwnerId,
            moveCallback);
      } else if (targetShareType == 3) {
        dataService.moveStaffShareFilesToStaffShare(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            srcOwnerId,
            destination.getOwnerId(),
            moveCallback);
      } else {
        dataService.moveStaffShareFilesToBD(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            destination.getDepartmentId(),
            srcOwnerId,
            targetStaffId,
            moveCallback);
      }
    } else if (targetShareType == 4) {
      dataService.moveBDFilesToStaff(
          context,
          UnicodeEscaper.escapeUnicode(body.toString()),
          srcDeptId,
          moveCallback);
    } else if (targetShareType == 3) {
      dataService.moveBDFilesToStaffShare(
          context,
          UnicodeEscaper.escapeUnicode(body.toString()),
          srcDeptId,
          destination.getOwnerId(),
          moveCallback);
    } else {
      dataService.moveBDFilesToBD(
          context,
          UnicodeEscaper.escapeUnicode(body.toString()),
          srcDeptId,
          destination.getDepartmentId(),
          targetStaffId,
          moveCallback);
    }
  }

  /**
   * Each item carries the flag set during the conflict round and its path; sources other than
   * share type 4 also carry share_staff_id. The body names the destination path once as to_path.
   */
  private JSONObject buildMovePayload(List<CloudFileBean> items, CloudFileBean destination) {
    JSONObject body = new JSONObject();
    JSONArray paths = new JSONArray();
    int shareType = items.get(0).getShareType();
    try {
      for (CloudFileBean item : items) {
        JSONObject pathItem = new JSONObject();
        if (shareType == 4) {
          pathItem.put("flag", item.getFlag());
          pathItem.put("from_path", item.getServerPath());
        } else {
          pathItem.put("flag", item.getFlag());
          pathItem.put("share_staff_id", item.getShareStaffId());
          pathItem.put("from_path", item.getServerPath());
        }
        paths.put(pathItem);
      }
      body.put("from_paths", paths);
      body.put("to_path", destination.getServerPath());
    } catch (JSONException ex) {
      ex.printStackTrace();
      view.requestResult(-1000);
    }
    return body;
  }

  /**
   * Non-positive staff ids fall back to the current user. Share type 3 items also carry owner_id,
   * and any type other than 3 and 4 carries department_id.
   */
  private JSONObject buildMovePayloadEnterprise(List<CloudFileBean> items, CloudFileBean destination) {
    JSONObject body = new JSONObject();
    JSONArray paths = new JSONArray();
    int shareType = items.get(0).getShareType();
    try {
      for (CloudFileBean item : items) {
        JSONObject pathItem = new JSONObject();
        if (shareType == 4) {
          pathItem.put("flag", item.getFlag());
          pathItem.put("from_path", item.getServerPath());
        } else if (shareType == 3) {
          pathItem.put("flag", item.getFlag());
          int staffId = item.getShareStaffId();
          if (staffId <= 0) {
            staffId =
                AccountManager.getInstance()
                    .getAccount()
                    .getUserId();
          }
          pathItem.put("share_staff_id", staffId);
          pathItem.put("owner_id", item.getOwnerId());
          pathItem.put("from_path", item.getServerPath());
        } else {
          pathItem.put("flag", item.getFlag());
          int staffId = item.getShareStaffId();
          if (staffId <= 0) {
            staffId =
                AccountManager.getInstance()
                    .getAccount()
                    .getUserId();
          }
          pathItem.put("share_staff_id", staffId);
          pathItem.put("department_id", item.getDepartmentId());
          pathItem.put("from_path", item.getServerPath());
        }
        paths.put(pathItem);
      }
      body.put("from_paths", paths);
      body.put("to_path", destination.getServerPath());
    } catch (JSONException ex) {
      ex.printStackTrace();
      view.requestResult(-1000);
    }
    return body;
  }

  /**
   * A move into the source's own location reports 33 and sends nothing. Otherwise every item goes
   * out with flag 0 and is recorded as a possible conflict. pendingFiles and pendingTarget are
   * kept for resumeDuplicateMove.
   */
  public void prepareDuplicatedMove(
      List<CloudFileBean> items, CloudFileBean destination) {
    if (isSameLocation(items, destination)) {
      view.requestResult(33);
    } else {
      // Every source item is recorded with flag 0, so duplicatedFiles mirrors the items until a
      // status 2010 reply replaces it with the real conflicts. The flag is set on the caller's own
      // beans.
      duplicatedFiles.clear();
      for (CloudFileBean item : items) {
        DuplocatedFileBean dupFile = new DuplocatedFileBean();
        item.setFlag(0);
        dupFile.setCloudFileBean(item);
        duplicatedFiles.add(dupFile);
      }
      pendingFiles = items;
      pendingTarget = destination;
      submitMove(items, destination);
    }
  }

  /**
   * Resends only the items collectResolvedFiles keeps, each with the flag chosen for it, to the
   * destination stored by the last prepare call; a prepare call has to come first or pendingTarget
   * is null.
   */
  public void resumeDuplicateMove() {
    List<CloudFileBean> items = collectResolvedFiles();
    submitMove(items, pendingTarget);
  }

  public void submitCopy(List<CloudFileBean> items, CloudFileBean destination) {
    if (executor.isShutdown() || executor == null) {
      executor = Executors.newSingleThreadExecutor();
    }
    executor.submit(() -> executeCopy(items, destination));
  }

  /**
   * Same routing as executeMove. For own files, an unknown target type sends nothing and reports
   * nothing.
   */
  final void executeCopy(List<CloudFileBean> items, CloudFileBean destination) {
    JSONObject body = new JSONObject();
    if (AccountManager.getInstance().isNotWr701l()) {
      body = buildCopyPayloadEnterprise(items, destination);
    } else {
      body = buildCopyPayload(items, destination);
    }
    CloudFileBean srcBean = items.get(0);
    int srcDept = srcBean.getDepartmentId();
    int srcShareType = srcBean.getShareType();
    int targetDept = destination.getDepartmentId();
    int targetStaffId = destination.getShareStaffId();
    String targetPath = destination.getServerPath();
    int lastSlash = targetPath.lastIndexOf(pathSeparator);
    // Same staff id rule as executeMove: "/" or a top-level destination sends the current user's
    // id.
    if (lastSlash == 0) {
      targetStaffId =
          AccountManager.getInstance().getAccount().getUserId();
    }
    int targetShareType = destination.getShareType();
    int srcOwnerId = items.get(0).getOwnerId();
    int targetOwnerId = destination.getOwnerId();
    switch (srcShareType) {
      case 1:
      case 2:
        // For share types 1 and 2 earlier requests are cancelled once before any branch; for share
        // type 3 only the route into type 4 cancels.
        NetRequestManager.cancelAll((Object) context);
        if (targetShareType == 4) {
          dataService.copyBDFilesToStaff(
              context,
              UnicodeEscaper.escapeUnicode(body.toString()),
              srcDept,
              copyCallback);
          return;
        }
        if (targetShareType == 1 || targetShareType == 2) {
          dataService.copyBDFilesToBD(
              context,
              UnicodeEscaper.escapeUnicode(body.toString()),
              srcDept,
              targetDept,
              targetStaffId,
              copyCallback);
          return;
        }
        // Any destination type other than 4, 1 or 2 is copied as a staff share using the
        // destination's owner id.
        dataService.copyBDFilesToStaffShare(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            srcDept,
            targetOwnerId,
            copyCallback);
        return;
      case 3:
        if (targetShareType == 4) {
          NetRequestManager.cancelAll((Object) context);
          dataService.copyStaffShareFilesToStaff(
              context,
              UnicodeEscaper.escapeUnicode(body.toString()),
              srcOwnerId,
              copyCallback);
          return;
        }
        if (targetShareType == 1 || targetShareType == 2) {
          dataService.copyStaffShareFilesToBD(
              context,
              UnicodeEscaper.escapeUnicode(body.toString()),
              targetDept,
              targetStaffId,
              srcOwnerId,
              copyCallback);
          return;
        }
        dataService.copyStaffShareFilesToStaffShare(
            context,
            UnicodeEscaper.escapeUnicode(body.toString()),
            srcOwnerId,
            targetOwnerId,
            copyCallback);
        return;
      case 4:
        if (targetShareType == 4) {
          NetRequestManager.cancelAll((Object) context);
          dataService.copyStaffFiles(
              context,
              UnicodeEscaper.escapeUnicode(body.toString()),
              copyCallback);
          return;
        }
        if (targetShareType == 1) {
          NetRequestManager.cancelAll((Object) context);
          // Again a root or top-level destination (last slash below index 1) sends the current
          // user's id.
          if (destination.getServerPath().lastIndexOf(pathSeparator) < 1) {
            targetStaffId =
                AccountManager.getInstance().getAccount().getUserId();
          }
          dataService.copyStaffFilesToBusiness(
              context,
              UnicodeEscaper.escapeUnicode(body.toString()),
              targetStaffId,
              copyCallback);
          return;
        }
        if (targetShareType == 2) {
          int staffForTarget =
              targetPath.lastIndexOf(pathSeparator) < 1
                  ? AccountManager.getInstance().getAccount().getUserId()
                  : targetStaffId;
          NetRequestManager.cancelAll((Object) context);
          dataService.copyStaffFilesToDepartment(
              context,
              UnicodeEscaper.escapeUnicode(body.toString()),
              targetDept,
              staffForTarget,
              copyCallback);
          return;
        }
        if (targetShareType == 3) {
          NetRequestManager.cancelAll((Object) context);
          dataService.copyStaffFilesToStaffShare(
              context,
              UnicodeEscaper.escapeUnicode(body.toString()),
              targetOwnerId,
              copyCallback);
        }
        return;
      // Source share types other than 1 to 4 send nothing and report nothing.
      default:
        return;
    }
  }

  /**
   * The first item's share type decides the format. Sources other than own files add
   * share_staff_id, except a staff share copied into own files or another staff share.
   */
  private JSONObject buildCopyPayload(List<CloudFileBean> items, CloudFileBean destination) {
    JSONObject body = new JSONObject();
    JSONArray paths = new JSONArray();
    int srcShareType = items.get(0).getShareType();
    int targetShareType = destination.getShareType();
    try {
      for (CloudFileBean item : items) {
        JSONObject pathItem = new JSONObject();
        if (srcShareType == 4) {
          pathItem.put("flag", item.getFlag());
          pathItem.put("from_path", item.getServerPath());
        } else if (srcShareType == 3
            && (targetShareType == 4 || targetShareType == 3)) {
          pathItem.put("flag", item.getFlag());
          pathItem.put("from_path", item.getServerPath());
        } else if (srcShareType != 4
            && targetShareType == 4) {
          pathItem.put("flag", item.getFlag());
          pathItem.put("share_staff_id", item.getShareStaffId());
          pathItem.put("from_path", item.getServerPath());
        } else {
          pathItem.put("flag", item.getFlag());
          pathItem.put("share_staff_id", item.getShareStaffId());
          pathItem.put("from_path", item.getServerPath());
        }
        paths.put(pathItem);
      }
      body.put("from_paths", paths);
      body.put("to_path", destination.getServerPath());
    } catch (JSONException ex) {
      ex.printStackTrace();
      view.requestResult(-1000);
    }
    return body;
  }

  private JSONObject buildCopyPayloadEnterprise(List<CloudFileBean> items, CloudFileBean destination) {
    JSONObject body = new JSONObject();
    JSONArray paths = new JSONArray();
    int srcShareType = items.get(0).getShareType();
    int targetShareType = destination.getShareType();
    try {
      for (CloudFileBean item : items) {
        JSONObject pathItem = new JSONObject();
        if (srcShareType == 4) {
          pathItem.put("flag", item.getFlag());
          pathItem.put("from_path", item.getServerPath());
        } else if (srcShareType == 3) {
          pathItem.put("flag", item.getFlag());
          pathItem.put("owner_id", item.getOwnerId());
          pathItem.put("from_path", item.getServerPath());
          // Share type 3 sources carry owner_id, plus department_id only when copying into share
          // type 1 or 2; other non-own sources fall back to the current user's id for a
          // non-positive staff id.
          if (targetShareType == 1 || targetShareType == 2) {
            pathItem.put("department_id", item.getDepartmentId());
          }
        } else {
          pathItem.put("flag", item.getFlag());
          int staffId = item.getShareStaffId();
          if (staffId <= 0) {
            staffId =
                AccountManager.getInstance()
                    .getAccount()
                    .getUserId();
          }
          pathItem.put("share_staff_id", staffId);
          pathItem.put("department_id", item.getDepartmentId());
          pathItem.put("from_path", item.getServerPath());
        }
        paths.put(pathItem);
      }
      body.put("from_paths", paths);
      body.put("to_path", destination.getServerPath());
    } catch (JSONException ex) {
      ex.printStackTrace();
      view.requestResult(-1000);
    }
    return body;
  }

  /**
   * Same flow as prepareDuplicatedMove but for copy. The static pending state is shared with
   * move, so only one copy or move conflict round can be in progress at a time.
   */
  public void prepareDuplicatedCopy(
      List<CloudFileBean> items, CloudFileBean destination) {
    if (isSameLocation(items, destination)) {
      view.requestResult(33);
    } else {
      duplicatedFiles.clear();
      for (CloudFileBean item : items) {
        DuplocatedFileBean dupFile = new DuplocatedFileBean();
        item.setFlag(0);
        dupFile.setCloudFileBean(item);
        duplicatedFiles.add(dupFile);
      }
      pendingFiles = items;
      pendingTarget = destination;
      submitCopy(items, destination);
    }
  }

  /**
   * Same as resumeDuplicateMove but resends through submitCopy.
   */
  public void resumeDuplicateCopy() {
    List<CloudFileBean> items = collectResolvedFiles();
    submitCopy(items, pendingTarget);
  }

  /**
   * Asks the view about the conflict at duplicateIndex, passing the conflict entry, the matching
   * source item, whether renaming alongside the existing file is allowed, and how many conflicts
   * remain after it: index 0 of 3 reports 2. duplicateIndex must be below the list size. If no
   * source item has the conflict's name, only a log line is written and the view is not asked.
   */
  public void requestDuplicateResult(IHomeView view, int requestType) {
    CloudFileBean localFile = currentDuplicateTarget();
    if (localFile == null) {
      Logger.log("currentDuplicatedFile null");
    } else {
      // Renaming is allowed for a type 4 destination or when isNotWr701l is true; otherwise it
      // needs write permission on pendingTarget for the conflicting file's share staff id.
      boolean canRenameWithOrigin = false;
      if (pendingTarget.getShareType() == 4) {
        canRenameWithOrigin = true;
      } else {
        canRenameWithOrigin =
            hasWritePermission(
                pendingTarget,
                duplicatedFiles.get(duplicateIndex).getCloudFileBean().getShareStaffId());
      }
      if (AccountManager.getInstance().isNotWr701l()) {
        canRenameWithOrigin = true;
      }
      view.requestResultFilesDuplicated(
          requestType,
          duplicatedFiles.get(duplicateIndex).getCloudFileBean(),
          localFile,
          canRenameWithOrigin,
          duplicatedFiles.size() - duplicateIndex - 1);
    }
  }

  /**
   * The parent keeps its trailing slash: "/team/a.txt" has its last slash at 5, giving "/team/"
   * and new path "/team/b.txt", while "/a.txt" (slash at 0) gives "/" and "/b.txt". The parent's
   * staff id comes from the stack when it is there; otherwise a temporary bean with the trimmed
   * parent path asks the server first and the rename runs in that reply.
   */
  public void renameFile(CloudFileBean bean, String newName) {
    String oldPath = bean.getServerPath();
    int lastSlash = oldPath.lastIndexOf(pathSeparator);
    String parentDir =
        lastSlash > 0 ? oldPath.substring(0, lastSlash + 1) : pathSeparator;
    String newPath = parentDir + newName;
    CloudFileBean parentBean = findFolderByPath(parentDir);
    if (parentBean == null) {
      CloudFileBean tempBean = new CloudFileBean();
      tempBean.setShareType(bean.getShareType());
      tempBean.setDepartmentId(bean.getDepartmentId());
      tempBean.setOwnerId(bean.getOwnerId());
      tempBean.setServerPath(parentDir.endsWith(pathSeparator)
          ? parentDir.substring(0, parentDir.lastIndexOf(pathSeparator))
          : parentDir);
      requestShareStaffId(
          tempBean,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  int staffId = JsonBeanConverter.getShareStaffId(data);
                  CloudFileBean newBean = new CloudFileBean();
                  newBean.setShareStaffId(staffId);
                  newBean.setDepartmentId(bean.getDepartmentId());
                  newBean.setServerPath(newPath);
                  newBean.setFileName(newName);
                  executeRename(bean, newBean);
                }

                @Override
                public void onError(int code) {
                  view.requestResult(code);
                }
              }));
    } else {
      CloudFileBean newBean = new CloudFileBean();
      newBean.setShareStaffId(parentBean.getShareStaffId());
      newBean.setDepartmentId(bean.getDepartmentId());
      newBean.setServerPath(newPath);
      newBean.setFileName(newName);
      executeRename(bean, newBean);
    }
  }

  /**
   * Picks the rename endpoint by the old bean's share type: type 3 sends the old bean's staff id,
   * types 1 and 2 send the new bean, and any other type moves own files with flag 0. Success
   * reports 16, status 2010 is passed on, and error 2219 becomes 15 for shared files.
   */
  private void executeRename(
      CloudFileBean oldBean, CloudFileBean newBean) {
    String oldPath = oldBean.getServerPath();
    String newPath = newBean.getServerPath();
    int shareType = oldBean.getShareType();
    if (shareType == 3) {
      NetRequestManager.cancelAll((Object) context);
      dataService.moveStaffShareFile(
          context,
          oldBean,
          newPath,
          oldBean.getShareStaffId(),
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  if (statusCode == 2010) {
                    view.requestResult(statusCode);
                  } else {
                    view.requestResult(16);
                  }
                }

                @Override
                public void onError(int code) {
                  if (code == 2219) {
                    view.requestResult(15);
                  } else {
                    view.requestResult(code);
                  }
                }
              }));
    } else if (shareType == 1 || shareType == 2) {
      NetRequestManager.cancelAll((Object) context);
      dataService.moveBDShareFile(
          context,
          oldBean,
          newBean,
          newPath,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  if (statusCode == 2010) {
                    view.requestResult(statusCode);
                  } else {
                    view.requestResult(16);
                  }
                }

                @Override
                public void onError(int code) {
                  if (code == 2219) {
                    view.requestResult(15);
                  } else {
                    view.requestResult(code);
                  }
                }
              }));
    } else {
      NetRequestManager.cancelAll((Object) context);
      dataService.moveStaffFileOrFolder(
          context,
          oldPath,
          newPath,
          0,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  // For own files only status 0 reports 16 and status 2010 is passed on; any other
                  // status reports nothing.
                  if (statusCode == 0) {
                    view.requestResult(16);
                  } else if (statusCode == 2010) {
                    view.requestResult(statusCode);
                  }
                }

                @Override
                public void onError(int code) {
                  view.requestResult(code);
                }
              }));
    }
  }

  /**
   * If any item is a folder (file type 0 or 14) nothing is queued and nothing is reported;
   * otherwise every item is queued for the current user and the view gets 17.
   */
  public void downloadFiles(List<CloudFileBean> items) {
    for (CloudFileBean item : items) {
      if (item.getFileType() == 0 || item.getFileType() == 14) {
        return;
      }
    }
    TransferManager.getInstance()
        .addTasks(
            false, items, AccountManager.getInstance().getAccount().getUserId());
    view.requestResult(17);
  }

  /**
   * Sends the URL-encoded path to removeStaffShare. Success reports 19.
   */
  public void removeStaffShare(String serverPath) {
    shareAuthManager.removeStaffShare(
        context,
        UrlEncoder.encode(serverPath),
        new ResponseDispatcher(
            new ResponseCallback() {
              @Override
              public void onResult(int statusCode, JSONObject data) {
                view.requestResult(19);
              }

              @Override
              public void onError(int code) {
                view.requestResult(code);
              }
            }));
  }

  /**
   * Builds the new folder's path: "/" with "new" gives "/new", "/team/" and "/team" both give
   * "/team/new", and "team" becomes "/team/new" after the leading slash is added. Shared locations
   * use the top of folderStack as parent, or currentBean when the stack is empty; types 1 and 2
   * create under the department with currentShareStaffId, other types under the parent's owner.
   * "all" creates among own files, and any other location sends nothing.
   */
  public void createFolder(
      String folderName, String targetPath, String location) {
    String folderPath = targetPath;
    if (targetPath.equals(pathSeparator)) {
      folderPath = pathSeparator + folderName;
    } else if (targetPath.endsWith(pathSeparator)) {
      folderPath = targetPath + folderName;
    } else {
      folderPath = targetPath + pathSeparator + folderName;
    }
    if (!folderPath.startsWith(pathSeparator)) {
      folderPath = pathSeparator + folderPath;
    }
    if (location.equals("share")
        || location.equals("enterprise")
        || location.equals("other_share")) {
      CloudFileBean parent;
      if (folderStack.size() < 1) {
        parent = currentBean;
      } else {
        parent = folderStack.get(folderStack.size() - 1);
      }
      if (parent.getShareType() == 2 || parent.getShareType() == 1) {
        NetRequestManager.cancelAll((Object) context);
        dataService.createFolder2BD(
            context,
            folderPath,
            parent.getDepartmentId(),
            currentShareStaffId,
            createFolderCallback);
      } else {
        NetRequestManager.cancelAll((Object) context);
        dataService.createFolder2Staff(
            context, folderPath, parent.getOwnerId(), createFolderCallback);
      }
    } else {
      if (location.equals("all")) {
        NetRequestManager.cancelAll((Object) context);
        dataService.createStaffFolder(context, folderPath, createFolderCallback);
      }
    }
  }

  /**
   * Lists every share folder in one reply, reported as page 0 with the list size as total; errors
   * go to requestResult rather than loadFileError.
   */
  public void loadSharedFiles() {
    NetRequestManager.cancelAll((Object) context);
    dataService.getPublicShareFolders(
        context,
        new ResponseDispatcher(
            new ResponseCallback() {
              @Override
              public void onResult(int statusCode, JSONObject data) {
                List<CloudFileBean> result =
                    JsonBeanConverter.parseBusinessShares(data);
                view.loadFileList(result, 0, result.size());
              }

              @Override
              public void onError(int code) {
                view.requestResult(code);
              }
            }));
  }

  public void openCreateShareLink(CloudFileBean bean) {
    Intent intent = new Intent(context, CreateShareLink.class);
    // A null bean starts the screen without the FILE_BEAN extra.
    if (bean != null) {
      intent.putExtra(CreateShareLink.FILE_BEAN, bean);
    }
    context.startActivity(intent);
  }

  /**
   * Only onVersionChecked acts: when an upgrade is needed and a red dot view is set, the upgrade
   * flag is stored and event 1 is sent to the view.
   */
  UpgradeChecker.UpgradeCallback upgradeListener =
      new UpgradeChecker.UpgradeCallback() {
        @Override
        public void onDownloadProgress(int up) {}

        @Override
        public void onVersionChecked(Boolean needUpground, AppVersionBean appVersionBean) {
          if (needUpground && redDotView != null) {
            RedDotManager.getInstance().markNeedUpgrade();
            redDotView.noticeEvent(1);
          }
        }

        @Override
        public void onDownloadCancelled() {}

        @Override
        public void onDownloadResult(Boolean needUpground, CharSequence versionName) {}

        @Override
        public void onCheckFailed() {}
      };

  /**
   * Runs only when isNotWr701l is false. The total is the reply count for isWr701l accounts and
   * the sum of count1 and count2 otherwise; a positive total is stored as notification 0 and event
   * 2 is sent to the view given here. Errors are ignored.
   */
  public void refreshRedDot(IRedDotView redDotView) {
    if (!AccountManager.getInstance().isNotWr701l()) {
      dataService.checkNewNotifications(
          context,
          new ResponseDispatcher(
              new ResponseCallback() {
                @Override
                public void onResult(int statusCode, JSONObject data) {
                  int totalCount = 0;
                  if (AccountManager.getInstance().isWr701l()) {
                    totalCount = JsonBeanConverter.getCount(data);
                  } else {
                    totalCount = JsonBeanConverter.getIntByKey(data, "count1")
                        + JsonBeanConverter.getIntByKey(data, "count2");
                  }
                  if (totalCount > 0) {
                    RedDotManager.getInstance()
                        .getRedEvent()
                        .setNotification(0, totalCount);
                    redDotView.noticeEvent(2);
                  }
                }

                @Override
                public void onError(int code) {}
              }));
    }
  }

  /**
   * Stores the reply's storage figures on the account first, then formats the account's used space
   * into the used_space string; on error the text is left as it was.
   */
  public void showUsedSpace(TextView displayView) {
    dataService.getStorageSpaceInfo(
        context,
        new ResponseDispatcher(
            new ResponseCallback() {
              @Override
              public void onResult(int statusCode, JSONObject data) {
                JsonBeanConverter.updateRouterSpace(data);
                String text =
                    String.format(
                        context.getString(R.string.used_space),
                        FileSizeFormatter.format(
                            Long.valueOf(
                                AccountManager.getInstance()
                                    .getAccount()
                                    .getRouterUsedSpace())
                                .longValue()));
                displayView.setText(text);
              }

              @Override
              public void onError(int code) {}
            }));
  }

  public boolean containsShareFolder(List<CloudFileBean> items) {
    for (CloudFileBean item : items) {
      if (item.getFileType() == 14) {
        return true;
      }
    }
    return false;
  }

  /**
   * Outside "all" mode the top of folderStack decides the extra: type 1 sends 0, type 2 its
   * department id, type 3 the bean itself, and type 4 nothing. An empty stack returns without
   * starting the picker. The chosen folder comes back to the calling activity's onActivityResult
   * under MOVE_REQUEST.
   */
  public void selectMoveDestination(String mode) {
    Intent intent = new Intent(context, SelectCloudFolderActivity.class);
    if (!mode.equals("all")) {
      if (folderStack.size() == 0) {
        return;
      }
      CloudFileBean parent = folderStack.get(folderStack.size() - 1);
      if (parent.getShareType() == 1) {
        intent.putExtra("current_folder_name", 0);
      } else if (parent.getShareType() == 2) {
        intent.putExtra("current_folder_name", parent.getDepartmentId());
      } else if (parent.getShareType() == 3) {
        intent.putExtra("other_staff_share_folder_cloud_file_bean", parent);
      }
    }
    intent.putExtra("select_folder_type", 7);
    ((Activity) context).startActivityForResult(intent, HomeActivity.MOVE_REQUEST);
  }

  /**
   * Copies always start the picker with no current-folder extra and return under COPY_REQUEST.
   */
  public void selectCopyDestination() {
    Intent intent = new Intent(context, SelectCloudFolderActivity.class);
    intent.putExtra("select_folder_type", 7);
    ((Activity) context).startActivityForResult(intent, HomeActivity.COPY_REQUEST);
  }

  /**
   * An empty or "/" path clears the stack first, so the stack always restarts at a root.
   */
  public void pushFolder(CloudFileBean folder) {
    if (TextUtils.isEmpty(folder.getServerPath())
        || folder.getServerPath().equals(pathSeparator)) {
      folderStack.clear();
    }
    folderStack.add(folder);
  }

  // Searches the folder stack from the top, dropping entries that are not ancestors of the path.
  private CloudFileBean findFolderByPath(String targetPath) {
    // Trailing slashes are trimmed except on "/". Stack ["/", "/team", "/other"] searched for
    // "/team/docs" removes "/other", keeps "/team" and "/" as ancestors and returns null; searched
    // for "/team" it returns that bean. Every lookup can shrink the stack.
    if (TextUtils.isEmpty(targetPath)) {
      return null;
    }
    if (!targetPath.equals(pathSeparator) && targetPath.endsWith(pathSeparator)) {
      targetPath = targetPath.substring(0, targetPath.lastIndexOf(pathSeparator));
    }
    if (folderStack.size() > 0) {
      for (int i = folderStack.size() - 1; i >= 0; i--) {
        String stackPath = folderStack.get(i).getServerPath();
        if (targetPath.equals(stackPath)) {
          return folderStack.get(i);
        }
        if (!targetPath.startsWith(stackPath)) {
          folderStack.remove(i);
        }
      }
    }
    return null;
  }

  /**
   * With searchExisting false a new share type 4, file type 14 bean is built for the path and is
   * not added to the stack.
   */
  public CloudFileBean getBeanByPath(String path, boolean searchExisting) {
    if (searchExisting) {
      return findFolderByPath(path);
    }
    CloudFileBean newBean = new CloudFileBean();
    newBean.setServerPath(path);
    newBean.setShareType(4);
    newBean.setFileType(14);
    return newBean;
  }

  private long lastBackPressTime = 0;

  /**
   * The first press, or one more than 2000 ms after the last, shows a toast and records the time;
   * a second press within 2000 ms calls backHome. A press at t and another at t+1500 leaves; at
   * t+2500 the toast shows again.
   */
  public void handleBackPressed() {
    long now = System.currentTimeMillis();
    if (now - lastBackPressTime > 2000L) {
      lastBackPressTime = System.currentTimeMillis();
      ToastUtil.show(context, context.getString(R.string.back_again_exit), 2000);
    } else {
      ((BaseActivity) context).backHome();
    }
  }

  /**
   * Only the first file type 14 item entered while inShareFolder is false becomes the share root;
   * later ones are ignored until updateShareFlag clears the flag.
   */
  private void updateShareRoot(CloudFileBean bean) {
    if (!inShareFolder && bean.getFileType() == 14) {
      shareFolderPath = bean.getServerPath();
      inShareFolder = true;
    }
  }

  /**
   * With share root "/s", the path "/s/x" sets the flag and "/t" clears it; with no root recorded
   * the flag is always cleared.
   */
  private void updateShareFlag(String path) {
    if (TextUtils.isEmpty(shareFolderPath)) {
      inShareFolder = false;
    } else {
      inShareFolder = path.startsWith(shareFolderPath);
    }
  }

  /**
   * True when the last slash is at index 0 or absent: "/", "/team", "team" and "" are all roots,
   * "/team/docs" is not.
   */
  public boolean isRootPath(String path) {
    return path.lastIndexOf(pathSeparator) < 1;
  }

  /**
   * Empty lists are refused. For isWr701l accounts the current user's auth on the first item
   * decides: "a" allows, "r" refuses, and "w" allows only when every item's share staff id is the
   * current user. Any other auth, including "" for a non-member, and every other account type, is
   * allowed.
   */
  public boolean hasPermission(List<CloudFileBean> items) {
    if (Validator.isEmptyCollection(items)) {
      return false;
    }
    if (AccountManager.getInstance().isWr701l()) {
      CloudFileBean bean = items.get(0);
      String auth = getCurrentUserAuth(bean);
      if (auth.equals("a")) {
        return true;
      }
      if (auth.equals("r")) {
        return false;
      }
      if (auth.equals("w")) {
        for (CloudFileBean item : items) {
          if (item.getShareStaffId()
              != AccountManager.getInstance().getAccount().getUserId()) {
            return false;
          }
        }
        return true;
      }
    }
    return true;
  }

  /**
   * For isWr701l accounts a null bean is refused; of the three auth tests only an "r" auth makes
   * the whole condition true, so every other auth, including none, is allowed.
   */
  public boolean hasReadPermission(CloudFileBean bean) {
    if (AccountManager.getInstance().isWr701l()) {
      if (bean == null) {
        return false;
      }
      String auth = getCurrentUserAuth(bean);
      if (!auth.equals("a")
          && !auth.equals("w")
          && auth.equals("r")) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the auth of the first member whose id is the current user, or "" when none matches;
   * the member list must not be null.
   */
  private String getCurrentUserAuth(CloudFileBean bean) {
    String auth = "";
    List<AccountMemberBean> members = bean.getShareUserAccountList();
    for (AccountMemberBean member : members) {
      if (member.getId() == AccountManager.getInstance().getAccount().getUserId()) {
        auth = member.getAuth();
        break;
      }
    }
    return auth;
  }

  /**
   * Sets the flag on every conflict entry with the bean's name and advances duplicateIndex once
   * per match, then reports whether the index has reached the end: marking the last of 3 conflicts
   * at index 2 gives 3 == 3, true. Two entries with the same name advance it twice.
   */
  public boolean markDuplicateFlag(CloudFileBean bean, int flag) {
    if (duplicatedFiles != null) {
      for (DuplocatedFileBean dupFile : duplicatedFiles) {
        if (dupFile.getCloudFileBean().getFileName().equals(bean.getFileName())) {
          dupFile.getCloudFileBean().setFlag(flag);
          duplicateIndex++;
        }
      }
      return duplicateIndex == duplicatedFiles.size();
    }
    return false;
  }

  /**
   * Flags the entry with the bean's name and every entry after it, advancing duplicateIndex once
   * per flagged entry: with 4 entries and a match at index 1, entries 1 to 3 are flagged and the
   * index grows by 3. With no match nothing changes.
   */
  public void markDuplicateFlagsUpTo(CloudFileBean bean, int flag) {
    if (duplicatedFiles != null) {
      int start = duplicatedFiles.size();
      for (int i = 0; i < duplicatedFiles.size(); i++) {
        if (bean.getFileName().equals(
            duplicatedFiles.get(i).getCloudFileBean().getFileName())) {
          start = i;
        }
        if (i >= start) {
          duplicatedFiles.get(i).getCloudFileBean().setFlag(flag);
          duplicateIndex++;
        }
      }
    }
  }

  /**
   * True only when every entry has a negative flag; the flag 0 set by the prepare methods counts
   * as unresolved, and an empty list returns true.
   */
  public boolean allDuplicatesResolved() {
    for (DuplocatedFileBean dupFile : duplicatedFiles) {
      if (dupFile.getCloudFileBean().getFlag() >= 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Type 2 resumes a copy, and every other value resumes a move.
   */
  public void onDuplicateChoice(int operationType) {
    if (operationType == 2) {
      resumeDuplicateCopy();
    } else {
      resumeDuplicateMove();
    }
  }

  /**
   * Walks the conflict entries in order and keeps each pending item with the same name whose entry
   * flag is not -1, copying that flag onto it. After a conflict reply has replaced the list, only
   * the conflicting items are resent, and entries flagged -1 are left out.
   */
  private List<CloudFileBean> collectResolvedFiles() {
    List<CloudFileBean> result = new ArrayList<>();
    for (DuplocatedFileBean dupFile : duplicatedFiles) {
      for (CloudFileBean item : pendingFiles) {
        if (dupFile.getCloudFileBean().getFileName().equals(item.getFileName())
            && dupFile.getCloudFileBean().getFlag() != -1) {
          item.setFlag(dupFile.getCloudFileBean().getFlag());
          result.add(item);
        }
      }
    }
    return result;
  }

  private CloudFileBean currentDuplicateTarget() {
    // duplicateIndex must be below the conflict count; the pending source with the same file name
    // is returned, or null if none matches.
    CloudFileBean retBean = duplicatedFiles.get(duplicateIndex).getCloudFileBean();
    for (CloudFileBean item : pendingFiles) {
      if (item.getFileName().equals(retBean.getFileName())) {
        return item;
      }
    }
    return null;
  }

  /**
   * "a" grants write; "w" grants it only when the conflicting file's staff id is the current user;
   * every other auth, including "", refuses.
   */
  private boolean hasWritePermission(CloudFileBean bean, int duplicateStaffId) {
    String auth = getCurrentUserAuth(bean);
    if (auth.equals("a")) {
      return true;
    }
    if (auth.equals("w")) {
      return duplicateStaffId == AccountManager.getInstance().getAccount().getUserId();
    }
    return false;
  }

  /**
   * Only isWr701l accounts are checked. index is the position of the first conflict with the
   * bean's name, or the list size when none matches. With isAll every conflict from there to the
   * end needs write permission on pendingTarget; otherwise only that one is checked, which needs
   * the name to be present.
   */
  public boolean checkDuplicatePermission(CloudFileBean bean, boolean isAll) {
    if (AccountManager.getInstance().isWr701l()) {
      int staffId = -1;
      int index = 0;
      for (DuplocatedFileBean dupFile : duplicatedFiles) {
        if (dupFile.getCloudFileBean().getFileName().equals(bean.getFileName())) {
          break;
        }
        index++;
      }
      if (isAll) {
        for (int i = index; i < duplicatedFiles.size(); i++) {
          staffId = duplicatedFiles.get(i).getCloudFileBean().getShareStaffId();
          if (!hasWritePermission(pendingTarget, staffId)) {
            return false;
          }
        }
        return true;
      }
      staffId = duplicatedFiles.get(index).getCloudFileBean().getShareStaffId();
      return hasWritePermission(pendingTarget, staffId);
    }
    return true;
  }

  // Only the first source file is compared against the target.
  private boolean isSameLocation(List<CloudFileBean> srcList, CloudFileBean target) {
    // Share types must match, type 2 also needs the same department and type 3 the same owner; an
    // empty list returns false.
    for (CloudFileBean src : srcList) {
      if (src.getShareType() != target.getShareType()) {
        return false;
      }
      if (target.getShareType() == 2) {
        if (src.getDepartmentId() != target.getDepartmentId()) {
          return false;
        }
      } else if (target.getShareType() == 3) {
        if (src.getOwnerId() != target.getOwnerId()) {
          return false;
        }
      }
      return isSubPath(src, target);
    }
    return false;
  }

  private boolean isSubPath(CloudFileBean src, CloudFileBean target) {
    // Source "/team/a.txt" into "/team" gives target path "/team/a.txt", equal, so true; into
    // "/other" the parents "/other" and "/team" differ and "other/a.txt" does not start with
    // "team/a.txt", so false. Folder "/team/docs" into "/team/docs/sub" gives
    // "team/docs/sub/docs", which starts with "team/docs" followed by "/", so moving a folder into
    // its own subtree also counts as the same location.
    String srcParent = src.getServerPath();
    String targetPath = target.getServerPath() + "/" + src.getFileName();
    if (targetPath.equals(srcParent)) {
      return true;
    }
    if (!TextUtils.isEmpty(targetPath) && !TextUtils.isEmpty(srcParent)) {
      String targetParent =
          targetPath.substring(0, targetPath.lastIndexOf(pathSeparator));
      String srcOnlyParent =
          srcParent.substring(0, srcParent.lastIndexOf(pathSeparator));
      if (targetParent.equals(srcOnlyParent)) {
        return true;
      }
      int startTarget = targetPath.indexOf(pathSeparator) + 1;
      String targetReserve = targetPath.substring(startTarget);
      int startSrc = srcParent.indexOf(pathSeparator) + 1;
      String srcReserve = srcParent.substring(startSrc);
      return targetReserve.startsWith(srcReserve)
          && targetReserve.substring(srcReserve.length()).startsWith(pathSeparator);
    }
    return false;
  }
}

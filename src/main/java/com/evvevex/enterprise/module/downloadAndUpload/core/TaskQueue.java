/*
 * Holds the in-memory transfer queues, filled from database records and read by TransferManager.
 * Uploads and downloads each have an active list and a wait list, all static. A bean in status 3
 * goes to the wait list and a bean in any other status goes to the active list. Beans are matched
 * by server path, so adding through enqueueBean keeps one bean per path in a list. The bulk status
 * changes edit the queued beans in place and also write the new status through TransferManager's
 * db helper. nextBean chooses the bean that TransferManager.startNext broadcasts.
 */
package com.evvevex.enterprise.module.downloadAndUpload.core;

import com.common.log.Logger;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 任务队列
 */
class TaskQueue {

    /**
     * Collections.synchronizedList locks each single call, but iteration needs synchronized(list),
     * which the loops here take. Wait lists hold status-3 beans newest first, because enqueueBean
     * inserts them at index 0.
     */
    private static List<IFileBean> downloadWaitList = Collections.synchronizedList(new LinkedList<IFileBean>());
    /**
     * Active lists keep insertion order, and nextBean scans them from front to back.
     */
    private static List<IFileBean> downloadList = Collections.synchronizedList(new LinkedList<IFileBean>());

    private static List<IFileBean> uploadWaitList = Collections.synchronizedList(new LinkedList<IFileBean>());
    private static List<IFileBean> uploadList = Collections.synchronizedList(new LinkedList<IFileBean>());

    private static boolean enabled = true;

    /**
     * Both lists for the direction are cleared first, so a null or empty list simply empties them.
     * Beans in statuses 4 to 7 are reset to 0 here only in memory, because nothing in this method
     * writes to the database.
     */
    public static void restoreList(boolean isUpload, List<? extends IFileBean> list) {
        if (isUpload) {
            uploadList.clear();
            uploadWaitList.clear();
        } else {
            downloadList.clear();
            downloadWaitList.clear();
        }

        if (null == list || list.size() <= 0) {
            return;
        }

        // Locks the caller's list while it is read. A null entry still reaches enqueueBean, which
        // rejects it with 0.
        synchronized (list) {
            for (IFileBean bean : list) {
                if (bean != null) {
                    if (bean.getStatus() == 4 ||
                            bean.getStatus() == 5 ||
                            bean.getStatus() == 6 ||
                            bean.getStatus() == 7) {
                        bean.setStatus(0);
                    }
                }
                enqueueBean(isUpload, bean);
            }
        }
    }

    public static void clearAll() {
        uploadList.clear();
        uploadWaitList.clear();
        downloadList.clear();
        downloadWaitList.clear();
    }

    // 1.添加成功  2.更新队列状态  0.添加任务失败
    private static int enqueueBean(boolean isUpload, IFileBean bean) {
        // Example: a status-3 upload whose server path is not yet in uploadWaitList goes to index
        // 0 and returns 1, and enqueueing it again returns 2 and adds nothing. Any other status
        // appends to the active list by the same rule.
        int result = 1;
        if (null == bean) {
            result = 0;
        } else {
            switch (bean.getStatus()) {
                case 3:
                    if (isUpload) {
                        if (!containsBean(uploadWaitList, bean)) {
                            uploadWaitList.add(0, bean);
                        } else {
                            result = 2;
                        }
                    } else {
                        if (!containsBean(downloadWaitList, bean)) {
                            downloadWaitList.add(0, bean);
                        } else {
                            result = 2;
                        }
                    }
                    break;
                default:
                    if (isUpload) {
                        if (!containsBean(uploadList, bean)) {
                            uploadList.add(bean);
                        } else {
                            result = 2;
                        }
                    } else {
                        if (!containsBean(downloadList, bean)) {
                            downloadList.add(bean);
                        } else {
                            result = 2;
                        }
                    }
                    break;
            }
        }
        return result;
    }

    public static int addBean(boolean isUpload, IFileBean bean) {
        return enqueueBean(isUpload, bean);
    }

    /**
     * bean must be non-null, because its status is read first. The list is chosen by the bean's
     * current status, so after a status change the other list is searched. The result is 1
     * whatever removeMatching finds.
     */
    public static int removeBean(boolean isUpload, IFileBean bean) {
        switch (bean.getStatus()) {
            case 3:
                if (isUpload) {
                    removeMatching(uploadWaitList, bean);
                } else {
                    removeMatching(downloadWaitList, bean);
                }
                break;
            default:
                if (isUpload) {
                    removeMatching(uploadList, bean);
                } else {
                    removeMatching(downloadList, bean);
                }
                break;
        }
        return 1;
    }

    /**
     * The database write runs on its own thread, so the list update below does not wait for it.
     * With status 3, matching beans leave the active list and the bean goes to the head of the
     * wait list.
     */
    public static void updateBeanStatus(final boolean isUpload, final IFileBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TransferManager.getInstance().getDbHelper().updateStatus(isUpload, bean);
            }
        }).start();
        if (bean.getStatus() == 3) {
            if (isUpload) {
                removeMatching(uploadList, bean);
            } else {
                removeMatching(downloadList, bean);
            }
            enqueueBean(isUpload, bean);
        } else {
            if (isUpload) {
                synchronized (uploadList) {
                    for (IFileBean ib : uploadList) {
                        if (ib.getServerPath().equals(bean.getServerPath())) {
                            ib.setStatus(bean.getStatus());
                        }
                    }
                }
            } else {
                synchronized (downloadList) {
                    for (IFileBean ib : downloadList) {
                        if (ib.getServerPath().equals(bean.getServerPath())) {
                            ib.setStatus(bean.getStatus());
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the database row is updated. The queued beans keep their in-memory completed size.
     */
    public static void updateCompletedSizeAsync(final boolean isUpload, final IFileBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TransferManager.getInstance().getDbHelper().updateCompletedSize(isUpload, bean);
            }
        }).start();
    }

    /**
     * The database write runs on the calling thread. Afterwards only the first upload entry with
     * the same local path gets the hash; the match is by local path here, not by server path.
     */
    public static void updateHashCode(IFileBean bean) {
        TransferManager.getInstance().getDbHelper().updateHashCode(bean);
        synchronized (uploadList) {
            for (IFileBean ib : uploadList) {
                if (ib.getLocalPath().equals(bean.getLocalPath())) {
                    ib.setHashCode(bean.getHashCode());
                    break;
                }
            }
        }
    }

    /**
     * Status 3 selects the wait list and any other status selects the active list. The live
     * synchronized list is returned, not a copy, so callers must synchronize on it while
     * iterating.
     */
    public static List<IFileBean> getListByStatus(boolean isUpload, int status) {
        List<IFileBean> result;
        switch (status) {
            case 3:
                result = isUpload ? uploadWaitList : downloadWaitList;
                break;
            default:
                result = isUpload ? uploadList : downloadList;
                break;
        }
        return result;
    }

    /**
     * Statuses 2, 4, 6 and 7 go back to 0 in memory and then in one batch update after the lock is
     * released. updateStatusBatch is called even when the batch is empty.
     */
    public static void resetFailedTasks(boolean isUpload) {
        List<IFileBean> update = new ArrayList<>();
        List<IFileBean> list = isUpload ? uploadList : downloadList;
        synchronized (list) {
            for (IFileBean fb : list) {
                switch (fb.getStatus()) {
                    case 2:
                    case 4:
                    case 6:
                    case 7:
                        fb.setStatus(0);
                        update.add(fb);
                        break;
                }
            }
        }
        TransferManager.getInstance().getDbHelper().updateStatusBatch(isUpload,
                update, 0);
    }

    /**
     * Only statuses 0 and 1 become 2, saved as one batch. Beans in other statuses and the wait
     * list are left unchanged.
     */
    public static void pauseQueued(boolean isUpload) {
        List<IFileBean> update = new ArrayList<>();
        List<IFileBean> list = isUpload ? uploadList : downloadList;
        synchronized (list) {
            for (IFileBean fb : list) {
                switch (fb.getStatus()) {
                    case 0:
                    case 1:
                        fb.setStatus(2);
                        update.add(fb);
                        break;
                }
            }
        }
        TransferManager.getInstance().getDbHelper().updateStatusBatch(isUpload,
                update, 2);
    }

    /**
     * The unfinished records for the active list's beans are deleted before the list is emptied.
     * The wait list is kept.
     */
    public static void deleteAndClear(boolean isUpload) {
        if (isUpload) {
            TransferManager.getInstance().getDbHelper().deleteUnfinishedRecords(true, uploadList);
            uploadList.clear();
        } else {
            TransferManager.getInstance().getDbHelper().deleteUnfinishedRecords(false, downloadList);
            downloadList.clear();
        }
    }

    public static void clearWaitList(boolean isUpload) {
        if (isUpload) {
            uploadWaitList.clear();
        } else {
            downloadWaitList.clear();
        }
    }

    /**
     * A bean in status 1 takes priority, and otherwise the first status-0 bean in list order is
     * returned. Example: statuses [2, 0, 1] give the status-1 bean, [2, 0, 0] give the first 0,
     * and [2, 4] give null.
     */
    public static IFileBean nextBean(boolean isUpload) {
        IFileBean bean = findRunningBean(isUpload);
        if (null == bean) {
            List<IFileBean> list = isUpload ? uploadList : downloadList;
            synchronized (list) {
                for (IFileBean b : list) {
                    if (null == b) {
                        continue;
                    }
                    if (b.getStatus() == 0) {
                        return b;
                    }
                }
            }
            return null;
        }
        return bean;
    }

    public static IFileBean findRunningBean(boolean isUpload) {
        List<IFileBean> list = isUpload ? uploadList : downloadList;
        synchronized (list) {
            for (IFileBean bean : list) {
                if (bean != null && bean.getStatus() == 1) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list, so the caller can iterate it without uploadList's lock, but the beans in
     * it are the queued objects themselves.
     */
    public static List<IFileBean> getFailedUploads() {
        List<IFileBean> failedUploads = new ArrayList<>();

        List<IFileBean> uploadList = TaskQueue.uploadList;

        synchronized (uploadList) {
            for (IFileBean bean : uploadList) {
                if (bean.getStatus() == 4 ||
                        bean.getStatus() == 7 ||
                        bean.getStatus() == 6) {
                    failedUploads.add(bean);
                }
            }
        }

        return failedUploads;
    }

    /**
     * Uploads in 4, 6 or 7 and downloads in 4 or 6 are reset to 0. Each direction is saved as one
     * batch while its list is locked, and a download in status 7 keeps its status.
     */
    public static void restartFailed() {
        if (null != uploadList) {
            synchronized (uploadList) {
                List<IFileBean> list = new ArrayList<>();
                for (IFileBean fi : uploadList) {
                    if (fi.getStatus() == 4 ||
                            fi.getStatus() == 7 ||
                            fi.getStatus() == 6) {
                        fi.setStatus(0);
                        list.add(fi);
                    }
                }
                TransferManager.getInstance().getDbHelper().updateStatusBatch(true,
                        list, 0);
            }
        }
        if (null != downloadList) {
            synchronized (downloadList) {
                List<IFileBean> list = new ArrayList<>();
                for (IFileBean fi : downloadList) {
                    if (fi.getStatus() == 4 ||
                            fi.getStatus() == 6) {
                        fi.setStatus(0);
                        list.add(fi);
                    }
                }
                TransferManager.getInstance().getDbHelper().updateStatusBatch(false,
                        list, 0);
            }
        }
    }

    /**
     * Every upload not in 4, 6 or 7 and every download not in 4 or 6 becomes 4, so a download in
     * status 7 also becomes 4. The wait lists are not touched.
     */
    public static void stopAll() {
        if (null != uploadList) {
            synchronized (uploadList) {
                List<IFileBean> list = new ArrayList<>();
                for (IFileBean fi : uploadList) {
                    if (fi.getStatus() != 4
                            && fi.getStatus() != 6
                            && fi.getStatus() != 7) {
                        fi.setStatus(4);
                        list.add(fi);
                    }
                }
                TransferManager.getInstance().getDbHelper().updateStatusBatch(true,
                        list, 4);
            }
        }
        if (null != downloadList) {
            synchronized (downloadList) {
                List<IFileBean> list = new ArrayList<>();
                for (IFileBean fi : downloadList) {
                    if (fi.getStatus() != 4
                            && fi.getStatus() != 6) {
                        fi.setStatus(4);
                        list.add(fi);
                    }
                }
                TransferManager.getInstance().getDbHelper().updateStatusBatch(false,
                        list, 4);
            }
        }
    }


    /**
     * Removes every entry that shares bean's server path, and returns true when the scan finishes.
     * At the first null entry, or when bean is null, it returns false and leaves the rest of the
     * list unscanned.
     */
    private static boolean removeMatching(List<? extends IFileBean> list,
                                          IFileBean bean) {
        synchronized (list) {
            for (Iterator<? extends IFileBean> it = list.iterator(); it.hasNext(); ) {
                IFileBean beanInHistory = it.next();
                if ((beanInHistory == null) || (bean == null)) {
                    return false;
                }
                if (beanInHistory.getServerPath().equals(bean.getServerPath()))
                    it.remove();
            }
        }
        return true;
    }

    // 判断列表里是否已经包含这个bean对象
    private static boolean containsBean(List<? extends IFileBean> list, IFileBean bean) {
        // A NullPointerException during the scan gives false, the same result as not found.
        try {
            // Null entries are skipped here, where removeMatching stops its scan at one instead.
            synchronized (list) {
                for (Iterator<? extends IFileBean> it = list.iterator(); it.hasNext(); ) {
                    // Each scan step logs the iterator and the element it returns.
                    Logger.log("it:" + it);
                    Object o = it.next();
                    Logger.log("Object:" + o);
                    IFileBean beanInList = (IFileBean) o;
                    if (beanInList == null || bean == null)
                        continue;
                    if ((beanInList.getServerPath().equals(bean.getServerPath())))
                        return true;
                }
            }
        } catch (ConcurrentModificationException e) {
            // 循环的时候，同时add可能会有这个异常
        } catch (NullPointerException e) {
            Logger.log("NullPointerException:" + e.toString());
            return false;
        }
        return false;
    }
}

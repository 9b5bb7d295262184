/*
 * Presenter for the external devices screen, built by the activity with itself as both Context and
 * IHomeView. It holds the view, the context, a new helper, and list state that starts at the root
 * path with no selection, sort mode 0 and ascending order.
 */
package com.evvevex.enterprise.module.externalDevices;

import android.content.Context;

import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.home.interactor.IHomePersenter;
import com.evvevex.enterprise.module.home.interactor.IHomeView;

import java.util.ArrayList;
import java.util.List;

public class ExternalDevicesPresenter implements IHomePersenter {
    /**
     * Static, so this one bean is shared by every presenter instance.
     */
    private static CloudFileBean emptyBean = new CloudFileBean();
    public boolean selectMode = false;
    private IHomeView view;
    private Context context;
    private String keyword = "";
    private ExternalDevicesHelper helper;
    private final String rootPath = "/";

    private List<CloudFileBean> fileList = new ArrayList<>();
    private static String SEPARATOR = "@@@";
    private int sortMode = 0;
    private boolean ascending = true;
    /**
     * A value of -1 means no position is selected.
     */
    private int selectedPosition = -1;
    private boolean loading = false;
    private List<CloudFileBean> selectedFiles = new ArrayList<CloudFileBean>();

    public ExternalDevicesPresenter(Context context, IHomeView view) {
        this.view = view;
        this.context = context;
        this.helper = new ExternalDevicesHelper();
    }
}

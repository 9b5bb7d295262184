/*
 * Builds a file browser view that first lists the mounted storage roots, then lets the user walk
 * their directories and pick files. Each directory load runs in findLocalFiles on a single
 * background thread. It posts the loaded path, root, label and row list to the UI handler, then
 * sends the handler a message that pushes that state to the path bar and the adapter. Row clicks
 * either navigate (folders, storage roots, the "Back to ../" row) or toggle selection. Selection
 * is kept in selectFiles, which is handed live to the OnEventListener together with each path
 * change. Flags such as folder-only, documents-only and single-select only affect loads and clicks
 * that come after they are set.
 */
package com.evvevex.enterprise.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvevex.a.list.DeviceInfo;
import com.evvevex.a.list.FileUtil;
import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.bean.ItemFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileManagerView extends LinearLayout implements AdapterView.OnItemClickListener {

    private Context context;
    /**
     * Replaced in init by the mounted storage paths; SD_Names is filled by displaySDDir so that
     * name i belongs to storage path i.
     */
    private List<String> SD_Paths = new ArrayList<String>();
    private List<String> SD_Names = new ArrayList<String>();

    /**
     * Storage path that contains the directory shown, set on the UI thread after each load;
     * findLocalFiles falls back to it when no storage path matches.
     */
    private String rootPath;
    private PathView dirView;
    private ListView listview;
    private FileAdapter mAdapter;
    private ListEmptyManager emptyLayout;
    /**
     * The adapter is handed this same list object, so clearing the adapter also empties this list;
     * each load replaces it with a new list.
     */
    private ArrayList<ItemFileBean> fileItems = new ArrayList<ItemFileBean>();

    private OnEventListener listener;

    /**
     * Survives directory changes: findLocalFiles re-marks any loaded file whose path is in this
     * list.
     */
    private ArrayList<ItemFileBean> selectFiles = new ArrayList<ItemFileBean>();
    /**
     * In single-select mode this is the file currently picked; it is set to null when that file is
     * tapped again or when a navigation happens.
     */
    private ItemFileBean singleSelectFile = new ItemFileBean();
    //	是否显示文件
    private boolean isDislpayFiles = true;
    //	是否单选
    private boolean isSingleSelect = false;
    //	是否显示隐藏文件
    private boolean isDislpayHiddenFiles = false;
    //	只显示Documentarea文件
    private boolean isJustDisplayDoc = false;

    
    /**
     * A single thread runs loads in the order they were submitted, so their posted results reach
     * the UI in that order and the last navigation is shown last.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(); 

    /**
     * Used when the view is inflated from XML; like the other constructor, it builds the children
     * and shows the storage list at once.
     */
    public FileManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addView(context);
    }

    public FileManagerView(Context context) {
        super(context);
        this.context = context;
        addView(context);
    }

    /**
     * onPath receives the new location, which is "/" for the storage list; onSelectFiles receives
     * the live selection list.
     */
    public interface OnEventListener {
        void onSelectFiles(ArrayList<ItemFileBean> selectFiles);

        void onPath(String path);
    }

    public void setOnSelectListener(OnEventListener listener) {
        this.listener = listener;
    }

    /**
     * Inflated without attaching, wired up by init, then added as this layout's only child; this
     * overload takes a Context, unlike ViewGroup.addView(View).
     */
    private void addView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_local_file_manager, this, false);
        dirView = (PathView) view.findViewById(R.id.dirview);
        listview = (ListView) view.findViewById(R.id.listview);
        init();
        addView(view);
    }


    /**
     * Filesystem path of the shown directory; it is null before any navigation and empty after
     * returning to the storage list.
     */
    private String currentPath;
    @SuppressWarnings("deprecation")
    private void init() {
        mAdapter = new FileAdapter(context);
        emptyLayout = new ListEmptyManager(context, listview);

        listview.setOnItemClickListener(this);
        listview.setAdapter(mAdapter);

        //设置文件路径显示控件
        dirView.setRootPath(context.getString(R.string.local));
        dirView.setNormalMode();
        dirView.setOnPathItemListener(new PathView.onPathItemListener() {

            @Override
            public void onItemPathClick(int position, String path) {
                // A click on "/Name/" for a storage name goes to that root; any other path keeps
                // everything after its first segment, so "/Name/Music/" with rootPath
                // "/mnt/sdcard" loads "/mnt/sdcard/Music/".
                if (!path.equals("/")) {
                    for (String name : SD_Names) {
                        if (path.equals("/" + name + "/")) {
                            getData(rootPath);
                            if (listener != null) {
                                listener.onPath(rootPath);
                            }
                            return;
                        }
                    }
                    String parentPath = path.substring(path.indexOf("/", 1));
                    String newPath = rootPath + parentPath;
                    getData(newPath);
                    if (listener != null) {
                        listener.onPath(newPath);
                    }
                } else {
                    currentPath = "";
                    displaySDDir();
                    if (listener != null) {
                        listener.onPath("/");
                    }
                }
            }
        });


        emptyLayout.showLoading();
        
        SD_Paths = DeviceInfo.getMountedStoragePaths();
        displaySDDir();
    }

    /**
     * Fills one storage-root row per mounted path, naming the first with the internal-storage
     * string and the others by their last path segment. With no paths the list is only cleared and
     * the adapter is not updated.
     */
    private void displaySDDir() {
    	fileItems.clear();
        if (SD_Paths != null && SD_Paths.size() > 0) {
            for (int i = 0; i < SD_Paths.size(); i++) {
                ItemFileBean bean = new ItemFileBean();
                bean.setSD(true);
                bean.setFilePath(SD_Paths.get(i));
                if (i == 0) {
                    SD_Names.add(context.getString(R.string.store_in));
                } else {
                    String str = bean.getFilePath();
                    String substring = str.substring(str.lastIndexOf("/")+1);
                    SD_Names.add(substring);
                }
                fileItems.add(bean);
            }
            mAdapter.setData(fileItems);
            // An empty path puts the path bar at its root label.
            dirView.setPath("");
        }
    }

    //item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Plain files toggle selection; folders, storage roots and the "Back to ../" row navigate
        // to their path instead.
        if (!fileItems.get(position).isFolder() && !fileItems.get(position).isSD()) {
            if (isSingleSelect) {
            	// Every row's flag is cleared first so that at most one file shows as checked; the
            	// branch below then either leaves all unchecked or checks the tapped file.
            	for(ItemFileBean item : fileItems){
            		item.setSelected(false);
            	}
                if (singleSelectFile != null && singleSelectFile.getFilePath().equals(fileItems.get(position).getFilePath())) {
                    singleSelectFile = null;
                } else {
                    //将选中的文件对象存到文件集合  若不选中则不存
                    singleSelectFile = fileItems.get(position);
                    fileItems.get(position).setSelected(!fileItems.get(position).isSelected());
                }
            } else {
            	fileItems.get(position).setSelected(fileItems.get(position).isSelected() ? false : true);
			}
            // Brings selectFiles in line with the flag just changed and notifies the listener.
            setClickFile(fileItems.get(position));
        } else {
            currentPath = fileItems.get(position).getFilePath();
            getData(currentPath);
            // A pick does not carry over into another directory in single-select mode.
            singleSelectFile = null;
            if (listener != null) {
                listener.onPath(currentPath);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * In single-select mode the list is replaced by this file, or emptied once no file is
     * selected. Otherwise membership is toggled.
     * The listener receives the live list, not a copy.
     */
    public void setClickFile(ItemFileBean file) {
        //当选择模式为单选模式
        if (isSingleSelect) {
        	selectFiles.clear();
        	if (singleSelectFile != null) {
        		// singleSelectFile has just been set by onItemClick, so null here means the tap
        		// deselected the file.
        		selectFiles.add(file);
        	}
		}else{
	        // Membership is decided by ItemFileBean.equals.
	        if (selectFiles.contains(file)) {
	            selectFiles.remove(file);
	        } else {
	            selectFiles.add(file);
	        }
		}
        if (listener != null) {
            listener.onSelectFiles(selectFiles);
        }
    }


    /**
     * Returns true only when already at the storage list, so the caller can handle back itself;
     * otherwise moves up one level and returns false. From "/mnt/sdcard/Music" it loads
     * "/mnt/sdcard"; from a storage root itself it shows the storage list.
     */
    public boolean onBackPath() {
    	if(!TextUtils.isEmpty(currentPath)){
    		for (String path : SD_Paths) {
    			if (currentPath.equals(path)) {
    				displaySDDir();
    				if (listener != null) {
    					// This reports the root path that was left, because currentPath is cleared
    					// only afterwards.
    					listener.onPath(currentPath);
    				}
    				currentPath = "";
    				return false;
    			}
    		}
    		int index = currentPath.lastIndexOf("/");
			// Set at once, and set again to the same trimmed path when the load's posted state
			// arrives.
			currentPath = currentPath.substring(0, index);
			getData(currentPath);
			if (listener != null) {
				listener.onPath(currentPath);
			}
    	}else{
    		if (listener != null) {
				listener.onPath(currentPath);
			}
    		return true;
    	}
        
        return false;
    }

    public String getPath() {
        return currentPath;
    }

    /**
     * Later loads list folders only.
     */
    public void setFolderModel() {
        isDislpayFiles = false;
    }


    /**
     * Later loads drop files whose MIME type starts with video, audio or image; files with no
     * known type are kept.
     */
    public void setDisplayDocmonet() {
        isJustDisplayDoc = true;
    }

    /**
     * Nothing in this view turns single-select off again.
     */
    public void setSingleSelect() {
        isSingleSelect = true;
    }

    public void displayHiddenFiles(boolean isHidden) {
        isDislpayHiddenFiles = isHidden;
    }


    public void setSelectAll(boolean isSelect) {
		mAdapter.selectAll(isSelect);
	}

	public boolean isSelectedAll() {
		return mAdapter.isSelectedAll();
	}


    /**
     * Clears the list and shows loading at once. The listing happens on the executor, and the
     * handler shows its result.
     */
    private void getData(final String path) {
        mAdapter.clear();
        emptyLayout.showLoading();
        
        singleThreadExecutor.submit(new Runnable(){
			@Override
			public void run() {
				findLocalFiles(path);
				handler.sendEmptyMessage(0);
			}
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. It runs
     * after the posted Runnable in findLocalFiles, so it shows the state that Runnable has just
     * stored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dirView.setPath(displayPath);
            mAdapter.setData(fileItems);            
            if (fileItems == null||fileItems.isEmpty()) {
				emptyLayout.showEmptyFile(false,null);
			}            
        }
    };
    
    private String displayPath;
    /**
     * Runs on the executor thread and returns a list of row maps that getData ignores. When
     * listFiles gives null, for example for a path that is not a directory, nothing is posted. The
     * handler then redraws with the unchanged displayPath and fileItems.
     */
    private List<Map<String, Object>> findLocalFiles(String path) {
    	int index = 0;
    	// One trailing slash is removed, so "/mnt/sdcard/Music/" becomes "/mnt/sdcard/Music".
    	if(path.endsWith("/")){
    		path = path.substring(0, path.lastIndexOf("/"));
    	}

        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        File currentFile = new File(path);
        File[] files = currentFile.listFiles();
        if (files != null) {
            final String loadedPath = path;
            //通过比较当前路径名是以哪个SD卡为开始
            //定位到相应SD卡
            // The longest storage path that contains the loaded path becomes the root, and index
            // is its position, used to look up its name in SD_Names.
            index = findRootIndex(loadedPath);
            final String loadedRoot = index >= 0 ? SD_Paths.get(index) : rootPath;
            if (index < 0) {
                index = SD_Paths.size();
            }
            //排序文件
            Arrays.sort(files);
            items.clear();
            final ArrayList<ItemFileBean> loadedItems = new ArrayList<ItemFileBean>();

           
            //当前目录不是根目录,新建一个选项../
        	 if (!path.equals("/sdcard")&&path.startsWith("/mnt/")&&findRootIndex(currentFile.getParent()) >= 0) {
                 Map<String, Object> map = new HashMap<String, Object>();
                 map.put("title", "Back to ../");
                 map.put("info", currentFile.getParent());
                 map.put("img", R.drawable.folder);
                 items.add(map);                 
                            
              //新建对象
                 ItemFileBean bFile = new ItemFileBean();
                 bFile.setFileName("Back to ../");
                 bFile.setFilePath(currentFile.getParent());
                 bFile.setFolder(true);
                 loadedItems.add(bFile);
        	 }
            // Folders and files are gathered apart so that all folders come before all files, each
            // group keeping the sorted order.
            ArrayList<ItemFileBean> folders = new ArrayList<ItemFileBean>();
            ArrayList<ItemFileBean> itemFiles = new ArrayList<ItemFileBean>();
            for (int i = 0; i < files.length; i++) {
                if (!isDislpayHiddenFiles && files[i].isHidden()) {
                    continue;
                }
                Map<String, Object> map = new HashMap<String, Object>();
                ItemFileBean bFile = new ItemFileBean();
                map.put("title", files[i].getName());
                bFile.setFileName(files[i].getName());
                map.put("info", files[i].getPath());
                bFile.setFilePath(files[i].getPath());
                //是文件夹
                if (files[i].isDirectory()) {
                    map.put("img", R.drawable.folder);
                    bFile.setFolder(true);
                    folders.add(bFile);
                } else {
                	//只加载文件夹
                    if (!isDislpayFiles) {
                        continue;
                    }else{
                    	//只加载document
                    	if(isJustDisplayDoc){
                    		String fileType = FileUtil.getMimeType(files[i].getName());
                    		if(fileType != null && (fileType.startsWith("video")||fileType.startsWith("audio")||fileType.startsWith("image")))
                    			continue;
                    	}
                    }

                    map.put("img", R.drawable.ic_album);
                    bFile.setFolder(false);

                    // Matched by path because the beans are rebuilt on every load, which keeps
                    // earlier picks checked.
                    for (ItemFileBean selectFile : selectFiles) {
                        if (selectFile.getFilePath().equals(bFile.getFilePath())) {
                            bFile.setSelected(true);
                        }
                    }
                    itemFiles.add(bFile);
                }
                items.add(map);
            }
            loadedItems.addAll(folders);
            loadedItems.addAll(itemFiles);
            final String loadedDisplay;
            // The label is the storage name plus the part after the root. With root "/mnt/sdcard",
            // loading "/mnt/sdcard/Music" gives name + "/Music", and the root itself gives name +
            // "/".
            if(loadedPath.substring(loadedRoot.length()).startsWith("/")){
                loadedDisplay = SD_Names.get(index) + loadedPath.substring(loadedRoot.length());
            } else {
                loadedDisplay = SD_Names.get(index) + "/" + loadedPath.substring(loadedRoot.length());
            }
            // The results are handed to the UI thread, ahead of the message that shows them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Shared fields are written here on the UI thread rather than on the executor
                    // thread.
                    currentPath = loadedPath;
                    rootPath = loadedRoot;
                    displayPath = loadedDisplay;
                    fileItems = loadedItems;
                }
            });
            
            return items;
        }
        return null;
    }

    /**
     * Returns the index of the longest storage path equal to the given path or containing it, or
     * -1 if none does. The added slash stops "/mnt/sdcard2/x" from matching "/mnt/sdcard".
     */
    private int findRootIndex(String path) {
        int found = -1;
        for (int i = 0; i < SD_Paths.size(); i++) {
            String sdPath = SD_Paths.get(i);
            if ((path.equals(sdPath) || path.startsWith(sdPath.endsWith("/") ? sdPath : sdPath + "/"))
                    && (found < 0 || sdPath.length() > SD_Paths.get(found).length())) {
                found = i;
            }
        }
        return found;
    }

    /**
     * Inner class so that selectAll can update the view's selectFiles and listener.
     */
    public class FileAdapter extends BaseAdapter {
        private LayoutInflater li;
        private ArrayList<ItemFileBean> itemFileBeans = new ArrayList<ItemFileBean>();

        public FileAdapter(Context context) {
            li = LayoutInflater.from(context);
        }

        public void setData(ArrayList<ItemFileBean> itemFileBeans) {
            // Stores the caller's list itself, so clear() also empties that list.
            this.itemFileBeans = itemFileBeans;
            notifyDataSetChanged();
        }

        public void clear() {
            itemFileBeans.clear();
            notifyDataSetChanged();
        }

        /**
         * 是否全选
         */
        public boolean isSelectedAll() {
            // True when the list is non-empty and every non-folder row is selected; a list holding
            // only folders also gives true.
            if (getCount() != 0) {
                for (ItemFileBean file : itemFileBeans) {
                    if (!file.isFolder() && !file.isSelected()) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public int getCount() {
        	if(itemFileBeans == null)
        		return 0;
            return itemFileBeans.size();
        }

        @Override
        public ItemFileBean getItem(int position) {
            return itemFileBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then recycled, with their child views cached in a
            // ViewHolder tag.
            if (convertView == null) {
            	convertView = li.inflate(R.layout.item_local_file_mgr, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                
                
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ItemFileBean item = getItem(position);
            //选择的是本地路径
            if (item.isSD()) {
                holder.ivChecked.setVisibility(View.GONE);
                holder.ivImg.setImageResource(R.drawable.folder);
                holder.tvTitle.setText(item.getFilePath());
                holder.tvInfo.setVisibility(View.GONE);
                
            } else {
                if (item.isFolder()) {
                    holder.ivImg.setImageResource(R.drawable.folder);
                } else {  	
                	int resId = FileIcons.getIconForFile(item.getFilenName());
                	holder.ivImg.setImageResource(resId);
                }
                
                String filenName = getItem(position).getFilenName();
                holder.tvTitle.setText(filenName);
                
                String filePath = getItem(position).getFilePath();
                holder.tvInfo.setText(filePath);
                holder.tvInfo.setVisibility(View.GONE);
                //图片初始化操作
                if (!item.isFolder()) {
                    holder.ivChecked.setVisibility(View.VISIBLE);
                    if (item.isSelected()) {
                        holder.ivChecked.setImageResource(R.drawable.check_true);
                    } else {
                        holder.ivChecked.setImageResource(R.drawable.check_false);
                    }
                } else {
                	// INVISIBLE rather than GONE keeps the checkbox's space in folder rows.
                	holder.ivChecked.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Rebuilds selectFiles from the rows now shown, so picks made in other directories are
         * dropped; folder rows, including "Back to ../", are never selected. The listener is
         * notified even when the result is empty.
         */
        public void selectAll(boolean isSelect) {
            boolean state = isSelect;
            selectFiles.clear();
            for (ItemFileBean item : itemFileBeans) {
                if (item.isFolder()) {
                    continue;
                }
                item.setSelected(state);
                if (state) {
                    selectFiles.add(item);
                }
            }
            if (listener != null) {
                listener.onSelectFiles(selectFiles);
            }
            notifyDataSetChanged();
        }
        
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView ivChecked, ivImg;
        TextView tvTitle;
        private TextView tvInfo;

        public ViewHolder(View rowView) {
            tvInfo = (TextView) rowView.findViewById(R.id.info);
            ivChecked = (ImageView) rowView.findViewById(R.id.iv_checked);
            ivImg = (ImageView) rowView.findViewById(R.id.img);
            tvTitle = (TextView) rowView.findViewById(R.id.title);
        }
    }


}

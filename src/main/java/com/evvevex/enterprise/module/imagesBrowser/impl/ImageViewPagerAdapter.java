/*
 * PagerAdapter that makes one page per CloudFileBean in a list it shares with its caller, plus a
 * bean with id -1 at the end while hasMore is true. instantiateItem reuses a pooled page view if
 * there is one. It shows a spinner page for that placeholder, and for a real file a local
 * thumbnail while the full image loads through ImageLoaderWrapper with a progress ring.
 * destroyItem detaches the page, pools its view, and cancels the image display it started.
 * getItemPosition reports every page as gone, so each notifyDataSetChanged rebuilds all pages.
 */
package com.evvevex.enterprise.module.imagesBrowser.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.evvevex.a.list.ScreenUtils;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.imagesBrowser.listener.PhotoClickListener;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.widget.CircleProgress;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 浏览器显示图片的ViewPagerAdapter
 */
public class ImageViewPagerAdapter extends PagerAdapter
{
    private Context context;
    /**
     * setFiles replaces this with the caller's list object, so placeholder changes and removeFile
     * also alter the caller's list.
     */
    private List<CloudFileBean> files = new ArrayList<CloudFileBean>();
    private PhotoClickListener clickListener;
    private CloudFileBean placeholder = new CloudFileBean(); //占位实体
    private boolean hasMore = false; // 是否还有更多文件
    /**
     * Any bean whose id equals -1 is treated as a placeholder: removeLoadingPlaceholders deletes
     * it and instantiateItem draws a spinner page for it.
     */
    private final int emptyPosition = -1; // 占位实体的id

    private Map<Integer,View> cachedViews = new HashMap<Integer,View>();

    /**
     * Pool of detached page views. instantiateItem takes the first one, and destroyItem clears the
     * pool before adding, so it holds at most one view.
     */
    private LinkedList<View> recycledViews = null;
    /**
     * Maps a page position to its PhotoView so destroyItem can cancel that page's pending image
     * display.
     */
    Map<Integer,PhotoView> photoViews = new HashMap<>();
    HashMap<Integer,ImageLoadingListeners> loadingTasks = new HashMap<>();

    /**
     * Stored as the page view's tag, so a pooled view's children are found again without
     * findViewById.
     */
    private static class ViewHolder
    {
        private PhotoView photoView;
        private SimpleDraweeView thumbView;
        private CircleProgress progressBar;
    }

    private class ImageLoadingListeners
    {
        ImageLoadingProgressListener progressListener;
        ImageLoadingListener loadingListener;
    }

    public ImageViewPagerAdapter(Context context, PhotoClickListener clickListener)
    {
        this.context = context;
        this.clickListener = clickListener;
        recycledViews = new LinkedList<>();
    }

    /**
     * 设置当前列表
     *
     * @param files
     * @param hasMore 是否有更多的列表
     */
    public void setFiles(List<CloudFileBean> files, boolean hasMore)
    {
        // A placeholder is added only when more exist; otherwise every placeholder already in the
        // caller's list is stripped.
        this.hasMore = hasMore;
        this.files = files;
        if (hasMore)
        {
            addLoadingPlaceholder();
        }else{
            removeLoadingPlaceholders();
        }
        notifyDataSetChanged();
    }

    public void appendFiles(List<CloudFileBean> files, boolean hasMore)
    {
        this.hasMore = hasMore;
        // Placeholders are removed first, so new files land after the real files and not after the
        // old placeholder. For example, [f0..f19, placeholder] plus 10 files with more remaining
        // becomes [f0..f29, placeholder].
        removeLoadingPlaceholders();

        // A null batch changes only the placeholder, which is how the activity reports a failed
        // load.
        if (files != null)
        {
            this.files.addAll(files);
        }

        if (hasMore)
        {
            addLoadingPlaceholder();
        }
        notifyDataSetChanged();
    }

    /**
     * 向列表中加入占位实体
     */
    private void addLoadingPlaceholder()
    {
        // A new bean is made for each call and appended at the end, after all real files.
        CloudFileBean temp = new CloudFileBean();
        temp.setId(emptyPosition);
        files.add(temp); // 加入占位实体
    }

    public void removeLoadingPlaceholders()
    {
        // Removal goes through the iterator, so the loop can delete during iteration without a
        // ConcurrentModificationException; every matching placeholder is removed.
        for (Iterator<CloudFileBean> it = files.iterator(); it.hasNext(); )
        {
            CloudFileBean temp = it.next();
            if (temp.getId() == emptyPosition)
            {
                it.remove();
            }
        }
    }

    /**
     * 移除列表中指定位置的文件
     * @param position
     */
    public void removeFile(int position)
    {
        // An index at or beyond the size is ignored, but notifyDataSetChanged still runs, so pages
        // are rebuilt either way.
        if (!Validator.isEmptyCollection(files) && files.size() > position)
        {
            files.remove(position);
        }
        notifyDataSetChanged();
    }

    public CloudFileBean getFile(int position)
    {
        // Returns null for a negative index, a null or empty list, or an index past the end; the
        // placeholder bean itself is returned, not null.
        if (position < 0 || (null == files || files.size() == 0 || position >= files.size()))
        {
            return null;
        }
        return files.get(position);
    }

    /** The number of files, without the loading placeholder that ends the pages while more exist. */
    public int getFileCount()
    {
        // For example, 20 files plus a placeholder give getCount 21, and this returns 20, the
        // offset for the next fetch.
        return getCount() - (hasMore ? 1 : 0);
    }

    @Override
    public int getCount()
    {
        return files == null ? 0 : files.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged, so removals and appended batches are redrawn.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return super.getPageTitle(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        View view = (View) object;
        if(recycledViews!=null) {
            // The pool is emptied before this view is added, so only the most recently destroyed
            // view is kept for reuse.
            recycledViews.clear();
        }
        container.removeView(view);
        recycledViews.add(view);
        if(loadingTasks.containsKey(position)){
            loadingTasks.get(position).loadingListener = null;
            loadingTasks.remove(position);
        }
        if(photoViews.containsKey(position)){
            // Cancelling the display stops a late image from landing in this PhotoView after it is
            // reused for another page.
            ImageLoader.getInstance().cancelDisplayTask(photoViews.get(position));
            photoViews.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself as its key, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        final ViewHolder vh;
        View view;
        // A new page is inflated only when the pool is empty; otherwise the pooled view and its
        // tagged holder are reused.
        if(recycledViews.size()==0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_image_browser, container, false);
            vh = new ViewHolder();
            vh.photoView = (PhotoView) view.findViewById(R.id.iv_show);
            vh.photoView.a();
            vh.progressBar = (CircleProgress) view.findViewById(R.id.circleProgress);
            vh.thumbView = (SimpleDraweeView) view.findViewById(R.id.iv_thumb);
            view.setTag(vh);
        }else{
            view = recycledViews.removeFirst();
            vh = (ViewHolder) view.getTag();
        }
        // A PhotoView already mapped under another position is not added again, so a reused view
        // stays under its older key.
        if(!photoViews.containsValue(vh.photoView)) {
            photoViews.put(position, vh.photoView);
        }
        // The ring's strokes are 3dp converted to pixels, and its text size is four times that
        // pixel value.
        int progressSize = ScreenUtils.dpToPx(context,3.0F);
        vh.progressBar.setUnfinishedStrokeWidth(progressSize);
        vh.progressBar.setFinishedStrokeWidth(progressSize);
        vh.progressBar.setTextSize(progressSize*4);
        // Taps on both the photo and the page container reach clickListener, which toggles the
        // activity's bars.
        vh.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickPhoto();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickPhoto();
            }
        });
        final ImageLoadingListeners listeners = new ImageLoadingListeners();
        if (files.size() == 0) // 显示占位图片
        {
            vh.photoView.setImageResource(R.drawable.image_loading_drawable);
            vh.progressBar.setVisibility(View.VISIBLE);
            container.addView(view, -1, -1);
        }
        else if (files.get(position).getId() == emptyPosition)
        {

            vh.photoView.setImageResource(R.drawable.image_loading_drawable);
            vh.progressBar.setVisibility(View.VISIBLE);
            vh.progressBar.setProgress(0);
            vh.thumbView.setVisibility(View.INVISIBLE);
            container.addView(view, -1, -1);
        }
        else
        {
            final CloudFileBean file = files.get(position);
            vh.thumbView.setVisibility(View.VISIBLE);
            // The local thumbnail is shown first, under the hidden PhotoView, while the full image
            // loads.
            ImageLoaderWrapper.getInstance().displayLocalFile(vh.thumbView, file);
            ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener()
            {
                @Override
                public void onProgressUpdate(String imageUri, View view, int done, int total)
                {
                    // An unknown total shows 0. Below 20 MiB, done*100 stays under
                    // Integer.MAX_VALUE (20 MiB × 100 = 2,097,152,000), so the direct formula is
                    // safe.
                    if(total<=0){
                        vh.progressBar.setProgress(0);
                    }else if (total < 20*1024*1024){
                        vh.progressBar.setProgress((int)(done*100/total));
                    }else{
                        // Larger files divide total by 100 first to avoid int overflow. For
                        // example, a total of 52,428,800 gives steps of 524,288, and done =
                        // 26,214,400 shows 50; done == total shows 100.
                        if(done<total && done/(total/100)<100){
                            vh.progressBar.setProgress(done/(total/100));
                        }else if(done == total){
                            vh.progressBar.setProgress(100);
                        }
                    }
                }
            };
            listeners.progressListener = progressListener;
            ImageLoadingListener loadingListener = new ImageLoadingListener()
            {
                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                    vh.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                    vh.progressBar.setVisibility(View.INVISIBLE);
                    ImageLoaderWrapper.getInstance().displayFileThumbnail(vh.thumbView, file);
                    vh.photoView.setVisibility(View.VISIBLE);
                    vh.thumbView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
                {
                    // 加载完成，隐藏动画
                    vh.photoView.setVisibility(View.VISIBLE);
                    vh.thumbView.setVisibility(View.INVISIBLE);
                    vh.progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {

                }
            };
            listeners.loadingListener = loadingListener;
            // The PhotoView stays hidden until onLoadingComplete, so the thumbnail is what shows
            // during the load.
            vh.photoView.setVisibility(View.INVISIBLE);
            ImageLoaderWrapper.getInstance().displayCloudFile(vh.photoView,file,loadingListener,progressListener);
            // -1 is the value of MATCH_PARENT, so the page fills the pager in both directions.
            container.addView(view, -1, -1);
        }
        return view;
    }

}

package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.DailyReportImageBean;
import com.evvevex.enterprise.module.imagesBrowser.listener.PhotoClickListener;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.widget.CircleProgress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a report's images: a local picture (uri) or an uploaded attachment (id), loaded full
 * size with a progress ring. A tap on a page is passed to the PhotoClickListener.
 */
public class ReportImageViewPagerAdapter extends PagerAdapter {
    private Context context;
    private PhotoClickListener clickListener;
    private List<DailyReportImageBean> images = new ArrayList<>();

    public ReportImageViewPagerAdapter(Context context, PhotoClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setImages(List<DailyReportImageBean> images) {
        this.images = images == null ? new ArrayList<DailyReportImageBean>() : images;
        notifyDataSetChanged();
    }

    /**
     * Null for a position outside the list.
     */
    public DailyReportImageBean getImage(int position) {
        return position < 0 || position >= images.size() ? null : images.get(position);
    }

    public void removeImage(int position) {
        if (position >= 0 && position < images.size()) {
            images.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt after a removal shifts the positions.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ImageLoader.getInstance().cancelDisplayTask((PhotoView) view.findViewById(R.id.iv_show));
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_browser, container, false);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_show);
        final CircleProgress progress = (CircleProgress) view.findViewById(R.id.circleProgress);
        view.findViewById(R.id.iv_thumb).setVisibility(View.GONE);
        photoView.a();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickPhoto();
            }
        };
        photoView.setOnClickListener(click);
        view.setOnClickListener(click);
        progress.setProgress(0);
        progress.setVisibility(View.VISIBLE);
        ImageLoaderWrapper.getInstance().displayDailyReportImageWithListener(photoView, images.get(position),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progress.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progress.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        progress.setProgress(total <= 0 ? 0 : (int) (current * 100L / total));
                    }
                });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}

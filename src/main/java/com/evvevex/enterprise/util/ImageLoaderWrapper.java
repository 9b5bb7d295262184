/*
 * Displays images for files, accounts, reports and share links through Universal Image Loader
 * (UIL), and configures Fresco so both libraries derive cache keys the same way. init builds the
 * UIL configuration and a fixed set of display options once, then initializes Fresco with
 * UrlHashCacheKeyFactory. Each display method builds a URL, usually preferring a readable local
 * file over a server URL that carries the account token, and passes it to UIL with one option set.
 * toCacheKey strips the host and access_token and hashes the rest, so UIL disk file names and
 * Fresco keys survive a token change. init must run before the methods that call checkInitialized,
 * or those throw.
 */
package com.evvevex.enterprise.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.util.DeviceInfo;

import com.amulyakhare.textdrawable.TextDrawable;
import com.evvevex.common.list.BitmapSaver;
import com.evvevex.a.list.FileUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.DailyReportImageBean;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.FileUrlBuilder;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.IOException;

/**
 * Static front for Universal Image Loader and Fresco. All state sits in static fields set by
 * init, and the singleton instance holds none, so every caller shares one set of options. Methods
 * that call checkInitialized throw until init has run.
 */
public class ImageLoaderWrapper {

    /**
     * Overwritten by every init call, including repeated ones, and tested by checkInitialized
     * together with imageLoaderConfig.
     */
    private static Context context;

    /**
     * Acts as the once-only guard: while it is non-null, init skips rebuilding options and
     * re-initializing UIL and Fresco.
     */
    private static ImageLoaderConfiguration imageLoaderConfig;

    // imageLoader 的 options
    private static DisplayImageOptions rawOptions;
    private static DisplayImageOptions albumOptions;
    private static DisplayImageOptions videoOptions;
    private static DisplayImageOptions musicOptions;
    private static DisplayImageOptions fileOptions;
    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions logoOptions;
    private static DisplayImageOptions roundedOptions;

    private ImageLoaderWrapper() {

    }

    /**
     * Instance methods only read the static options, so every caller shares the state set up by
     * init.
     */
    public static ImageLoaderWrapper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialized by the JVM on the first getInstance call, which creates the
     * instance lazily and once, without explicit locking.
     */
    private static class SingletonHolder {
        private static final ImageLoaderWrapper instance = new ImageLoaderWrapper();
    }

    public static void init(Context context) {
        // The context is stored before the guard, so a second init replaces the stored context but
        // leaves the UIL and Fresco setup built with the first one.
        ImageLoaderWrapper.context = context;
        if (imageLoaderConfig == null) {

            // Five worker threads take load tasks in FIFO order; in-memory decodes are capped at
            // 720 by 1080, weakly referenced and kept at one size per URI, and disk files are
            // named by HashFileNameGenerator.
            imageLoaderConfig = new ImageLoaderConfiguration
                    .Builder(ImageLoaderWrapper.context)
                    .threadPriority(Thread.NORM_PRIORITY)
                    .threadPoolSize(5)
                    .memoryCacheExtraOptions(720, 1080)
                    .denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .memoryCache(new WeakMemoryCache())
                    .diskCacheFileNameGenerator(new HashFileNameGenerator())
                    .writeDebugLogs()
                    .build();

            // UIL must be initialized before any displayImage call. The option sets built next
            // include roundedOptions, which decodes EXACTLY to the view size and draws corners
            // with radius 300 for avatars.
            ImageLoader.getInstance().init(imageLoaderConfig);

            //初始化option
            roundedOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .displayer(new RoundedBitmapDisplayer(300))
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            // defaultOptions shows the same loading drawable while loading, for an empty URI and
            // on failure, and downsamples by an integer factor to save memory.
            defaultOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.image_loading_drawable)
                    .showImageForEmptyUri(R.drawable.image_loading_drawable)
                    .showImageOnFail(R.drawable.image_loading_drawable)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();

            // Logos use memory cache only and show ic_default_logo when the URI is empty or
            // loading fails; no placeholder is shown while loading.
            logoOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(R.drawable.ic_default_logo)
                    .showImageOnFail(R.drawable.ic_default_logo)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();

            // fileOptions sets only a failure image, with memory and disk caching and integer
            // downsampling; all cloud-file, report and plain-URL displays use it.
            fileOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnFail(R.drawable.image_loading_drawable)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();

            // rawOptions keeps full ARGB_8888 colour and NONE_SAFE scaling, which decodes at full
            // size unless the image exceeds what the device can draw.
            rawOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .build();

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

            // No scale type is set, so UIL's default power-of-two downsampling applies; ic_album
            // covers loading, empty and failure.
            albumOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .showImageOnLoading(R.drawable.ic_album)
                    .showImageForEmptyUri(R.drawable.ic_album)
                    .showImageOnFail(R.drawable.ic_album)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            // Video and music thumbnails are cached in memory only; their disk caching is off.
            videoOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.ic_video)
                    .showImageForEmptyUri(R.drawable.ic_video)
                    .showImageOnFail(R.drawable.ic_video)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .build();

            musicOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.ic_music)
                    .showImageForEmptyUri(R.drawable.ic_music)
                    .showImageOnFail(R.drawable.ic_music)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .build();

            // 初始化
            Fresco.initialize(
                    context,
                    ImagePipelineConfig.newBuilder(ImageLoaderWrapper.context)
                            .setCacheKeyFactory(new UrlHashCacheKeyFactory())
                            .build());
        } else {
            // A repeated init only logs; options and configurations keep the values from the first
            // call.
            Log.i("ImageLoaderWrapper", "ImageLoaderWrapper 已经完成初始化");
        }
    }


    /**
     * The URL goes to UIL unchanged; its disk cache name comes from toCacheKey, so token-only
     * changes in the URL still hit the cache.
     */
    public void displayImage(ImageView imageView, String imageUrl) {
        checkInitialized();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, defaultOptions);
    }

    public void displayLogo(ImageView imageView, String logoUrl) {
        checkInitialized();
        ImageLoader.getInstance().displayImage(logoUrl, imageView, logoOptions);
    }

    public void displayVideo(ImageView imageView, String videoUrl) {
        checkInitialized();
        ImageLoader.getInstance().displayImage(videoUrl, imageView, videoOptions);
    }

    public void displayMusic(ImageView imageView, String musicUrl) {
        checkInitialized();
        ImageLoader.getInstance().displayImage(musicUrl, imageView, musicOptions);
    }

    /**
     * The URL is a found local file or a download URL with the file hash, so a changed hash gives
     * a new cache key and forces a fresh download.
     */
    public void displayCloudFile(ImageView imageView, CloudFileBean cloudFileBean, ImageLoadingListener listener, ImageLoadingProgressListener imageLoadingProgressListener) {
        checkInitialized();
        String imageUrl = buildCloudFileUrl(cloudFileBean);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, fileOptions, listener, imageLoadingProgressListener);
    }

    /**
     * Delegates with null listeners, so no callbacks or progress are reported.
     */
    public void displayDailyReportImage(ImageView imageView, DailyReportImageBean dailyReportImageBean) {
        displayDailyReportImageWithListener(imageView, dailyReportImageBean, null, null);
    }

    /**
     * The report image uses the bean's own URI when present, otherwise a server attachment URL
     * built from the current account.
     */
    public void displayDailyReportImageWithListener(ImageView imageView, DailyReportImageBean dailyReportImageBean, ImageLoadingListener listener, ImageLoadingProgressListener imageLoadingProgressListener) {
        checkInitialized();
        String imageUrl = buildDailyReportUrl(dailyReportImageBean);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, fileOptions, listener, imageLoadingProgressListener);
    }

    /**
     * Loads a local file when readable, else the server thumbnail, using albumOptions
     * placeholders.
     */
    public void displayFileThumbnail(ImageView imageView, IFileBean iFileBean) {
        checkInitialized();
        String url = buildFileUrl(iFileBean);
        ImageLoader.getInstance().displayImage(url, imageView, albumOptions);
    }

    /**
     * Does not call checkInitialized, so it relies on UIL having been initialized by init.
     */
    public void cancelDisplay(ImageView imageView) {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

    /**
     * Any pending UIL task is cancelled first so a late UIL result cannot overwrite the URI set
     * here. Only file type 4 gets an image and a tag; other types leave the view as it was.
     */
    public void displayLocalFile(ImageView imageView, IFileBean iFileBean) {
        checkInitialized();
        String thumbUrl = FileUrls.buildThumbnailUrl(iFileBean);
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        if (iFileBean.getFileType() == 4) {
            imageView.setTag(thumbUrl);
            imageView.setImageURI(Uri.parse(thumbUrl));
        }
    }

    /**
     * Like displayLocalFile, but type-4 thumbnails load through UIL with albumOptions. The tag
     * keeps the URL for callers that compare it with a recycled view.
     */
    public void displayFileWithTag(ImageView imageView, IFileBean iFileBean) {
        checkInitialized();
        String thumbUrl = FileUrls.buildThumbnailUrl(iFileBean);
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        if (iFileBean.getFileType() == 4) {
            imageView.setTag(thumbUrl);
            ImageLoader.getInstance().displayImage(thumbUrl, imageView, albumOptions);
        }
    }

    /**
     * Skips checkInitialized and the UIL cancel; a type-4 share link is set straight as the view's
     * URI, and other types leave the view untouched.
     */
    public void displayShareLink(ImageView imageView, ShareLinkBean shareLinkBean) {
        if (shareLinkBean.getFileType() == 4) {
            String url = FileUrls.buildShareThumbnailUrl(shareLinkBean);
            imageView.setImageURI(Uri.parse(url));
        }

    }

    /**
     * 显示头像
     *
     * @param imageView
     */
    public void displayAccountHead(ImageView imageView, CloudAccountBean cloudAccountBean) {
        // Shows a placeholder avatar, then loads the real portrait: a cached copy under the head
        // directory if present, else the URL, which is saved to that cache path once loaded.
        checkInitialized();
        if (imageView != null && cloudAccountBean != null) {
            HeadFigureBean headFigure = cloudAccountBean.getFigure();
            String url = buildHeadUrl(headFigure);
            String lastLoadedUri = ImageLoader.getInstance().getLoadingUriForView(imageView);
            // buildHeadUrl never returns null, so url is safe to dereference. Example: url "" with
            // lastLoadedUri "a.png" enters through the third test, since "" differs from "a.png".
            if (TextUtils.isEmpty(lastLoadedUri) || !TextUtils.isEmpty(url) || !url.equals(lastLoadedUri)) {

                // The text avatar, or the default head image when none can be made, stays visible
                // until UIL delivers the portrait.
                TextDrawable drawable = FileUrls.createAvatarDrawable(cloudAccountBean);
                if (null != drawable) {
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageResource(R.drawable.ic_head_default_img);
                }


                // A non-empty url implies headFigure is non-null with picType 1 and a non-empty
                // pic, so getPic below cannot hit a null figure.
                if (!TextUtils.isEmpty(url)) {

                    // The cache file is named after pic, so two accounts with the same pic value
                    // share one cached portrait.
                    String cachePath = CloudPathConfig.getRootDir() + "/head/" + headFigure.getPic();
                    if (FileUtil.exists(cachePath)) {

                        url = "file://" + cachePath;
                        ImageLoader.getInstance().displayImage(url, imageView, roundedOptions);
                    } else {
                        // Only a network load reaches here; the listener writes the decoded bitmap
                        // to cachePath so the next call takes the file branch.
                        ImageLoader.getInstance().displayImage(url, imageView, roundedOptions, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                // The file is checked again because it may have been written
                                // between the first check and load completion.
                                if (!FileUtil.exists(cachePath)) {
                                    try {
                                        BitmapSaver.save(bitmap, cachePath);
                                    } catch (IOException e) {
                                        // A failed save is only printed; the next call downloads
                                        // the portrait again.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Throws IllegalArgumentException when init has not run, either because no context was stored
     * or because no configuration was built.
     */
    private static void checkInitialized() {
        // Both are set only by init, so either being null means init has not run.
        if (context == null || imageLoaderConfig == null) {
            throw new IllegalArgumentException("context 为空，ImageLoaderWrapper 没有初始化");
        }
    }

    /**
     * Skips checkInitialized and passes no progress listener; the caller's listener gets the UIL
     * callbacks with fileOptions.
     */
    public void displayUrl(String imageUrl, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, fileOptions, listener, null);
    }


    //头像路径
    private String buildHeadUrl(HeadFigureBean headFigureBean) {
        String headUrl = "";
        if (headFigureBean != null) {
            if (headFigureBean.getPicType() == 1) {
                String pic = headFigureBean.getPic();
                if (!TextUtils.isEmpty(pic)) {
                    if (pic.startsWith("/storage")) {
                        headUrl = "file://" + pic;
                    } else {
                        headUrl = AccountManager.getInstance().getAccount().getCloudTerminalURL()
                                + "/getStaffPortrait?access_token="
                                + AccountManager.getInstance().getAccount().getToken()
                                + "&portrait=" + headFigureBean.getPic();
                    }
                }
            }
        }

        return headUrl;
    }

    private String buildCloudFileUrl(CloudFileBean cloudFileBean) {
        // A local copy, when FileUrls finds one, is returned as-is without the hash parameter.
        String imageUrl = FileUrls.findLocalFileUrl(cloudFileBean);
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = FileUrlBuilder.getDownloadUrl(cloudFileBean);
            imageUrl += ("&hash=" + cloudFileBean.getHashCode());
        }
        return imageUrl;
    }

    private String buildDailyReportUrl(DailyReportImageBean dailyReportImageBean) {
        // A set URI, such as one for an attachment picked locally, wins over the server URL.
        if (!TextUtils.isEmpty(dailyReportImageBean.getUri())) {
            return dailyReportImageBean.getUri();
        }
        StringBuilder sb = new StringBuilder();
        // The device_info value is URL-encoded; the token and attachment id are appended as they
        // are.
        sb.append(AccountManager.getInstance().getAccount().getCloudTerminalURL())
                .append("/scanDailyAttachment?access_token=")
                .append(AccountManager.getInstance().getAccount().getToken())
                .append("&attachment_id=").append(dailyReportImageBean.getId())
                .append("&device_info=").append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(SysApp.getAppContext())));
        return sb.toString();
    }

    // 优先从本地读取图片
    private String buildFileUrl(IFileBean iFileBean) {
        String imageUrl;
        // Readable local files win, so no token or network is needed when the file is already on
        // the device.
        if (isLocalFileReadable(iFileBean.getLocalPath())) {
            imageUrl = "file://" + iFileBean.getLocalPath();
        } else {
            StringBuilder sb = new StringBuilder();
            // Besides the token, the URL names the server path, the sharing user and the file
            // hash; the hash keeps different versions under different cache keys.
            sb.append(AccountManager.getInstance().getAccount().getCloudTerminalURL())
                    .append("/downloadThumbnail?access_token=")
                    .append(AccountManager.getInstance().getAccount().getToken())
                    .append("&path=").append(iFileBean.getServerPath())
                    .append("&share_staff_id=").append(iFileBean.getUserId())
                    .append("&hash=").append(iFileBean.getHashCode());
            imageUrl = sb.toString();

        }
        return imageUrl;
    }

    private boolean isLocalFileReadable(String path) {
        // A null path makes new File throw a NullPointerException, so callers must pass a non-null
        // local path.
        File file = new File(path);
        return file.exists() && file.canRead();
    }

    /**
     * Uses toCacheKey for UIL disk file names, the same string Fresco's encoded-cache key is built
     * from.
     */
    private static class HashFileNameGenerator implements FileNameGenerator {

        @Override
        public String generate(String imageUri) {
            return toCacheKey(imageUri);
        }


    }

    // 去掉主机和 access_token 后取哈希，令牌变化时缓存仍然有效
    public static String toCacheKey(String url) {
        if (url.startsWith("http://")) {
            url = url.substring(url.indexOf("/", 7));
        }
        if (url.contains("access_token=")) {
            // tmp runs from "access_token=" to the end. In the example it becomes
            // "access_token=abc&", cut just after the first "&"; with no "&" after it, the rest of
            // the URL is taken.
            String tmp = url.substring(url.indexOf(("access_token=")));
            int index = tmp.indexOf("&");
            if (index > 0) {
                tmp = tmp.substring(0, index + 1);
            }
            // replaceAll treats tmp as a regular expression; in the example the result is
            // "/getStaffPortrait?portrait=p.png".
            url = url.replaceAll(tmp, "").trim();
        }
        // The key is the decimal form of String.hashCode, which can be negative, as in "-1234".
        url = "" + url.toString().hashCode();
        return url;
    }


    // Fresco 的缓存键同样使用 toCacheKey 生成
    static class UrlHashCacheKeyFactory implements CacheKeyFactory {

        /**
         * Encoded-image key: just the hashed string of imageRequest.getSourceUri(), matching the UIL
         * disk file names.
         */
        @Override
        public CacheKey getEncodedCacheKey(ImageRequest imageRequest, Object callerContext) {
            String baseKey = toCacheKey(imageRequest.getSourceUri().toString());
            return new SimpleCacheKey(baseKey);
        }

        /**
         * Adds the value from postprocessor.getPostprocessorCacheKey() and the postprocessor class
         * name, so the same URL with and without a postprocessor does not share one decoded-bitmap
         * entry.
         */
        @Override
        public CacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
            String baseKey = toCacheKey(imageRequest.getSourceUri().toString());
            // Without a postprocessor both fields stay null, which gives the same key shape as
            // getBitmapCacheKey.
            Postprocessor postprocessor = imageRequest.getPostprocessor();
            CacheKey postprocessorCacheKey = null;
            String postprocessorName = null;
            if (postprocessor != null) {
                postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
                postprocessorName = postprocessor.getClass().getName();
            }

            // Resize, rotation and decode options stay in the key, so one URL decoded at two sizes
            // gets two memory entries.
            return new BitmapMemoryCacheKey(baseKey, imageRequest.getResizeOptions(), imageRequest.getRotationOptions(), imageRequest.getImageDecodeOptions(), postprocessorCacheKey, postprocessorName, callerContext);
        }

        /**
         * Same as getPostprocessedBitmapCacheKey but without postprocessor fields, so every request
         * for one URL maps to one key.
         */
        @Override
        public CacheKey getBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
            String baseKey = toCacheKey(imageRequest.getSourceUri().toString());
            return new BitmapMemoryCacheKey(baseKey, imageRequest.getResizeOptions(), imageRequest.getRotationOptions(), imageRequest.getImageDecodeOptions(), null, null, callerContext);
        }
    }
}

/*
 * Wraps the social share SDK to send a web link, with title, description and thumbnail, to chat,
 * social, email or system share targets. init must run first: it stores the context that the
 * shared listener and install checks use, and registers platform keys. The shareWeb methods build
 * the link card, then openShareBoard shows the share panel and picks a per-platform path on each
 * tap. Results arrive through one static listener that shows a success or failure toast.
 */
package com.evvevex.enterprise.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvevex.a.list.QqInstallChecker;
import com.evvevex.enterprise.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareHelper {
	/**
	 * Set only by init and read by the listener toasts and install checks, so init must be called
	 * before any share.
	 */
	private static Context context;
	/**
	 * When true, descriptions and share text include the password label and password; it starts
	 * false and nothing in this class assigns it.
	 */
	private static boolean passwordEnabled = false;

	private static UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Email results get no toast; every other platform shows the success message.
			if (platform != SHARE_MEDIA.EMAIL) {
				Toast.makeText(context, R.string.umeng_share_success, Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

			Toast.makeText(context, R.string.umeng_share_fail, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}

        @Override
        public void onStart(SHARE_MEDIA share_media) { }
    };

	public static void init(Context context) {
		Config.DEBUG = true;
		ShareHelper.context = context;
		// Registers each platform's app keys with the SDK before any share, then UMShareAPI.get
		// prepares the SDK for this context.
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
		UMShareAPI.get(context);
	}

	public static void shareWebWithBitmap(final Activity activity, String title, String description, final String url, final String password, Bitmap bitmap) {
		UMWeb umWeb = new UMWeb(url);
		umWeb.setTitle(title);
		UMImage thumb = new UMImage(activity, bitmap);
		umWeb.setThumb(thumb);

		// A non-empty password is placed before the description as label, password and newline; an
		// empty or null password leaves the description as given.
		if (passwordEnabled) {
			String descriptionWithPassword = activity.getResources().getString(R.string.link_pwd) + password + "\n" + description;
			if (!TextUtils.isEmpty(password)) {
				description = descriptionWithPassword;
			}
		}

		umWeb.setDescription(description);
		openShareBoard(activity, umWeb, url, password, title);
	}

	/**
	 * Same steps as shareWebWithBitmap, except the thumbnail comes from a drawable resource id
	 * instead of a bitmap.
	 */
	public static void shareWebWithResId(final Activity activity, String title, String description, final String url, final String password, int logoId) {
		UMWeb umWeb = new UMWeb(url);
		umWeb.setTitle(title);
		UMImage thumb = new UMImage(activity, logoId);
		umWeb.setThumb(thumb);

		if (passwordEnabled) {
			String descriptionWithPassword = activity.getResources().getString(R.string.link_pwd) + password + "\n" + description;
			if (!TextUtils.isEmpty(password)) {
				description = descriptionWithPassword;
			}
		}

		umWeb.setDescription(description);
		openShareBoard(activity, umWeb, url, password, title);
	}

	private static void openShareBoard(final Activity activity, final UMWeb umWeb, final String url, final String password, final String title) {
		String text;
		// Builds the plain text sent with most targets: link label and URL, plus the password part
		// only when passwords are enabled and one is given.
		if (passwordEnabled) {
			text = activity.getResources().getString(R.string.link_url) + url + " " + activity.getResources().getString(R.string.link_pwd) + password;
			if (TextUtils.isEmpty(password)) {
				text = activity.getResources().getString(R.string.link_url) + url;
			}
		} else {
			text = activity.getResources().getString(R.string.link_url) + url;
		}

		final String finalText = text;

		// Shows the listed platforms plus a copy-link button identified by its keyword. Taps go to
		// the callback instead of sharing directly, so each branch below starts its own
		// ShareAction.
		new ShareAction(activity).withText(finalText).withMedia(umWeb)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.EMAIL, SHARE_MEDIA.WEIXIN_CIRCLE
                        , SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.MORE)
				.addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
						String shareLink;
						if (passwordEnabled) {
							shareLink = activity.getResources().getString(R.string.link_url) + url + " " + activity.getResources().getString(R.string.link_pwd) + password;
							if (TextUtils.isEmpty(password)) {
								shareLink = activity.getResources().getString(R.string.link_url) + url;
							}
						} else {
							shareLink = activity.getResources().getString(R.string.link_url) + url;
						}

						// MORE is tested first and goes to the system chooser. The copy button is
						// matched by the keyword given in addButton.
						if (null != share_media && share_media == SHARE_MEDIA.MORE) {
							startSystemChooser(activity, shareLink);
						} else if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
							ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(shareLink);
							Toast.makeText(activity, R.string.share_link_copy_clip, Toast.LENGTH_LONG).show();
						} else if (share_media == SHARE_MEDIA.SINA) {
							// The description is replaced with a formatted string of the title
							// and, when given, the password. This change stays on the shared umWeb
							// for later taps on the same board.
							if (UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.SINA)) {
								if (TextUtils.isEmpty(password)) {
									String format = String.format(activity.getString(R.string.sina_description), title);
									umWeb.setDescription(format);
								} else {
									String format = String.format(activity.getString(R.string.sina_description_pwd), title, password);
									umWeb.setDescription(format);
								}

								new ShareAction(activity).withMedia(umWeb).setPlatform(share_media).setCallback(shareListener).share();
							} else {
								Toast.makeText(context, R.string.umeng_share_not_install_sina, Toast.LENGTH_SHORT).show();
							}
						} else if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
							// All three WeChat targets need the WeChat app, so one install check
							// covers them and returns early with a toast.
							if (!UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
								Toast.makeText(context, R.string.umeng_share_not_install_wexin, Toast.LENGTH_SHORT).show();
								return;
							}
							// Favorites get only the text, moments with a password get one string
							// of title, password and URL, and other WeChat targets get the card
							// plus the text.
							if (share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {//收藏
								new ShareAction(activity).withText(finalText).setPlatform(share_media).setCallback(shareListener).share();
							} else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE && !TextUtils.isEmpty(password)) {//朋友圈
								String format = String.format(activity.getString(R.string.weixin_circle_description), title, password, url);
								new ShareAction(activity).withText(format).setPlatform(share_media).setCallback(shareListener).share();
							} else {
								new ShareAction(activity).withMedia(umWeb).withText(finalText).setPlatform(share_media).setCallback(shareListener).share();
							}
						} else if (share_media == SHARE_MEDIA.QQ) {
							// QQ is checked through QqInstallChecker with the stored context;
							// without QQ the tap ends with a toast.
							if (!QqInstallChecker.isQqInstalled(context)) {
								Toast.makeText(context, R.string.umeng_share_not_install_qq, Toast.LENGTH_SHORT).show();
								return;
							} else {
								if (share_media == SHARE_MEDIA.EMAIL || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
									new ShareAction(activity).withText(finalText).setPlatform(share_media).setCallback(shareListener).share();
								} else {
									new ShareAction(activity).withMedia(umWeb).withText(finalText).setPlatform(share_media).setCallback(shareListener).share();
								}
							}
						} else {
							// Email gets only the text; any other remaining platform gets the card
							// plus the text.
							if (share_media == SHARE_MEDIA.EMAIL || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
								new ShareAction(activity).withText(finalText).setPlatform(share_media).setCallback(shareListener).share();
							} else {
								new ShareAction(activity).withMedia(umWeb).withText(finalText).setPlatform(share_media).setCallback(shareListener).share();
							}

						}

					}
				}).open();
	}

	/**
	 * Sends the text straight to WeChat, with no share board or install check; results go to the
	 * shared listener.
	 */
	public static void shareText(Activity activity, String text) {
		ShareAction shareAction = new ShareAction(activity)
				.withText(text)
				.setPlatform(SHARE_MEDIA.WEIXIN)
				.setCallback(shareListener);

		shareAction.share();
	}

	/**
	 * Offers the link to any app that accepts plain text, through a system chooser titled with the
	 * share label.
	 */
	private static void startSystemChooser(Activity activity, String shareLink) {
		Intent mIntent = new Intent();
		mIntent.setAction(Intent.ACTION_SEND);
		mIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
		mIntent.setType("text/plain");
		activity.startActivity(Intent.createChooser(mIntent, activity.getResources().getText(R.string.umeng_socialize_share)));
	}
}

/*
 * Uploads one image as a multipart POST. It wraps the URI and file name in an ImagePart named
 * "head", builds a MultipartRequest carrying the user id, and adds it to the shared request queue,
 * which later calls the listener or the error listener.
 */
package com.evvevex.upload;

import android.content.Context;

import com.android.volley.Response;
import com.evvevex.a.callback.NetRequestManager;

import java.util.ArrayList;
import java.util.List;

public class ImageUploader {
	
	public static void upload(Context context, String url, String uri, String userId, String fileName, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		List<ImagePart> parts = new ArrayList<ImagePart>();
		ImagePart head = new ImagePart(uri, fileName);
		head.setName("head");
		parts.add(head);
        MultipartRequest request = new MultipartRequest(context, url,userId, parts, listener, errorListener);
        NetRequestManager.getQueue().add(request);
	}
	
}

/*
 * Describes one image form part for an upload: a field name, a file name and a URI string. Its
 * bytes come from loading a Bitmap from the URI and re-encoding it as PNG, which matches the fixed
 * image/png content type.
 */
package com.evvevex.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.evvevex.common.list.BitmapUtils;

import java.io.ByteArrayOutputStream;

public class ImagePart {
	private Bitmap bitmap;
	private String uri;
	private String fileName;
	public ImagePart(String uri, String fileName) {
		this.uri = uri;
		this.fileName = fileName;
	}
	
	private String name;
	public String getName() {
		// An unset or empty name falls back to "files".
		if(TextUtils.isEmpty(name)) {
			return "files";
		}
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public String getContentType() {
		return "image/png";
	}
	
	public Bitmap loadBitmap(Context context) {
		if(bitmap != null) return bitmap;
		return BitmapUtils.getBitmapFromUri(context, Uri.parse(uri));
	}
	
	public byte[] toPngBytes(Context context) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = loadBitmap(context);
		// PNG is lossless, so the quality value 100 has no effect; the whole encoded image is held
		// in memory.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

}

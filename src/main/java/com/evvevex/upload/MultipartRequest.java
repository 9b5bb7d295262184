/*
 * A Volley POST request that sends a list of ImagePart objects as a multipart/form-data body and
 * hands the response text to a listener. When sending, Volley calls getHeaders, getBodyContentType
 * and getBody. On reply, parseNetworkResponse decodes the data with the charset from the response
 * headers, and deliverResponse passes the text on through notifyListener.
 */
package com.evvevex.upload;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipartRequest extends Request<String> {
	private Context context;
	private String boundary = "--------------520-13-14"; // 数据分隔线
	private String contentType = "multipart/form-data";
	/** 图片及其附带数据 */
	private List<ImagePart> parts;
	/**
	 * Static, so all instances share one header map; each constructor overwrites the Cookie entry,
	 * and every request sends whichever user id was set last.
	 */
	private static Map<String, String> HEADERS = new HashMap<String, String>();
	private Response.Listener<String> listener;
	protected void deliverResponse(String response) {
		this.notifyListener(response);
	}

	public MultipartRequest(Context context, String url, String userId, List<ImagePart> parts, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.context = context;
		this.setShouldCache(false);
		this.parts = parts; // 初始化图片和相关数据
		HEADERS.put("Cookie", "userid=" + userId);
		// Sets a 500,000 ms initial timeout, one retry, and a backoff multiplier of 1.0.
		setRetryPolicy(new DefaultRetryPolicy(100 * 5000, 1, 1.0f));
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return HEADERS;
	}

	protected void notifyListener(String response) {
		listener.onResponse(response);
	}

	/**
	 * 重写父类body的封装
	 */
	@Override
	public byte[] getBody() throws AuthFailureError {
		// With no parts, the default body from Request is sent.
		if(parts == null || parts.size() == 0) return super.getBody();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int size = parts.size();
		for (int i = 0; i < size; i++) {
			ImagePart part = parts.get(i);
			StringBuffer sb = new StringBuffer();
			// Each part is written as a delimiter line, a Content-Disposition line with the field
			// and file name, a Content-Type line, a blank line, the PNG bytes, and a CRLF.
			sb.append("--" + boundary).append("\r\n");// 分隔符
			sb.append("Content-Disposition: form-data;")// 内容布置
					.append(" name=\"").append(part.getName()).append("\"")
					.append("; filename=\"").append(part.getFileName()).append("\"")
					.append("\r\n");
			sb.append("Content-Type: ").append(part.getContentType()).append("\r\n");
			sb.append("\r\n");// 一个空行结束
			try {
				bos.write(sb.toString().getBytes("utf-8")); // 输出
				bos.write(part.toPngBytes(context));
				bos.write("\r\n".getBytes("utf-8")); // 结束
			} catch (IOException e) {
				// An IOException skips only the remaining writes of that part; the loop continues
				// with the next one.
				e.printStackTrace();
			}
		}
		
		// The closing delimiter adds "--" after the boundary to end the body.
		StringBuffer str = new StringBuffer("--" + boundary + "--\r\n");
		try {
			bos.write(str.toString().getBytes("utf-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bos.toByteArray();
	}

	@Override
	public String getBodyContentType() {
		// The boundary here must match the one written in getBody, giving "multipart/form-data;
		// boundary=" followed by the boundary field.
		return contentType + "; boundary=" + boundary;
	}
}

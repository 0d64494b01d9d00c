package com.zenranex.sdk.http;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SysUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP引擎：在子线程发送请求，结果回到主线程
 */
public class HttpEngine {

	private int timeout = 30 * 1000;

	public interface HttpCallback {
		void onSuccess(String result);

		void onFailure(Exception e);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void execute(final HttpRequest request, final HttpCallback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final String result = send(request);
					JoySdkLogger.d("http " + request + " -> " + result);
					LJSDK.getInstance().runOnMainThread(new Runnable() {

						@Override
						public void run() {
							callback.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					JoySdkLogger.e("http " + request + " failed: " + e);
					LJSDK.getInstance().runOnMainThread(new Runnable() {

						@Override
						public void run() {
							callback.onFailure(e);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 在当前线程发送请求并返回应答文本
	 */
	public String send(HttpRequest request) throws IOException {
		StringBuilder query = new StringBuilder();
		if (request.getParams() != null) {
			for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
				query.append(query.length() > 0 ? "&" : "").append(SysUtils.getURLEncode(entry.getKey())).append("=")
						.append(SysUtils.getURLEncode(String.valueOf(entry.getValue())));
			}
		}
		boolean post = "POST".equalsIgnoreCase(request.getMethod());
		String url = request.getUrl();
		if (!post && query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod(post ? "POST" : "GET");
		if (request.getHeaders() != null) {
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (post) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
		}
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}

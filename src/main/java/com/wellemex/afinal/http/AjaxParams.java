package com.wellemex.afinal.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * post 的参数。只有文本时按 application/x-www-form-urlencoded（UTF-8）发送；
 * 放入了流时按 multipart/form-data 发送，流在写出后关闭。
 */
public class AjaxParams {

	private final Map<String, String> textParams = new LinkedHashMap<String, String>();
	private final Map<String, InputStream> streamParams = new LinkedHashMap<String, InputStream>();
	private final String boundary = "----AjaxParams" + Long.toHexString(System.nanoTime());

	public void put(String key, String value) {
		textParams.put(key, value);
	}

	public void put(String key, InputStream stream) {
		streamParams.put(key, stream);
	}

	/**
	 * 请求头 Content-Type 的值
	 */
	public String getContentType() {
		if (streamParams.isEmpty()) {
			return "application/x-www-form-urlencoded; charset=UTF-8";
		}
		return "multipart/form-data; boundary=" + boundary;
	}

	/**
	 * 把请求体写到 out
	 */
	public void writeTo(OutputStream out) throws IOException {
		if (streamParams.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : textParams.entrySet()) {
				if (sb.length() > 0) sb.append("&");
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			out.write(sb.toString().getBytes("UTF-8"));
			return;
		}
		for (Map.Entry<String, String> entry : textParams.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + entry.getValue() + "\r\n");
		}
		for (Map.Entry<String, InputStream> entry : streamParams.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + entry.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			InputStream in = entry.getValue();
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}

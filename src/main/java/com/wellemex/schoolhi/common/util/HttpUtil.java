/*
 * Performs blocking GET and form POST requests with Apache HttpClient and returns the response
 * body as text. Each call creates its own client and shuts its connection manager down afterwards,
 * so no connection is reused between calls. A status other than 200 gives null, while network
 * errors and timeouts are thrown to the caller. Because the calls block, they belong off the main
 * thread.
 */
package com.wellemex.schoolhi.common.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	public static String getRequest(String url) throws Exception {
		String result = null;
		Log.d("get", url);
		HttpClient httpClient = new DefaultHttpClient();
		// Allows 5000 ms to connect and 7000 ms of read silence before the socket times out.
		httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000).setIntParameter(HttpConnectionParams.SO_TIMEOUT, 7000);
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse = httpClient.execute(httpGet);
		// Only exactly 200 counts as success; any other code, including 201 or 204, returns null
		// without reading the body.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			Log.d("http", "get success");
			result = EntityUtils.toString(httpResponse.getEntity());
		}
		httpClient.getConnectionManager().shutdown();
		return result;
	}

	public static String postRequest(String url, Map<String, String> rawParams) throws Exception {
		String result = null;
		HttpClient httpClient = new DefaultHttpClient(); // 超时设置
		// Only a 3500 ms connection timeout is set here; reads use the client's default socket
		// timeout.
		httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 3500);

		HttpPost httpPost = new HttpPost(url);
		System.out.println(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each map entry becomes one form field, so {name=a b} is sent as name=a+b. An empty map
		// sends an empty body.
		for (String key : rawParams.keySet()) {
			params.add(new BasicNameValuePair(key, rawParams.get(key)));
		}
		// UTF-8 keeps non-ASCII values, such as Chinese text, intact in the form body.
		httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		HttpResponse httpResponse = httpClient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			Log.d("http", "post success");
			result = EntityUtils.toString(httpResponse.getEntity());
		}
		httpClient.getConnectionManager().shutdown();
		return result;
	}

}

/*
 * Builds every server call from a plain parameter map. The map is turned into JSON, AES-encrypted,
 * and signed with an MD5 token over the shared key, a millisecond timestamp and the ciphertext.
 * Those three values go out as query or body fields. One lazily created HttpUtils instance serves
 * all requests.
 */
package com.zalsavan.xuexinbao.net;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalsavan.xuexinbao.constant.KeyBuilder;
import com.zalsavan.xuexinbao.utils.AesCipher;
import com.zalsavan.xuexinbao.utils.JsonConverter;
import com.zalsavan.xuexinbao.utils.Md5Utils;

import java.util.Date;
import java.util.Map;

public class ApiClient {
	private static HttpUtils client = null;

	public static HttpUtils getClient() {
		if (client == null) {
			client = new HttpUtils();
		}
		// These settings are reapplied on every call, not only at creation, so caching stays off
		// and responses are read as UTF-8.
		client.configCurrentHttpCacheExpiry(0L);
		client.configDefaultHttpCacheExpiry(0L);
		client.configRequestThreadPoolSize(10);
		client.configResponseTextCharset("utf-8");
		return client;
	}

	public static void sendRequest(String url, HttpMethod method, Map params,
			RequestCallBack callback) {
		HttpUtils client = getClient();
		RequestParams requestParam = new RequestParams();
		Date now = new Date();
		long time = now.getTime();
		String key = KeyBuilder.KEY;

		String tempParams = "";
		String token = "";

		try {
			if (null != params && params.size() > 0) {
				tempParams = JsonConverter.toJsonObject(params).toString()
						.trim();
			} else {
				// A null or empty map is sent as an encrypted "{}", so encryptdata and token are
				// still produced.
				tempParams = "{}";
			}

			String encryptdata = new AesCipher().encrypt(tempParams).trim();

			// 签名串：key + time + 加密后的数据
			StringBuilder signBuilder = new StringBuilder();
			signBuilder.append("key=");
			signBuilder.append(key);
			signBuilder.append("time=");
			signBuilder.append(String.valueOf(time));
			signBuilder.append("encryptdata=");
			signBuilder.append(encryptdata);

			// With time 1000, the hashed text is key=, then the key, then time=1000encryptdata=
			// and the ciphertext, all joined with no separators.
			token = Md5Utils.md5(signBuilder.toString().trim());

			if (method == HttpMethod.GET) {
				requestParam.addQueryStringParameter("time", String.valueOf(time));
				requestParam.addQueryStringParameter("token", token);
				requestParam.addQueryStringParameter("encryptdata", encryptdata);

			} else if (method == HttpMethod.POST) {
				requestParam.addBodyParameter("time", String.valueOf(time));
				requestParam.addBodyParameter("token", token);
				requestParam.addBodyParameter("encryptdata", encryptdata);

			}

		} catch (Exception e) {
			// On any failure the exception is only printed, and the request below is still sent
			// with whatever parameters were added, possibly none.
			e.printStackTrace();
		}

		client.send(method, url, requestParam, callback);
	}
}

// Stand-in for xUtils 2 RequestParams: query string and form body parameters, in order.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Only string parameters are kept; the xUtils class also takes files and streams as body
 * parameters, and request headers.
 */
public class RequestParams {

	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** The query parameters as name=value&..., URL-encoded in charset. */
	public String getQueryString(String charset) throws UnsupportedEncodingException {
		return encode(queryParams, charset);
	}

	/** The body parameters as an application/x-www-form-urlencoded body. */
	public String getBodyString(String charset) throws UnsupportedEncodingException {
		return encode(bodyParams, charset);
	}

	private static String encode(List<String[]> params, String charset) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], charset)).append('=');
			sb.append(p[1] == null ? "" : URLEncoder.encode(p[1], charset));
		}
		return sb.toString();
	}
}

// Stand-in for xUtils 2 HttpUtils: real requests over HttpURLConnection, answered on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {

	private static final int TIMEOUT = 15 * 1000;

	/** Requests sent whose answer has not yet been handed to the main looper; tests wait on it. */
	public static final AtomicInteger PENDING = new AtomicInteger();

	private String charset = "UTF-8";
	private int poolSize = 3;
	private ExecutorService executor;

	/** No HTTP cache is kept, so the expiries change nothing. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		// Unlike xUtils 2, which caches GET response text for this many milliseconds, this stub
		// ignores the value.
		return this;
	}

	public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
		return this;
	}

	public HttpUtils configRequestThreadPoolSize(int size) {
		if (size > 0 && size != poolSize) {
			poolSize = size;
			executor = null;
		}
		return this;
	}

	public HttpUtils configResponseTextCharset(String charset) {
		this.charset = charset;
		return this;
	}

	/**
	 * Runs the request on a worker thread; GET and POST both carry the query parameters in the
	 * URL, POST carries the body parameters as a form. When the system property backend.url is
	 * set, its scheme, host and port replace those of url.
	 */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		PENDING.incrementAndGet();
		// Here send returns nothing, where xUtils 2 returns an HttpHandler that can cancel the
		// request, and the callback only ever gets onSuccess or onFailure, never onStart or
		// onLoading.
		executor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					deliver(main, callBack, HttpUtils.this.<T> perform(method, url, params), null);
				} catch (HttpException e) {
					deliver(main, callBack, null, e);
				} catch (IOException e) {
					deliver(main, callBack, null, new HttpException(e));
				}
			}
		});
	}

	private static <T> void deliver(Handler main, final RequestCallBack<T> callBack, final ResponseInfo<T> info,
			final HttpException error) {
		main.post(new Runnable() {
			@Override
			public void run() {
				PENDING.decrementAndGet();
				if (error == null) {
					callBack.onSuccess(info);
				} else {
					callBack.onFailure(error, error.getMessage());
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> ResponseInfo<T> perform(HttpMethod method, String url, RequestParams params)
			throws IOException, HttpException {
		String query = params == null ? "" : params.getQueryString(charset);
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		String backend = System.getProperty("backend.url");
		if (backend != null && backend.length() > 0) {
			URL u = new URL(url);
			url = backend.replaceAll("/+$", "") + u.getFile();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				byte[] body = (params == null ? "" : params.getBodyString(charset)).getBytes(charset);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			return new ResponseInfo<T>(code, (T) buf.toString(charset));
		} finally {
			conn.disconnect();
		}
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			ThreadPoolExecutor pool = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread t = new Thread(r, "HttpUtils");
							t.setDaemon(true);
							return t;
						}
					});
			pool.allowCoreThreadTimeOut(true);
			executor = pool;
		}
		return executor;
	}
}

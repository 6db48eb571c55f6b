/*
 * Records an OkHttp exchange into an HttpInfo and hands it to a listener. When it is disabled or
 * has no listener, the request passes straight through untouched. Otherwise it copies the request
 * line, headers and body text, times the call downstream, then reads the status, headers and a
 * buffered copy of the response body, so the caller still gets an unread body.
 */
package com.mivovio.mivovio.request;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定义拦截器，通过 listener 回调请求的相关信息
 */
public class HttpLoggingInterceptor2 implements Interceptor {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private boolean enabled = false;
	private HttpInfoCatchListener listener;

	/**
	 * 是否启用拦截器
	 *
	 * @param enabled is enable
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		if (!enabled || listener == null) return chain.proceed(request);
		HttpInfo entity = new HttpInfo();
		RequestBody requestBody = request.body();
		Connection connection = chain.connection();
		// chain.connection() is null when this runs as an application interceptor, so HTTP/1.1 is
		// recorded as an assumed protocol in that case.
		Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
		entity.setProtocol(protocol.toString());
		entity.setMethod(request.method());
		entity.setUrl(request.url().toString());
		entity.setRequestHeaders(request.headers());
		if (requestBody != null) {
			// A body without a content type is recorded with no content type.
			entity.setRequestContentType(requestBody.contentType() != null ? requestBody.contentType().toString() : null);
			entity.setRequestContentLength(requestBody.contentLength());
			Buffer buffer = new Buffer();
			// The body is serialized into a local buffer only to turn it into text; the original
			// RequestBody object is what proceed sends.
			requestBody.writeTo(buffer);
			Charset charset = UTF8;
			MediaType contentType = requestBody.contentType();
			if (contentType != null) {
				charset = contentType.charset(UTF8);
			}
			entity.setRequestBody(buffer.readString(charset));
		}
		long startNs = System.nanoTime();
		Response response = chain.proceed(request);
		// The time covers everything after this interceptor, including later interceptors and the
		// network.
		long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
		entity.setTookMs(tookMs);
		ResponseBody responseBody = response.body();
		entity.setResponseHeaders(response.headers());
		entity.setResponseCode(response.code());
		entity.setResponseMessage(response.message());
		long contentLength = responseBody.contentLength();
		entity.setResponseContentLength(contentLength);
		if (response.body() != null) {
			BufferedSource source = responseBody.source();
			// Loading the whole body into the source's buffer and reading a clone at the end
			// leaves the original bytes for the caller.
			source.request(Long.MAX_VALUE); // Buffer the entire body.
			Buffer buffer = source.buffer();
			Charset charset = UTF8;
			MediaType contentType = responseBody.contentType();
			if (contentType != null) {
				try {
					charset = contentType.charset(UTF8);
				} catch (UnsupportedCharsetException e) {
					entity.setResponseBody("unreadable, charset error");
				}
			}
			// An unknown length of -1 still counts as non-empty, so such a body is decoded when
			// its sample looks like text.
			if (!isReadableText(buffer) || contentLength == 0) {
				entity.setResponseBody("unreadable, not text");
			} else {
				entity.setResponseBody(buffer.clone().readString(charset));
			}
		}
		listener.onInfoCaptured(entity);
		return response;
	}

	/**
	 * Copies at most the first 64 bytes and decodes up to 16 code points from them; any ISO
	 * control character that is not whitespace marks the data as binary, so a leading NUL byte
	 * fails while "\n{}" passes, and an empty buffer passes.
	 */
	private static boolean isReadableText(Buffer buffer) {
		try {
			Buffer prefix = new Buffer();
			final long byteCount = buffer.size() < 64 ? buffer.size() : 64;
			buffer.copyTo(prefix, 0, byteCount);
			for (int i = 0; i < 16; i++) {
				if (prefix.exhausted()) {
					break;
				}
				int codePoint = prefix.readUtf8CodePoint();
				if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
					return false;
				}
			}
			return true;
		} catch (EOFException e) {
			return false; // Truncated UTF-8 sequence.
		}
	}

	/**
	 * 设置请求监听和信息捕获回调
	 *
	 * @param listener listener
	 */
	public void setListener(HttpInfoCatchListener listener) {
		this.listener = listener;
	}
}

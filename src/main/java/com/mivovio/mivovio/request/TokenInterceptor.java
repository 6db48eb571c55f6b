/*
 * Rewrites form-encoded request bodies so that a uid field equal to the signed-in user's uid is
 * replaced by that user's token; requests with any other kind of body pass through unchanged. It
 * is used as a singleton held in a nested holder class.
 */
package com.mivovio.mivovio.request;

import android.text.TextUtils;

import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model.User;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
	public static TokenInterceptor getInstance() {
		return Holder.INSTANCE;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request oldRequest = chain.request();
		Request newRequest = rewriteFormBody(oldRequest);
		Response response = chain.proceed(newRequest);
		return response;
	}

	private Request rewriteFormBody(Request oldRequest) {
		RequestBody requestbody = oldRequest.body();
		if (!(requestbody instanceof FormBody)) {
			return oldRequest;// 返回原来的Request
		}
		FormBody request = (FormBody) requestbody;
		String key, value;
		FormBody.Builder builder = new FormBody.Builder();
		for (int i = 0; i < request.size(); i++) {
			key = request.name(i);
			value = request.value(i);
			// Example: the form uid=42&page=1 with current user uid 42 becomes token=T&page=1,
			// where T is the user's token, while uid=7 is copied as is.
			if ("uid".equals(key) && !TextUtils.isEmpty(value)) {
				User user = UserManager.getInstance().getCurrentUser();
				if (user != null && TextUtils.equals(user.getUid(), value)) {
					builder.add("token", user.getToken());
				} else builder.add(key, value);
			} else builder.add(key, value);
		}
		RequestBody newBody = builder.build();
		long contentLength = 0;
		try {
			contentLength = newBody.contentLength();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The rebuilt request is sent as POST with Content-Length taken from the new body, or 0 if
		// measuring it threw.
		Request newRequest = oldRequest.newBuilder()
				.post(newBody)
				.removeHeader("Content-Length")
				.header("Content-Length", contentLength + "")
				.build();
		return newRequest;
	}

	/**
	 * The JVM creates INSTANCE once, the first time getInstance touches Holder.
	 */
	private static class Holder {
		private static final TokenInterceptor INSTANCE = new TokenInterceptor();
	}
}

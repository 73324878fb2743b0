package com.lornerex.msg.util;

import android.content.Context;

import com.lornerex.msg.SignInActivity;
import com.alvatix.api.request.AlvatixApi;
import com.alvatix.api.request.AlvatixApiBuilder;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * Three builders share the app name and root URL and differ only in the credential and request
 * initializer they pass.
 */
public final class ServiceFactory {

	/**
	 * Unauthenticated client: NoopHttpRequestInitializer takes the credential's place and
	 * BackoffRequestInitializer handles each request.
	 */
	public static AlvatixApi createApi() {
		// client without account credentials
		return new AlvatixApiBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.json.gson.GsonFactory(),
				new NoopHttpRequestInitializer()).setApplicationName("com.lornerex.msg")
				.setRootUrl(url("https://backend.example/_ah/api/"))
				.setGoogleClientRequestInitializer(new BackoffRequestInitializer()).build();
	}

	public static AlvatixApi createApi(Context context) {
		// Must run before getCredential() below, because the builder receives the credential when
		// it is constructed.
		SignInActivity.initCredential(context);
		// client authorized with the signed-in account
		return new AlvatixApiBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.json.gson.GsonFactory(), getCredential())
				.setApplicationName("com.lornerex.msg")
				.setRootUrl(url("https://backend.example/_ah/api/"))
				.setGoogleClientRequestInitializer(new RetryRequestInitializer()).build();
	}

	public static AlvatixApi createSuppressedApi() {
		// Does not call initCredential, so it uses whatever credential SignInActivity holds at
		// call time.
		return new AlvatixApiBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
				new com.google.api.client.json.gson.GsonFactory(), getCredential())
				.setApplicationName("com.lornerex.msg")
				.setRootUrl(url("https://backend.example/_ah/api/"))
				.setGoogleClientRequestInitializer(new SuppressRequestInitializer()).build();
	}

	/**
	 * The one server setting: the system property msg.server (e.g. http://127.0.0.1:8080) takes the place
	 * of the scheme and host of every server URL the app names; unset, each URL stays as written.
	 */
	public static String url(String url) {
		String server = System.getProperty("msg.server");
		return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}

	static HttpRequestInitializer getCredential() {
		// credential held by SignInActivity
		return SignInActivity.getCredential();
	}

}

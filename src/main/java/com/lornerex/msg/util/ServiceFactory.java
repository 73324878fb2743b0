package com.lornerex.msg.util;

import android.content.Context;

import com.lornerex.msg.SignInActivity;
import com.backend.api.request.BackendApi;
import com.backend.api.request.BackendApiBuilder;
import com.google.a.a.c.t;

/**
 * Three builders share the app name and root URL and differ only in the credential and request
 * initializer they pass.
 */
public final class ServiceFactory {

	/**
	 * Unauthenticated client: NoopHttpRequestInitializer takes the credential's place and
	 * BackoffRequestInitializer handles each request.
	 */
	public static BackendApi createApi() {
		// client without account credentials
		return new BackendApiBuilder(com.google.a.a.a.a.a.a_2.a(),
				new com.google.a.a.d.a.a_2(),
				new NoopHttpRequestInitializer()).i("com.lornerex.msg")
				.g("https://backend.example/_ah/api/")
				.c(new BackoffRequestInitializer()).createApi();
	}

	public static BackendApi createApi(Context context) {
		// Must run before getCredential() below, because the builder receives the credential when
		// it is constructed.
		SignInActivity.initCredential(context);
		// client authorized with the signed-in account
		return new BackendApiBuilder(com.google.a.a.a.a.a.a_2.a(),
				new com.google.a.a.d.a.a_2(), getCredential())
				.i("com.lornerex.msg")
				.g("https://backend.example/_ah/api/")
				.c(new RetryRequestInitializer()).createApi();
	}

	public static BackendApi createSuppressedApi() {
		// Does not call initCredential, so it uses whatever credential SignInActivity holds at
		// call time.
		return new BackendApiBuilder(com.google.a.a.a.a.a.a_2.a(),
				new com.google.a.a.d.a.a_2(), getCredential())
				.i("com.lornerex.msg")
				.g("https://backend.example/_ah/api/")
				.c(new SuppressRequestInitializer()).createApi();
	}

	static t getCredential() {
		// credential held by SignInActivity
		return SignInActivity.getCredential();
	}

}

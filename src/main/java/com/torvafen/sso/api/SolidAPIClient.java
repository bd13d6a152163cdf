/*
 * Builds one Retrofit implementation of SolidAPI in the constructor and exposes four asynchronous
 * calls that pack their arguments into a request bean and enqueue the POST. Results reach the
 * caller only through the Callback passed in; none of the methods returns anything or blocks.
 */
package com.torvafen.sso.api;

import android.util.Log;

import com.torvafen.sso.api.beans.DeleteDeviceRegistrationBean;
import com.torvafen.sso.api.beans.LoginAttemptBean;
import com.torvafen.sso.api.beans.UpdateDeviceIdentifierBean;
import com.torvafen.sso.api.beans.VerifyProjectRegistrationBean;
import com.torvafen.sso.api.beans.VerifyProjectRegistrationResponseBean;
import com.torvafen.sso.api.beans.WrappedResult;

import okhttp3.OkHttpClient;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SolidAPIClient {
	private static final String TAG = "SolidAPIClient";
	private SolidAPI ssoService;

	/**
	 * Retrofit requires a base URL ending in "/" so the relative paths in SolidAPI append to it.
	 * The system property sso.api.url, where set, takes its place.
	 */
	private static final String BASE_URL = "https://support.vendor.example/helpdesk/rest/api/webapp/sso-mobile/";

	public SolidAPIClient() {
		// A default OkHttpClient, with every setting left at the library's defaults.
		OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

		// The property is read once here, so changing sso.api.url afterwards affects only clients
		// created later; Gson turns the beans into JSON bodies and parses the WrappedResult
		// replies.
		ssoService = new Retrofit.Builder().baseUrl(System.getProperty("sso.api.url", BASE_URL))
				.addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build()
				.create(SolidAPI.class);
	}

	public void verifyProjectRegistration(String djangoId, String token, String identifier,
	                                      Callback<WrappedResult<VerifyProjectRegistrationResponseBean>> callback) {
		// If building the call throws, the exception is only logged and the callback is never
		// invoked, so the caller gets no result for that request.
		try {
			ssoService.postProjectRegistration(new VerifyProjectRegistrationBean(djangoId, token, identifier))
					.enqueue(callback);
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}
	
	public void verifyLoginAttempt(String id, String token,
	                               Callback<WrappedResult<LoginAttemptBean>> callback) {
		try {
			ssoService.postLoginAttempt(new LoginAttemptBean(id, token))
					.enqueue(callback);
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}
	
	/**
	 * Sends only the identifier, wrapped in a DeleteDeviceRegistrationBean; the reply carries that
	 * same bean type.
	 */
	public void deleteDeviceRegistration(String identifier,
	                                     Callback<WrappedResult<DeleteDeviceRegistrationBean>> callback) {
		try {
			ssoService.postDeleteDeviceRegistration(new DeleteDeviceRegistrationBean(identifier))
					.enqueue(callback);
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}
	
	public void updateDeviceIdentifier(String identifier, String newId,
	                               Callback<WrappedResult<UpdateDeviceIdentifierBean>> callback) {
		try {
			ssoService.postUpdateDeviceIdentifier(new UpdateDeviceIdentifierBean(identifier, newId))
					.enqueue(callback);
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}
}

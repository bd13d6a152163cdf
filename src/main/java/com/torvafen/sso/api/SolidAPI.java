/*
 * Retrofit service declaring four POST endpoints, each sending a request bean as the body and
 * receiving a WrappedResult of a bean type. Paths have no leading slash, so they resolve under the
 * base URL path set by SolidAPIClient.
 */
package com.torvafen.sso.api;

import com.torvafen.sso.api.beans.DeleteDeviceRegistrationBean;
import com.torvafen.sso.api.beans.LoginAttemptBean;
import com.torvafen.sso.api.beans.UpdateDeviceIdentifierBean;
import com.torvafen.sso.api.beans.VerifyProjectRegistrationBean;
import com.torvafen.sso.api.beans.VerifyProjectRegistrationResponseBean;
import com.torvafen.sso.api.beans.WrappedResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SolidAPI {
	@POST("VerifyProjectRegistrationRequest")
	Call<WrappedResult<VerifyProjectRegistrationResponseBean>> postProjectRegistration(
			@Body VerifyProjectRegistrationBean request) throws Exception;
	
	/**
	 * The login attempt, deletion and identifier update endpoints reply with the same bean type
	 * they send, wrapped in WrappedResult.
	 */
	@POST("VerifyUserLoginAttempt")
	Call<WrappedResult<LoginAttemptBean>> postLoginAttempt(
			@Body LoginAttemptBean request) throws Exception;
	
	@POST("DeleteDeviceRegistration")
	Call<WrappedResult<DeleteDeviceRegistrationBean>> postDeleteDeviceRegistration(
			@Body DeleteDeviceRegistrationBean request) throws Exception;
	
	@POST("UpdateDeviceIdentifier")
	Call<WrappedResult<UpdateDeviceIdentifierBean>> postUpdateDeviceIdentifier(
			@Body UpdateDeviceIdentifierBean request) throws Exception;
}

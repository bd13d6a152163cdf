/*
 * Read-only payload of a registration check. Nothing here sets the four fields, so they stay null
 * unless they are filled from outside. MainActivity reads all four to store or update a
 * registration.
 */
package com.torvafen.sso.api.beans;

public class VerifyProjectRegistrationResponseBean {
	private String projectKey;
	private String projectName;
	private String token;
	private String totpSecret;

	public String getProjectKey() {
		return projectKey;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getToken() {
		return token;
	}

	public String getTotpSecret() {
		return totpSecret;
	}
}

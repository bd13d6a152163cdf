/*
 * Holds three strings: a djangoId, a token and an identifier. They are fixed at construction and
 * exposed by no getter.
 */
package com.torvafen.sso.api.beans;

public class VerifyProjectRegistrationBean {
	private String djangoId;
	private String token;
	private String identifier;

	public VerifyProjectRegistrationBean(String djangoId, String token, String identifier) {
		this.djangoId = djangoId;
		this.token = token;
		this.identifier = identifier;
	}
}

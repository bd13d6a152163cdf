/*
 * Pairs an id with a token, both fixed at construction, with no getters.
 */
package com.torvafen.sso.api.beans;

public class LoginAttemptBean {
	private String id;
	private String token;

	public LoginAttemptBean(String id, String token) {
		this.id = id;
		this.token = token;
	}
}

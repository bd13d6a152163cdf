/*
 * Carries one identifier string, set once at construction and exposed by no getter.
 */
package com.torvafen.sso.api.beans;

public class DeleteDeviceRegistrationBean {
	private String identifier;

	public DeleteDeviceRegistrationBean(String identifier) {
		this.identifier = identifier;
	}
}

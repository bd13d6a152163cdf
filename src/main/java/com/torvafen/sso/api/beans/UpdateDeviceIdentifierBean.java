/*
 * Pairs a current identifier with a replacement id; both are set once at construction and never
 * read back here.
 */
package com.torvafen.sso.api.beans;

public class UpdateDeviceIdentifierBean {
	private String identifier;
	private String newId;

	public UpdateDeviceIdentifierBean(String identifier, String newId) {
		this.identifier = identifier;
		this.newId = newId;
	}
}

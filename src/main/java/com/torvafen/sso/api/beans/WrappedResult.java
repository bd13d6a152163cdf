package com.torvafen.sso.api.beans;

/**
 * Envelope of every server answer: the payload is under "result", and a refused request has none.
 */
public class WrappedResult<T> {
	private T result;

	public T getResult() {
		return result;
	}
}

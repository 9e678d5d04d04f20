/*
 * Checked database error type, thrown with or without a detail message.
 */
package dev.sqlite.exception;

public class LBDBException extends LBException {
	private static final long serialVersionUID = 1L;

	public LBDBException() {
		super();
	}

	public LBDBException(String detailMessage) {
		super(detailMessage);
	}
}

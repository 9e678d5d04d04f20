/*
 * Base checked exception; catching it also catches LBDBException and LBDBNotOpenException.
 */
package dev.sqlite.exception;

public class LBException extends Exception {
	private static final long serialVersionUID = 1L;

	public LBException() {
		super();
	}

	public LBException(String detailMessage) {
		super(detailMessage);
	}
}

/*
 * Checked subtype of LBException, a sibling of LBDBException, so catching LBDBException misses it.
 */
package dev.sqlite.exception;

public class LBDBNotOpenException extends LBException {
	private static final long serialVersionUID = 1L;

	public LBDBNotOpenException() {
		super();
	}

	public LBDBNotOpenException(String detailMessage) {
		super(detailMessage);
	}
}

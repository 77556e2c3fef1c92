/*
 * Checked exception offering the four usual constructor forms, combining an optional message with
 * an optional underlying cause.
 */
package pt.ist.dmapl.exception;

public class AccessControlException extends Exception {

	private static final long serialVersionUID = 1L;

	public AccessControlException() { }
	
	public AccessControlException(String message) {
		super(message);
	}
	
	public AccessControlException(Throwable cause) {
		super(cause);
	}
	
	public AccessControlException(String message, Throwable cause) {
		super(message, cause);
	}
	
}

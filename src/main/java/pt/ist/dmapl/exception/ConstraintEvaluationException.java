/*
 * Checked exception that BeanShellConstraint.eval throws when binding parameters or interpreting
 * its expression fails.
 */
package pt.ist.dmapl.exception;

public class ConstraintEvaluationException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public ConstraintEvaluationException() { }
	
	public ConstraintEvaluationException(String message) {
		super(message);
	}
	
	public ConstraintEvaluationException(Throwable cause) {
		super(cause);
	}
	
	public ConstraintEvaluationException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Abstract boolean constraint evaluated over a parameter list; its constructor ignores the
 * argument, so subclasses must store the expression themselves.
 */
package pt.ist.dmapl.model;

import java.util.List;

import pt.ist.dmapl.exception.ConstraintEvaluationException;

public abstract class Constraint {
	
	public Constraint(String constraint) {}

	public abstract boolean eval(List<Parameter> vars) throws ConstraintEvaluationException;
	
	public abstract String getConstraintExpression();
	
	public abstract String toString();
}

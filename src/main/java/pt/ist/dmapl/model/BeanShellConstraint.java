/*
 * Evaluates a stored string as a BeanShell script with the parameters bound as named variables,
 * and returns the script's boolean result.
 */
package pt.ist.dmapl.model;

import bsh.Interpreter;

import java.util.List;

import pt.ist.dmapl.exception.ConstraintEvaluationException;

public class BeanShellConstraint extends Constraint {	
	
	private String constraintExpression;
	
	public BeanShellConstraint(String constraint) {
		super(constraint);
		constraintExpression = constraint;		
	}

	@Override
	public boolean eval(List<Parameter> vars) throws ConstraintEvaluationException {		
		// A fresh interpreter per call keeps bindings from leaking between evaluations.
		Interpreter interpreter = new Interpreter();
		
		try {
			for(Parameter param : vars) {
				interpreter.set(param.getName(), param.getValue());
			}

			return (Boolean) interpreter.eval(constraintExpression);
		} catch (Exception ex) {
			// A non-boolean or null result also fails in the try block and ends up here; only the
			// message is kept, and the original cause is dropped.
			throw new ConstraintEvaluationException(ex.getMessage());
		}
	}

	@Override
	public String getConstraintExpression() {
		return constraintExpression;
	}
	
	@Override
	public String toString() {
		return constraintExpression;
	}
	
}

/*
 * Rule over a named relation between two objects. It applies when the subject matches the user and
 * the relation name matches the RelationTarget, and it is valid if its optional constraint holds
 * over the user and both objects. Both method-call forms return false, so it never applies to a
 * method call.
 */
package pt.ist.dmapl.model;

import java.util.ArrayList;
import java.util.List;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.ConstraintEvaluationException;

public class RelationRule extends Rule {

	private Constraint constraint;

	public RelationRule(String name, Subject subject, Target target, Constraint constraint, int ruleType) {
		super(name, subject, target, ruleType);
		this.constraint = constraint;
	}

	public Constraint getConstraint() {
		return constraint;
	}

	@Override
	public String toString() {
		return "Name: " + getName() + " | Subject: " + getSubject() + " | Target: " + getTarget() + " | Constraint: " + constraint;
	}

	public boolean isValid(AccessControlUser user, String relation, Object first, Object second)
	throws ConstraintEvaluationException{

		if(matches(user, relation)) {
			System.out.println("Rule matches.");
			if (constraint != null) {
				List<Parameter> constraintVars = new ArrayList<Parameter>();
				constraintVars.add(new Parameter("user", user));
				// first and second get the same variable name when they share a class
				constraintVars.add(new Parameter(first.getClass().getSimpleName().toLowerCase(),first));
				constraintVars.add(new Parameter(second.getClass().getSimpleName().toLowerCase(), second));
				return constraint.eval(constraintVars);
			}
			return true;
		} else {
			return false;
		}
	}
	
	public boolean matches(AccessControlUser user, String relation) {
		// The cast requires this rule's target to be a RelationTarget; any other target type
		// throws ClassCastException.
		return getSubject().matchesUser(user) && 
			((RelationTarget) getTarget()).matches(relation);
	}

	@Override
	public boolean isValid(AccessControlUser user, String method,
			Object receiver, Class[] argTypes, Object[] arguments,
			List<String> annotations) throws ConstraintEvaluationException {
		return false;
	}

	@Override
	public boolean matches(AccessControlUser user, String method,
			Object receiver, Class[] argTypes, Object[] arguments,
			List<String> annotations) {
		return false;
	}

}

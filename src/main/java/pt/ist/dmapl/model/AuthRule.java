/*
 * Authorization rule whose positive or negative type is chosen by the caller. It applies when the
 * subject matches the user and the target matches the call, and it is valid if its optional
 * constraint then evaluates true.
 */
package pt.ist.dmapl.model;

import java.util.ArrayList;
import java.util.List;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.ConstraintEvaluationException;

public class AuthRule extends Rule {
	
	private Constraint constraint;
	
	public AuthRule(String name, Subject subject, Target target, Constraint constraint, int ruleType) {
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


	@Override
	public boolean isValid(AccessControlUser user, String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations) 
		throws ConstraintEvaluationException{

		if(matches(user, method, receiver, argTypes, arguments, annotations)) {
			System.out.println("Rule matches.");
			if (constraint != null) {
				// The constraint sees user, receiver and, for a method target, each policy
				// parameter name bound to the runtime argument at the same position. For example,
				// parameters (doc, n) with arguments [d, 3] add doc=d and n=3. The indexing relies
				// on the target match having already checked that the counts are equal.
				List<Parameter> constraintVars = new ArrayList<Parameter>();
				constraintVars.add(new Parameter("user", user));
				constraintVars.add(new Parameter("receiver", receiver));
				if(getTarget().getType() == Target.METHOD_TARGET) {
					List<Parameter> targetParameters = ((MethodTarget) getTarget()).getParameters();
					for(int i = 0; i < targetParameters.size(); i++) {
						constraintVars.add(new Parameter(targetParameters.get(i).getName(), arguments[i]));
					}
				}
				return constraint.eval(constraintVars);
			}
			// With no constraint, a match alone makes the rule valid.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean matches(AccessControlUser user, String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations) {
		return getSubject().matchesUser(user) && getTarget().matches(method, receiver, argTypes, arguments, annotations);
	}

}

/*
 * Abstract base for access-control rules: it keeps a name, a subject, a target and an integer kind
 * taken from the constants below. Subclasses decide through matches whether the rule concerns a
 * call, given the user, method name, receiver, argument types, values and annotations, and through
 * isValid whether it holds.
 */
package pt.ist.dmapl.model;

import java.util.List;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.ConstraintEvaluationException;

public abstract class Rule {
	
	/**
	 * The constructor accepts any int, so a kind outside 1 to 8 is not rejected.
	 */
	public static final int POS_AUTH_RULE = 1;
	public static final int NEG_AUTH_RULE = 2;
	public static final int AMP_RULE = 3;
	public static final int POS_DELEG_RULE = 4;
	public static final int NEG_DELEG_RULE = 5;
	public static final int CHANGE_RELATION_RULE = 6;
	public static final int ADD_RELATION_RULE = 7;
	public static final int REMOVE_RELATION_RULE = 8;
	
	private String name;
	private Subject subject;
	private Target target;
	private int ruleType;
	
	protected Rule(String name, Subject subject, Target target, int ruleType) {
		this.name = name;
		this.subject = subject;
		this.target = target;
		this.ruleType = ruleType;
	}
	
	public String getName() {
		return name;
	}
	
	public Subject getSubject() {
		return subject;
	}
	
	/**
	 * Subject and target can be replaced after construction; name and kind cannot.
	 */
	public void setSubject(Subject subject) {
		this.subject = subject;
	}
	
	public Target getTarget() {
		return target;
	}

	public void setTarget(Target target) {
		this.target = target;
	}

	public int getRuleType() {
		return ruleType;
	}

	public abstract String toString();
	
	public abstract boolean matches(AccessControlUser user, String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations);
	
	/**
	 * Evaluating constraints can fail with ConstraintEvaluationException.
	 */
	public abstract boolean isValid(AccessControlUser user, String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations) throws ConstraintEvaluationException;

}

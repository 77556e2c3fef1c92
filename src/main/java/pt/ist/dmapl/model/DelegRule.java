/*
 * Describes a delegation: the grantor is stored as the Rule subject, alongside the delegated
 * AuthRule, the grantee, an optional method target, a constraint, a validity constraint and a hop
 * limit. It holds data only; isValid and matches both return false, so it never authorizes a call
 * through the Rule interface.
 */
package pt.ist.dmapl.model;

import java.util.List;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.ConstraintEvaluationException;

public class DelegRule extends Rule {

	/**
	 * Own type codes, which the constructor maps to Rule's codes: NEGATIVE_DELEG_RULE becomes
	 * NEG_DELEG_RULE, and every other value becomes POS_DELEG_RULE.
	 */
	public static final int POSITIVE_DELEG_RULE = 2001;
	public static final int NEGATIVE_DELEG_RULE = 2002;

	private int type;
	private AuthRule rule;
	private Subject grantee;
	private Constraint constraint;
	private Constraint validity;
	private int hops;

	public DelegRule(String name, int type, AuthRule rule, Subject grantor, Subject grantee, MethodTarget target, Constraint constraint, Constraint validity, int hops ) {
		super(name, grantor, target, type == NEGATIVE_DELEG_RULE ? NEG_DELEG_RULE : POS_DELEG_RULE);
		// fall back to the delegated rule's subject and target
		if(grantor==null) {
			// rule must be non-null whenever grantor or target is null, because these fallbacks
			// read from it.
			setSubject(rule.getSubject());
		}
		if(target==null) {
			setTarget(rule.getTarget());
		}

		this.type = type;
		this.rule = rule;
		this.grantee = grantee;
		this.constraint = constraint;
		this.validity = validity;
		this.hops = hops;
	}

	public int getType() { return type; }
	public AuthRule getAuthRule() { return rule; }
	/**
	 * The grantor is kept in the Rule subject, so it holds the delegated rule's subject when none
	 * was given.
	 */
	public Subject getGrantor() { return super.getSubject(); }
	public Subject getGrantee() { return grantee; }
	public Target getTarget() { return super.getTarget(); }
	public Constraint getConstraint() { return constraint; }
	public Constraint validity() { return validity; }
	public int getHops() { return hops; }

	public String toString() {
		return "Name: " + getName() + " | Rule: " + rule + " | Grantor: " + getGrantor() + " | Grantee: " + grantee
				+ " | Specific Method: " + getTarget()  + " | Constraint: " + constraint + " | Validity: " + validity
				+ " | Max hops: " +hops;
	}

	@Override
	public boolean isValid(AccessControlUser user,
			String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations)
			throws ConstraintEvaluationException {
		return false;
	}

	@Override
	public boolean matches(AccessControlUser user,
			String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations) {
		return false;
	}
}

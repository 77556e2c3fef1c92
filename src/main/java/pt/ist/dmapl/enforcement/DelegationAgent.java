/*
 * Lets the user in session pass one of the policy's authorization rules to another user, as the
 * delegation rules permit. It does this by adding a new positive authorization rule for the
 * grantee to the shared PolicyContainer and remembering it, so that revoke can later take back
 * every right added this way. Negative delegation rules are checked before positive ones, so a
 * matching negative rule refuses even when a positive one would allow.
 */
package pt.ist.dmapl.enforcement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.AccessControlException;
import pt.ist.dmapl.exception.ConstraintEvaluationException;
import pt.ist.dmapl.model.AuthRule;
import pt.ist.dmapl.model.Constraint;
import pt.ist.dmapl.model.DelegRule;
import pt.ist.dmapl.model.Parameter;
import pt.ist.dmapl.model.Rule;
import pt.ist.dmapl.model.UserSubject;

public class DelegationAgent {

    /**
     * Populating the policy clears and refills the same sets, so this reference taken once stays
     * current.
     */
    private static PolicyContainer policyContainer = PolicyContainer.getPolicyContainer();

    // the rights granted by delegate, taken back by revoke
    private static Set<AuthRule> delegatedRights = new HashSet<AuthRule>();

    /**
     * The rule is compared by identity with each delegation rule's auth rule, so it must be the
     * very object held by the policy. The new right uses the delegation rule's target and
     * constraint, falling back to the delegated rule's constraint when the delegation rule has
     * none. Synchronized with revoke so the recorded rights stay in step with the policy.
     */
    public static synchronized void delegate(AuthRule rule, AccessControlUser grantee) throws AccessControlException {

	AccessControlUser grantor = AccessControlSession.getUser();

	try {
	    for (DelegRule delegRule : policyContainer.getNegDelegPolicy()) {

		if (delegRule.getAuthRule() == rule && delegRule.getGrantor().matchesUser(grantor)
			&& delegRule.getGrantee().matchesUser(grantee) && isValid(delegRule, grantor, grantee)) {
		    throw new AccessControlException("Delegation rule denied it.");
		}
	    }

	    for (DelegRule delegRule : policyContainer.getPosDelegPolicy()) {

		if (delegRule.getAuthRule() == rule && delegRule.getGrantor().matchesUser(grantor)
			&& delegRule.getGrantee().matchesUser(grantee) && isValid(delegRule, grantor, grantee)) {

		    Constraint constraint = delegRule.getConstraint() != null ? delegRule.getConstraint() : rule
			    .getConstraint();
		    AuthRule right = new AuthRule(delegRule.getName(), new UserSubject(grantee), delegRule
			    .getTarget(), constraint, Rule.POS_AUTH_RULE);
		    policyContainer.getPosAuthPolicy().add(right);
		    delegatedRights.add(right);
		    return;
		}
	    }
	} catch (ConstraintEvaluationException ex) {
	    ex.printStackTrace();
	    throw new AccessControlException(ex.getMessage());
	}

	throw new AccessControlException("No delegation rule allowed it.");
    }

    private static boolean isValid(DelegRule delegRule, AccessControlUser grantor, AccessControlUser grantee)
	    throws ConstraintEvaluationException {

	// A delegation rule without a validity expression holds for any grantor and grantee. Otherwise
	// the expression is evaluated with "user" bound to the grantor and "grantee" bound to the
	// grantee.
	if (delegRule.validity() == null) {
	    return true;
	}
	List<Parameter> validityVars = new ArrayList<Parameter>();
	validityVars.add(new Parameter("user", grantor));
	validityVars.add(new Parameter("grantee", grantee));
	return delegRule.validity().eval(validityVars);
    }

    /**
     * Only the grantor is matched here; grantee, validity and negative rules are not checked, so
     * delegate can still refuse a rule listed here.
     */
    public static Set<AuthRule> getDelegatableActionsForUser(AccessControlUser grantor) {
	Set<AuthRule> actions = new HashSet<AuthRule>();
	for (DelegRule delegRule : policyContainer.getPosDelegPolicy()) {
	    if (delegRule.getGrantor().matchesUser(grantor)) {
		actions.add(delegRule.getAuthRule());
	    }
	}
	return actions;
    }

    /**
     * Removes every delegated right at once, for all grantors, not just those of the user in
     * session.
     */
    public static synchronized void revoke() {
	policyContainer.getPosAuthPolicy().removeAll(delegatedRights);
	delegatedRights.clear();
    }

}

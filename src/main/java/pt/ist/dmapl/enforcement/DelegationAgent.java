package pt.ist.dmapl.enforcement;

import java.util.Set;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.AccessControlException;
import pt.ist.dmapl.model.AuthRule;

public class DelegationAgent {

    private static PolicyContainer policyContainer = PolicyContainer.getPolicyContainer();

    public static void delegate(AuthRule rule, AccessControlUser grantee) throws AccessControlException {

    }

    public static Set<AuthRule> getDelegatableActionsForUser(AccessControlUser grantor) {
	return null;
    }

    public static void revoke() {

    }

}

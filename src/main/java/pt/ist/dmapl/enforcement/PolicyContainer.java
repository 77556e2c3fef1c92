/*
 * Holds the loaded access control policy in a single, lazily created instance, with one set per
 * kind of rule. populate parses a DMAPL file through Dmapl.loadRulesFromFile and files each rule
 * under its type. AccessControlEngine and DelegationAgent read the sets through the getters, and
 * DelegationAgent also adds to and removes from the positive authorization set. The getters return
 * the live sets, and a reload clears and refills those same sets, so references kept elsewhere
 * stay current.
 */
package pt.ist.dmapl.enforcement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pt.ist.dmapl.Dmapl;
import pt.ist.dmapl.RoleFinder;
import pt.ist.dmapl.UserFinder;
import pt.ist.dmapl.model.AmplificationRule;
import pt.ist.dmapl.model.AuthRule;
import pt.ist.dmapl.model.DelegRule;
import pt.ist.dmapl.model.RelationRule;
import pt.ist.dmapl.model.Rule;

/**
 * This class implements the access control policy container
 *
 */
public class PolicyContainer {

    /**
     * Created by the first call to getPolicyContainer.
     */
    private static PolicyContainer policyContainer = null;

    // DelegationAgent adds and removes rights while other threads check access
    private Set<AuthRule> posAuthPolicy = ConcurrentHashMap.newKeySet();
    /**
     * The other sets are plain HashSets and are only changed by populate.
     */
    private Set<AuthRule> negAuthPolicy = new HashSet<AuthRule>();

    private Set<AmplificationRule> ampPolicy = new HashSet<AmplificationRule>();

    private Set<DelegRule> posDelegPolicy = new HashSet<DelegRule>();
    private Set<DelegRule> negDelegPolicy = new HashSet<DelegRule>();

    private Set<RelationRule> changeRelationPolicy = new HashSet<RelationRule>();
    private Set<RelationRule> addRelationPolicy = new HashSet<RelationRule>();
    private Set<RelationRule> removeRelationPolicy = new HashSet<RelationRule>();

    /**
     * Passed to the loader by populate, so they must be set before populate is called, or the
     * loader receives null.
     */
    private UserFinder userFinder;
    private RoleFinder roleFinder;

    /**
     * Private, so instances come only from getPolicyContainer.
     */
    private PolicyContainer() { }

    /**
     * Removes all the rules of the policy. Useful for
     * reloading policies.
     */
    private void resetPolicy() {

        // Clearing instead of replacing keeps the sets already handed out valid. It also drops
        // rights added by DelegationAgent.
        posAuthPolicy.clear();
        negAuthPolicy.clear();

        ampPolicy.clear();

        posDelegPolicy.clear();
        negDelegPolicy.clear();

        changeRelationPolicy.clear();
        addRelationPolicy.clear();
        removeRelationPolicy.clear();
    }

    /**
     * This method reads the rules into the policy container.
     */
    public void populate(String dmaplFile) {

        try {

            // Injection mode is always off here. The file is parsed before anything is reset.
            ArrayList<Object> policyAndTickets = Dmapl.loadRulesFromFile(dmaplFile, this.userFinder, this.roleFinder, false);
            // it is necessary to reset the policy because new rules are added to the set
            // of rules already loaded; a file that fails to load leaves the policy as it was.
            this.resetPolicy();

            // get the rules
            Set<Rule> policy = (Set<Rule>) policyAndTickets.get(0);
	    Rule rule;
	    for (Iterator<Rule> it = policy.iterator(); it.hasNext();) {
            	rule = it.next();
                // The rule type picks both the cast and the target set. For example, POS_AUTH_RULE
                // is cast to AuthRule and added to posAuthPolicy, and ADD_RELATION_RULE goes to
                // addRelationPolicy rather than changeRelationPolicy.
                switch (rule.getRuleType()) {
                case Rule.POS_AUTH_RULE:
                    AuthRule posAuthRule = (AuthRule) rule;
                    System.out.println("Found Positive Authorization Rule:");
                    System.out.println(posAuthRule);
                    this.posAuthPolicy.add(posAuthRule);
                    break;
                case Rule.NEG_AUTH_RULE:
                    AuthRule negAuthRule = (AuthRule) rule;
                    System.out.println("Found negative Authorization Rule:");
                    System.out.println(negAuthRule);
                    this.negAuthPolicy.add(negAuthRule);
                    break;
                case Rule.AMP_RULE:
                    AmplificationRule ampRule = (AmplificationRule) rule;
                    System.out.println("Found Amplification Rule:");
                    System.out.println(ampRule);
                    this.ampPolicy.add(ampRule);
                    break;
                case Rule.POS_DELEG_RULE:
                    DelegRule posDelegRule = (DelegRule) rule;
                    System.out.println("Found Positive Delegation Rule:");
                    System.out.println(posDelegRule);
                    this.posDelegPolicy.add(posDelegRule);
                    break;
                case Rule.NEG_DELEG_RULE:
                    DelegRule negDelegRule = (DelegRule) rule;
                    System.out.println("Found Negative Delegation Rule:");
                    System.out.println(negDelegRule);
                    this.negDelegPolicy.add(negDelegRule);
                    break;
                case Rule.CHANGE_RELATION_RULE:
                    RelationRule changeRelationRule = (RelationRule) rule;
                    System.out.println("Found Relation Rule:");
                    System.out.println(changeRelationRule);
                    this.changeRelationPolicy.add(changeRelationRule);
                    break;
		case Rule.ADD_RELATION_RULE:
                    RelationRule addRelationRule = (RelationRule) rule;
                    System.out.println("Found Relation Rule:");
                    System.out.println(addRelationRule);
                    this.addRelationPolicy.add(addRelationRule);
		    break;
		case Rule.REMOVE_RELATION_RULE:
                    RelationRule removeRelationRule = (RelationRule) rule;
                    System.out.println("Found Relation Rule:");
                    System.out.println(removeRelationRule);
                    this.removeRelationPolicy.add(removeRelationRule);
		    break;
		// Rules of any other type are dropped without a message.
		default:
		}
            }
        } catch (Exception e) {
            // Load errors are only printed; the caller gets no exception and no return value to
            // detect them.
            e.printStackTrace();
        }
    }


    /**
     * Creates the instance on the first call; later calls return that same instance.
     */
    public static PolicyContainer getPolicyContainer() {
        if (policyContainer == null) {
            policyContainer = new PolicyContainer();
        }
        return PolicyContainer.policyContainer;
    }

    public Set<RelationRule> getChangeRelationPolicy() {
	return changeRelationPolicy;
    }

    public Set<RelationRule> getAddRelationPolicy() {
	return addRelationPolicy;
    }

    public Set<RelationRule> getRemoveRelationPolicy() {
	return removeRelationPolicy;
    }

    /**
     * DelegationAgent adds and removes delegated rights through this live set.
     */
    public Set<AuthRule> getPosAuthPolicy() {
        return posAuthPolicy;
    }

    public Set<AuthRule> getNegAuthPolicy() {
	return negAuthPolicy;
    }

    public Set<AmplificationRule> getAmpPolicy() {
	return ampPolicy;
    }

    public Set<DelegRule> getPosDelegPolicy() {
	return posDelegPolicy;
    }

    public Set<DelegRule> getNegDelegPolicy() {
	return negDelegPolicy;
    }

    /**
     * Only takes effect for later calls to populate.
     */
    public void setUserFinder(UserFinder finder) {
        this.userFinder = finder;
    }

    public void setRoleFinder(RoleFinder finder) {
        this.roleFinder = finder;
    }
}

/*
 * Checks lending teacherGrades from bob to alice. A positive delegation rule names the lent rule,
 * grantor role and grantee; its valid clause must hold when delegating, and a negative delegation
 * rule overrides it. Each test loads the policy and starts bob's session, and the @After step
 * revokes delegations before ending the session, so no grant carries into the next test.
 */
package pt.ist.dmapl.enforcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static pt.ist.dmapl.TestPolicy.TEACHER_GIVE_GRADE;
import static pt.ist.dmapl.TestPolicy.alice;
import static pt.ist.dmapl.TestPolicy.bob;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;

import net.sourceforge.landeria.studentrecord.domain.Student;
import pt.ist.dmapl.TestPolicy;
import pt.ist.dmapl.exception.AccessControlException;
import pt.ist.dmapl.model.AuthRule;
import pt.ist.dmapl.model.DelegRule;
import pt.ist.dmapl.model.UserSubject;

public class DelegationAgentTest {

    /**
     * Limits grades to 20, a limit the grantee still meets after delegation, as the refused 25
     * shows.
     */
    private static final String TEACHER_GRADES = "teacherGrades: allow role Teacher to " + TEACHER_GIVE_GRADE
	    + " where {grade <= 20;}";
    /**
     * Lends teacherGrades from holders of the Teacher role to alice alone; tests append a valid
     * clause where they need one.
     */
    private static final String LEND = "lend: allow delegation of teacherGrades grantor role Teacher grantee user alice";

    @After
    public void endSession() {
	DelegationAgent.revoke();
	AccessControlSession.endAccessControl();
    }

    /**
     * The first positive authorization rule is teacherGrades, the only one these policies hold;
     * bob's session begins only after loading.
     */
    private static AuthRule loadAsBob(String... rules) throws Exception {
	PolicyContainer container = TestPolicy.load(rules);
	AuthRule teacherGrades = container.getPosAuthPolicy().iterator().next();
	AccessControlSession.beginAccessControl(bob);
	return teacherGrades;
    }

    /**
     * alice becomes the session user for one check of bob's giveGrade, and finally restores bob
     * even when the check throws, so bob stays the grantor afterwards.
     */
    private static void aliceGives(int grade) throws AccessControlException {
	AccessControlSession.setUser(alice);
	try {
	    AccessControlEngine.checkAccess("giveGrade", new Class[] { Student.class, int.class }, "", bob,
		    new Object[] { alice, grade });
	} finally {
	    AccessControlSession.setUser(bob);
	}
    }

    @Test
    public void aDelegatedRightAllowsTheGranteeUntilRevoked() throws Exception {
	AuthRule teacherGrades = loadAsBob(TEACHER_GRADES,
		LEND + " valid {user.getId().equals(\"bob\") && grantee.getId().equals(\"alice\");}");
	// The delegation rule refers to the very AuthRule object loaded for teacherGrades.
	assertSame(teacherGrades, PolicyContainer.getPolicyContainer().getPosDelegPolicy().iterator().next()
		.getAuthRule());
	assertThrows(AccessControlException.class, () -> aliceGives(15));

	// The grant takes effect at once; the refused 25 shows teacherGrades' constraint still binds
	// the grantee.
	DelegationAgent.delegate(teacherGrades, alice);
	aliceGives(15);
	assertThrows(AccessControlException.class, () -> aliceGives(25));

	// After revoke, alice is refused again just as before the grant.
	DelegationAgent.revoke();
	assertThrows(AccessControlException.class, () -> aliceGives(15));
    }

    @Test
    public void aGranteeTheRuleDoesNotNameIsRefused() throws Exception {
	AuthRule teacherGrades = loadAsBob(TEACHER_GRADES, LEND);
	// carol is not the grantee the rule names, so delegate itself throws.
	assertThrows(AccessControlException.class, () -> DelegationAgent.delegate(teacherGrades, new Student("carol")));
    }

    @Test
    public void aFalseValidityIsRefused() throws Exception {
	// The valid clause is checked when delegating and is false for alice.
	AuthRule teacherGrades = loadAsBob(TEACHER_GRADES, LEND + " valid {grantee.getId().equals(\"carol\");}");
	assertThrows(AccessControlException.class, () -> DelegationAgent.delegate(teacherGrades, alice));
    }

    @Test
    public void aNegativeDelegationRuleRefusesWhatAPositiveOneAllows() throws Exception {
	AuthRule teacherGrades = loadAsBob(TEACHER_GRADES, LEND);
	// The negative rule is added straight into the loaded container; both the delegation and
	// alice's call are then refused.
	PolicyContainer.getPolicyContainer().getNegDelegPolicy().add(new DelegRule("noLend",
		DelegRule.NEGATIVE_DELEG_RULE, teacherGrades, null, new UserSubject(alice), null, null, null, 0));
	assertThrows(AccessControlException.class, () -> DelegationAgent.delegate(teacherGrades, alice));
	assertThrows(AccessControlException.class, () -> aliceGives(15));
    }

    @Test
    public void theDelegatableActionsAreTheGrantorsOwn() throws Exception {
	AuthRule teacherGrades = loadAsBob(TEACHER_GRADES, LEND);
	// bob holds the Teacher role the grantor part names, so teacherGrades is his to lend; alice
	// holds none and gets an empty set.
	assertEquals(Collections.singleton(teacherGrades), DelegationAgent.getDelegatableActionsForUser(bob));
	assertTrue(DelegationAgent.getDelegatableActionsForUser(alice).isEmpty());
    }
}

/*
 * Checks the access control engine against small policies loaded through TestPolicy. Most tests
 * begin a session for bob and then drive the engine with calls built as the woven code would build
 * them: method checks, relation checks, and amplifyRights/reduceRights pairs read back through the
 * session's tickets. The @After step ends the session after every test, so the no-user case starts
 * clean.
 */
package pt.ist.dmapl.enforcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static pt.ist.dmapl.TestPolicy.STUDENT_GIVE_GRADE;
import static pt.ist.dmapl.TestPolicy.TEACHER_GIVE_GRADE;
import static pt.ist.dmapl.TestPolicy.alice;
import static pt.ist.dmapl.TestPolicy.bob;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

import net.sourceforge.landeria.studentrecord.domain.Student;
import pt.ist.dmapl.TestPolicy;
import pt.ist.dmapl.exception.AccessControlException;
import pt.ist.dmapl.model.Parameter;
import pt.ist.dmapl.model.Ticket;

public class AccessControlEngineTest {

    /**
     * Parameter types of Teacher.giveGrade(Student, int), given to the engine with matching
     * argument arrays such as {alice, 15}.
     */
    private static final Class[] GIVE_GRADE_TYPES = { Student.class, int.class };

    /**
     * withNoUserInSessionNothingIsChecked depends on no user being left in the session by an
     * earlier test.
     */
    @After
    public void endSession() {
	AccessControlSession.endAccessControl();
    }

    /**
     * Runs the method check for bob's giveGrade on alice with the given grade; a refusal surfaces
     * as AccessControlException.
     */
    private static void bobGives(int grade) throws AccessControlException {
	AccessControlEngine.checkAccess("giveGrade", GIVE_GRADE_TYPES, "", bob, new Object[] { alice, grade });
    }

    /**
     * Builds names such as a.b.Teacher.students, which the tests expect rules on relation
     * a.b.students to match; remove selects removing rather than adding the student.
     */
    private static void relate(String relation, boolean remove, Student student) throws AccessControlException {
	AccessControlEngine.checkRelationsAccess("a.b.Teacher." + relation, remove, bob, student);
    }

    /**
     * Amplifies bob's giveGrade with alice and 15, so any ticket a matching rule gives is bound
     * from these arguments.
     */
    private static void bobAmplifies() throws AccessControlException {
	AccessControlEngine.amplifyRights("giveGrade", GIVE_GRADE_TYPES, "", bob, new Object[] { alice, 15 });
    }

    /**
     * Asks the session for tickets covering alice.giveGrade(12); an empty list means no
     * amplification is in force for that call.
     */
    private static List<Ticket> ticketsForAlicesGrade() {
	return AccessControlSession.getSecurityContext().getTickets("giveGrade", alice, new Class[] { int.class },
		new Object[] { 12 }, Arrays.asList(""));
    }

    @Test
    public void theConstraintSeesTheTargetsParameters() throws Exception {
	// With grade <= 10, a grade of 10 passes at the boundary, and 15 fails with the no-rule
	// message rather than a deny message.
	TestPolicy.load("teacherGrades: allow role Teacher to " + TEACHER_GIVE_GRADE + " where {grade <= 10;}");
	AccessControlSession.beginAccessControl(bob);
	bobGives(10);
	assertEquals("No rule found that allowed it.", assertThrows(AccessControlException.class, () -> bobGives(15))
		.getMessage());
    }

    @Test
    public void aDenyRuleWinsOverAnAllowRule() throws Exception {
	// Both rules match bob; the expected deny message shows negative rules are consulted even when
	// a positive one allows.
	TestPolicy.load("teacherGrades: allow role Teacher to " + TEACHER_GIVE_GRADE,
		"noBob: deny user bob to " + TEACHER_GIVE_GRADE);
	AccessControlSession.beginAccessControl(bob);
	assertEquals("Rule denied it.", assertThrows(AccessControlException.class, () -> bobGives(15)).getMessage());
    }

    @Test
    public void anAnnotationTargetMatchesTheWovenAnnotations() throws Exception {
	TestPolicy.load("secured: allow role Teacher to @a.b.Secured");
	AccessControlSession.beginAccessControl(bob);
	// The annotation string is comma-separated and one matching entry suffices; the plain bobGives
	// call after it carries none and is refused.
	AccessControlEngine.checkAccess("giveGrade", GIVE_GRADE_TYPES, "@a.b.Other,@a.b.Secured", bob,
		new Object[] { alice, 15 });
	assertThrows(AccessControlException.class, () -> bobGives(15));
    }

    @Test
    public void withNoUserInSessionNothingIsChecked() throws Exception {
	// No session is begun, so even a deny rule naming bob lets both the call and the relation
	// change through.
	TestPolicy.load("noBob: deny user bob to " + TEACHER_GIVE_GRADE);
	bobGives(15);
	relate("students", false, alice);
    }

    @Test
    public void anAmplificationBindsEachTicketToItsOwnArgument() throws Exception {
	// gradeAmp gives gradeTicket(student) and maxTicket(grade), binding alice and 15. deanAmp
	// targets another class with the parameters in the other order and must add nothing, so a
	// bound set of exactly {alice, 15} shows each ticket took its own argument by name.
	TestPolicy.load("ticket gradeTicket(Student s) on " + STUDENT_GIVE_GRADE + " where {receiver == s;}",
		"ticket maxTicket(int max) on " + STUDENT_GIVE_GRADE + " where {grade <= max;}",
		"gradeAmp: role Teacher on " + TEACHER_GIVE_GRADE + " give gradeTicket(student), maxTicket(grade)",
		"deanAmp: role Teacher on a.b.Dean.giveGrade(int max, Student student) give gradeTicket(student)");
	AccessControlSession.beginAccessControl(bob);
	bobAmplifies();

	Set<Object> bound = new HashSet<Object>();
	for (Ticket ticket : ticketsForAlicesGrade()) {
	    for (Parameter param : ticket.getParameters()) {
		bound.add(param.getValue());
	    }
	}
	assertEquals(new HashSet<Object>(Arrays.asList(alice, 15)), bound);

	// One reduction removes every ticket the single amplification added.
	AccessControlEngine.reduceRights();
	assertTrue(ticketsForAlicesGrade().isEmpty());
    }

    @Test
    public void eachReductionUndoesItsOwnAmplificationOnly() throws Exception {
	// Two rules amplify the same call, each giving gradeTicket; one reduceRights after one
	// amplifyRights must still remove both.
	TestPolicy.load("ticket gradeTicket(Student s) on " + STUDENT_GIVE_GRADE + " where {receiver == s;}",
		"gradeAmp: role Teacher on " + TEACHER_GIVE_GRADE + " give gradeTicket(student)",
		"againAmp: role Teacher on " + TEACHER_GIVE_GRADE + " give gradeTicket(student)");
	AccessControlSession.beginAccessControl(bob);
	bobAmplifies();
	AccessControlEngine.reduceRights();
	assertTrue(ticketsForAlicesGrade().isEmpty());

	bobAmplifies();
	// the woven Student.giveGrade, a ticket target that no rule amplifies
	AccessControlEngine.amplifyRights("giveGrade", new Class[] { int.class }, "", alice, new Object[] { 12 });
	AccessControlEngine.reduceRights();
	assertFalse(ticketsForAlicesGrade().isEmpty());
    }

    @Test
    public void aChangeRuleServesBothAddingAndRemoving() throws Exception {
	// A change rule serves adding and removing alike, but only for the relation it names, so
	// courses is refused.
	TestPolicy.load("anyCourse: allow role Teacher to change relation a.b.students");
	AccessControlSession.beginAccessControl(bob);
	relate("students", false, alice);
	relate("students", true, alice);
	assertThrows(AccessControlException.class, () -> relate("courses", false, alice));
    }

    @Test
    public void addToAndRemoveFromRulesServeOnlyTheirOwn() throws Exception {
	// add-to allows only adding and remove-from only removing, each just for its own relation.
	TestPolicy.load("enrol: allow role Teacher to add-to relation a.b.students",
		"drop: allow role Teacher to remove-from relation a.b.courses");
	AccessControlSession.beginAccessControl(bob);
	relate("students", false, alice);
	assertThrows(AccessControlException.class, () -> relate("students", true, alice));
	relate("courses", true, alice);
	assertThrows(AccessControlException.class, () -> relate("courses", false, alice));
    }

    @Test
    public void aRelationConstraintSeesBothRelatedObjects() throws Exception {
	// The constraint reads teacher and student, the two objects the relation check receives; carol
	// fails the student id test.
	TestPolicy.load("ownStudents: allow role Teacher to change relation a.b.students"
		+ " where {teacher.getId().equals(\"bob\") && student.getId().equals(\"alice\");}");
	AccessControlSession.beginAccessControl(bob);
	relate("students", false, alice);
	Student carol = new Student("carol");
	assertThrows(AccessControlException.class, () -> relate("students", false, carol));
    }
}

/*
 * Checks policy loading: comments are skipped, each rule kind lands in its own set of the
 * container, a ticket given before its declaration fails the load, and a missing file is reported
 * on standard output while the policy already loaded stays in place.
 */
package pt.ist.dmapl.enforcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static pt.ist.dmapl.TestPolicy.STUDENT_GIVE_GRADE;
import static pt.ist.dmapl.TestPolicy.TEACHER_GIVE_GRADE;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import pt.ist.dmapl.Dmapl;
import pt.ist.dmapl.TestPolicy;
import pt.ist.dmapl.model.AmplificationRule;
import pt.ist.dmapl.model.AnnotationTarget;

public class PolicyContainerTest {

    @Test
    public void everyRuleKindLandsInItsSet() throws Exception {
	// The line comment and the block comment spanning two lines must parse as no rules.
	PolicyContainer container = TestPolicy.load(
		"// a line comment",
		"/* a block",
		"   comment */",
		"teacherGrades: allow role Teacher to " + TEACHER_GIVE_GRADE + " where {grade <= 20;}",
		"noSelf: deny user alice to " + STUDENT_GIVE_GRADE,
		"secured: allow role Teacher to @a.b.Secured",
		"anyCourse: allow role Teacher to change relation a.b.students where {course != null;}",
		"enrol: allow role Teacher to add-to relation a.b.students",
		"drop: allow role Teacher to remove-from relation a.b.students",
		"ticket gradeTicket(Student s) on " + STUDENT_GIVE_GRADE + " where {receiver == s;}",
		"gradeAmp: role Teacher on " + TEACHER_GIVE_GRADE + " give gradeTicket(student)");

	// The two positive rules are teacherGrades and the annotation rule secured; the three relation
	// rules go to three sets, one each.
	assertEquals(2, container.getPosAuthPolicy().size());
	assertTrue(container.getPosAuthPolicy().stream().anyMatch(
		rule -> rule.getTarget() instanceof AnnotationTarget
			&& ((AnnotationTarget) rule.getTarget()).getAnnotation().equals("@a.b.Secured")));
	assertEquals(1, container.getNegAuthPolicy().size());
	assertEquals(1, container.getChangeRelationPolicy().size());
	assertEquals(1, container.getAddRelationPolicy().size());
	assertEquals(1, container.getRemoveRelationPolicy().size());
	AmplificationRule amp = container.getAmpPolicy().iterator().next();
	assertEquals(1, container.getAmpPolicy().size());
	assertEquals("gradeTicket", amp.getTickets().get(0).getName());
    }

    @Test
    public void aTicketMustBeDeclaredBeforeItIsGiven() throws Exception {
	// The amplification comes before the ticket here, so Dmapl.loadRulesFromFile throws
	// IllegalArgumentException naming gradeTicket.
	String policy = TestPolicy.write("gradeAmp: role Teacher on " + TEACHER_GIVE_GRADE + " give gradeTicket(student)",
		"ticket gradeTicket(Student s) on " + STUDENT_GIVE_GRADE).getPath();
	assertEquals("Ticket gradeTicket is not declared before it is given.", assertThrows(
		IllegalArgumentException.class, () -> Dmapl.loadRulesFromFile(policy, null, null, true)).getMessage());
    }

    @Test
    public void aMissingFileIsReportedAndTheLoadedPolicyKept() throws Exception {
	PolicyContainer container = TestPolicy.load("teacherGrades: allow role Teacher to " + TEACHER_GIVE_GRADE);
	// System.out is swapped for a buffer to catch the report and restored in finally, so a
	// throwing populate cannot leave later output captured.
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed));
	try {
	    PolicyContainer.getPolicyContainer().populate("no-such-policy.dmapl");
	} finally {
	    System.setOut(out);
	}
	assertTrue(printed.toString().contains("Access control policy file not found: "));
	// The single rule from the earlier load survives the failed populate.
	assertEquals(1, container.getPosAuthPolicy().size());
    }
}

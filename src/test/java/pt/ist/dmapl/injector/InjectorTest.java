/*
 * Each test copies target/classes into a fresh folder, runs the Injector there in a child JVM with
 * a policy path, then runs a program in the same folder and checks its merged output. The child's
 * class path puts the folder first, so the woven copies load before the originals. main here is
 * one such program, run by the ticket test.
 */
package pt.ist.dmapl.injector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pt.ist.dmapl.TestPolicy.DOMAIN;
import static pt.ist.dmapl.TestPolicy.STUDENT_GIVE_GRADE;
import static pt.ist.dmapl.TestPolicy.TEACHER_GIVE_GRADE;
import static pt.ist.dmapl.TestPolicy.alice;
import static pt.ist.dmapl.TestPolicy.bob;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.sourceforge.landeria.studentrecord.StudentRecord;
import pt.ist.dmapl.TestPolicy;
import pt.ist.dmapl.enforcement.AccessControlSession;

/**
 * Weaves a copy of the compiled classes with the Injector, in a child JVM run
 * inside that copy, and runs programs on the woven classes, as the README does.
 */
public class InjectorTest {

    /**
     * A new folder per test, removed afterwards, keeps weaves from sharing classes.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Only files are copied, with parent directories made as needed; relativize keeps the package
     * layout, so target/classes/pt/ist/dmapl/model/Parameter.class becomes
     * classes/pt/ist/dmapl/model/Parameter.class.
     */
    private File weave(String policy) throws Exception {
	Path classes = temp.newFolder("classes").toPath();
	Path compiled = new File("target/classes").toPath();
	for (Path path : Files.walk(compiled).toList()) {
	    Path copy = classes.resolve(compiled.relativize(path));
	    if (!Files.isDirectory(path)) {
		Files.createDirectories(copy.getParent());
		Files.copy(path, copy);
	    }
	}
	run(classes.toFile(), Injector.class, policy);
	return classes.toFile();
    }

    /**
     * Starts the running JVM's own java with '.' first on the class path and the woven folder as
     * working directory, so relative policy paths resolve inside it.
     */
    private static String run(File woven, Class<?> program, String... args) throws Exception {
	List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
		"-cp", "." + File.pathSeparator + System.getProperty("java.class.path"), program.getName()));
	command.addAll(Arrays.asList(args));
	// Standard error joins the output, and all of it is read before waitFor, so a child filling
	// its pipe is drained rather than left blocked.
	Process process = new ProcessBuilder(command).directory(woven).redirectErrorStream(true).start();
	String output = new String(process.getInputStream().readAllBytes());
	process.waitFor();
	return output;
    }

    @Test
    public void studentRecordRunsOnTheShippedPolicy() throws Exception {
	// studentrecord.dmapl is a relative path, found among the copied files in the woven folder.
	String output = run(weave("studentrecord.dmapl"), StudentRecord.class, "studentrecord.dmapl");
	assertTrue(output, output.contains("student: alice grade: 15"));
    }

    @Test
    public void aConstraintThatRefusesStopsTheWovenCall() throws Exception {
	// With a limit of 10, giving 15 is refused, so alice's grade stays 0 and the exception appears
	// in the output.
	String policy = TestPolicy.write("teacherGrades: allow role Teacher to " + TEACHER_GIVE_GRADE
		+ " where {grade <= 10;}").getPath();
	String output = run(weave(policy), StudentRecord.class, policy);
	assertTrue(output, output.contains("student: alice grade: 0"));
	assertTrue(output, output.contains("pt.ist.dmapl.exception.AccessControlException"));
	assertFalse(output, output.contains("grade: 15"));
    }

    @Test
    public void aReweaveTakesOutTheCallsThatTheNewPolicyDrops() throws Exception {
	String getGrade = DOMAIN + "Student.getGrade()";
	File woven = weave(TestPolicy.write("readers: allow role Teacher to " + getGrade,
		"ticket reader() on " + getGrade).getPath());
	// Student.giveGrade, targeted now, comes before getGrade; with no amplification rule it is refused
	String policy = TestPolicy.write("grading: allow role Teacher to " + STUDENT_GIVE_GRADE,
		"ticket grader() on " + STUDENT_GIVE_GRADE).getPath();
	// The Injector runs again over classes already woven for getGrade, and the program's output
	// must follow only the new policy.
	run(woven, Injector.class, policy);
	String output = run(woven, StudentRecord.class, policy);
	assertTrue(output, output.contains("student: alice grade: 0"));
    }

    @Test
    public void aTicketAllowsItsTargetOnlyWhileTheAmplifiedCallRuns() throws Exception {
	// The session user stays bob throughout main, so selfGrade never applies; the direct call is
	// refused once the amplified call's ticket is gone, and noHigh refuses 25 even while the
	// ticket is held.
	String policy = TestPolicy.write(
		"ticket gradeTicket(Student s) on " + STUDENT_GIVE_GRADE + " where {receiver == s;}",
		"gradeAmp: role Teacher on " + TEACHER_GIVE_GRADE + " give gradeTicket(student)",
		"selfGrade: allow user alice to " + STUDENT_GIVE_GRADE,
		"noHigh: deny role Teacher to " + STUDENT_GIVE_GRADE + " where {grade > 20;}").getPath();
	String output = run(weave(policy), InjectorTest.class, policy);
	assertTrue(output, output.contains("through the teacher: 15"));
	assertTrue(output, output.contains("above 20: refused"));
	assertTrue(output, output.contains("directly: refused"));
    }

    /** The program that aTicketAllowsItsTargetOnlyWhileTheAmplifiedCallRuns runs on woven classes. */
    public static void main(String[] args) throws Exception {
	// Loads the same policy into this JVM's container, so the woven calls check against it.
	TestPolicy.load(Files.readAllLines(new File(args[0]).toPath()).toArray(new String[0]));
	AccessControlSession.beginAccessControl(bob);
	// The expected grade of 15 shows the ticket given for this call lets the Student.giveGrade
	// reached inside it pass.
	bob.giveGrade(alice, 15);
	System.out.println("through the teacher: " + alice.getGrade());
	try {
	    bob.giveGrade(alice, 25);
	} catch (Exception ex) {
	    // the amplified call ends in an exception: its tickets must go all the same
	    System.out.println("above 20: refused");
	}
	try {
	    // Called outside any amplified call, with bob still the session user.
	    alice.giveGrade(5);
	    System.out.println("directly: " + alice.getGrade());
	} catch (Exception ex) {
	    System.out.println("directly: refused");
	}
    }
}

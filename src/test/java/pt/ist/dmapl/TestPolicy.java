package pt.ist.dmapl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import net.sourceforge.landeria.studentrecord.domain.Role;
import net.sourceforge.landeria.studentrecord.domain.Student;
import net.sourceforge.landeria.studentrecord.domain.Teacher;
import pt.ist.dmapl.enforcement.PolicyContainer;

/**
 * Test helper: StudentRecord's users, bob (role Teacher) and alice, and the
 * policies the tests write and load.
 */
public class TestPolicy {

    public static final String DOMAIN = "net.sourceforge.landeria.studentrecord.domain.";
    public static final String TEACHER_GIVE_GRADE = DOMAIN + "Teacher.giveGrade(Student student, int grade)";
    public static final String STUDENT_GIVE_GRADE = DOMAIN + "Student.giveGrade(int grade)";

    public static Teacher bob;
    public static Student alice;

    /**
     * Writes each rule as one line of a new temp policy file, deleted when the JVM exits.
     */
    public static File write(String... rules) throws IOException {
	File file = File.createTempFile("policy", ".dmapl");
	file.deleteOnExit();
	Files.write(file.toPath(), Arrays.asList(rules));
	return file;
    }

    /** Loads the rules into the policy container, with new users bob and alice. */
    public static PolicyContainer load(String... rules) throws IOException {
	// Every load makes new bob and alice objects, so tests must read the static fields after
	// loading.
	Role teacher = new Role("Teacher");
	bob = new Teacher("bob", teacher);
	alice = new Student("alice");
	PolicyContainer container = PolicyContainer.getPolicyContainer();
	// The finders know only these names; any other role name or user id gives null.
	container.setRoleFinder(name -> name.equals("Teacher") ? teacher : null);
	container.setUserFinder(id -> id.equals("bob") ? bob : id.equals("alice") ? alice : null);
	container.populate(write(rules).getPath());
	return container;
    }
}

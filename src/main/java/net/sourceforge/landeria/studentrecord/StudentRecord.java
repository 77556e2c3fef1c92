/*
 * Sets up a small in-memory student record and runs it under access control. main fills the shared
 * static user and role lists, registers AccessControlFinder instances as the role and user finders
 * of the policy container, and loads a policy from the first command-line argument. Only after
 * that does it start an access-control session as the teacher and have them grade the student. The
 * static lookups below are what the finders call back into.
 */
package net.sourceforge.landeria.studentrecord;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.landeria.studentrecord.domain.Course;
import net.sourceforge.landeria.studentrecord.domain.Role;
import net.sourceforge.landeria.studentrecord.domain.Student;
import net.sourceforge.landeria.studentrecord.domain.Teacher;
import net.sourceforge.landeria.studentrecord.domain.User;
import net.sourceforge.landeria.studentrecord.domain.exception.UserInexistenceException;

import pt.ist.dmapl.enforcement.AccessControlSession;
import pt.ist.dmapl.enforcement.PolicyContainer;

public class StudentRecord {

    /**
     * users and roles stay null until main assigns them, so a lookup before then throws
     * NullPointerException.
     */
    static List<User> users;
    static List<Role> roles;
    static List<Course> courses;

    public static Role getRoleByName(String name) {
	for (Role role : roles) {
	    // compareTo equals 0 only for an exact, case-sensitive match; the first match in list
	    // order wins.
	    if (role.getName().compareTo(name) == 0) {
		return role;
	    }
	}
	return null;
    }

    public static User getUserByUserId(String id) throws UserInexistenceException {
	for (User user : users) {
	    if (user.getId().compareTo(id) == 0) {
		return user;
	    }
	}
	// Unlike getRoleByName, a miss here throws instead of returning null.
	throw new UserInexistenceException();
    }

    public static void main(String args[]) {
	System.out.println("Starting StudentRecord");
	users = new ArrayList<User>();
	roles = new ArrayList<Role>();

	Student joao = new Student("alice");
	users.add(joao);

	Teacher cachopo = new Teacher("bob");
	users.add(cachopo);
	Role teacher = new Role("Teacher");
	roles.add(teacher);
	cachopo.setRole(teacher);

	AccessControlFinder userFinder = new AccessControlFinder();
	AccessControlFinder roleFinder = new AccessControlFinder();
	PolicyContainer.getPolicyContainer().setRoleFinder(roleFinder);
	PolicyContainer.getPolicyContainer().setUserFinder(userFinder);

	// Running with no arguments makes args[0] throw ArrayIndexOutOfBoundsException before any
	// session starts.
	PolicyContainer.getPolicyContainer().populate(args[0]);
	AccessControlSession.beginAccessControl(cachopo);
	// The grade field starts at 0, so this prints grade 0; after giveGrade(joao, 15) the next line
	// prints grade 15.
	System.out.println("student: " + joao.getId() + " grade: " + joao.getGrade());
	cachopo.giveGrade(joao, 15);
	System.out.println("student: " + joao.getId() + " grade: " + joao.getGrade());
	System.out.println("Finishing StudentRecord");
    }
}

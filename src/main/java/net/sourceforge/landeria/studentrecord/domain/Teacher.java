/*
 * A user whose giveGrade just sets the grade on the given student.
 */
package net.sourceforge.landeria.studentrecord.domain;

public class Teacher extends User {

    public Teacher(String id) {
	super(id);
    }

    public Teacher(String id, Role role) {
	super(id, role);
    }

    public void giveGrade(Student student, int grade) {
	student.giveGrade(grade);
    }

}

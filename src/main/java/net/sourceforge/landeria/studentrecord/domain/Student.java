/*
 * A user holding one integer grade, which starts at 0 and is overwritten by each giveGrade call.
 */
package net.sourceforge.landeria.studentrecord.domain;

public class Student extends User {
    
    private int grade;
    
    public Student(String id) {
	super(id);
    }
    
    public Student(String id, Role role) {
	super(id, role);
    }

    public void giveGrade(int grade) {
	this.grade = grade;
    }
    
    public int getGrade() {
	return grade;
    }
}

/*
 * Checked exception that StudentRecord.getUserByUserId throws when no user has the requested id;
 * its constructors pass message and cause straight to Exception.
 */
package net.sourceforge.landeria.studentrecord.domain.exception;

public class UserInexistenceException extends Exception {

    private static final long serialVersionUID = 1L;
    
    public UserInexistenceException() {
	super();
    }
    
    public UserInexistenceException(String string) {
	super(string);
    }

    public UserInexistenceException(Throwable throwable) {
	super(throwable);
    }
    
    public UserInexistenceException(String string, Throwable throwable) {
	super(string, throwable);
    }
}

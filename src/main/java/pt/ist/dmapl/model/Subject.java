/*
 * Abstract subject tested against a user by matchesUser; the setUser and setRole defaults here
 * ignore their argument.
 */
package pt.ist.dmapl.model;

import pt.ist.dmapl.AccessControlRole;
import pt.ist.dmapl.AccessControlUser;

public abstract class Subject {

	protected Subject() {
	}
	
	public abstract boolean matchesUser(AccessControlUser user);
	
	public abstract String toString();
	
	public void setUser(AccessControlUser user) {
		
	}
	
	public void setRole(AccessControlRole role) {
		
	}

}

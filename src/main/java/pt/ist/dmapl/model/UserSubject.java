/*
 * Subject that matches a single user, compared through the stored user's equals; toString prefixes
 * it with "user ".
 */
package pt.ist.dmapl.model;

import pt.ist.dmapl.AccessControlUser;

/**
 * 
 * This subject corresponds to the username.
 */
public class UserSubject extends Subject {
	
	private AccessControlUser user;
	
	public UserSubject(AccessControlUser user) {
		this.user = user;
	}

	@Override
	public boolean matchesUser(AccessControlUser user) {
		return this.user.equals(user);
	}

	@Override
	public String toString() {
		return "user " + user;
	}

}

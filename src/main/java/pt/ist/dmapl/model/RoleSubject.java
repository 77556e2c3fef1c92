/*
 * Subject that matches any user holding one given role, by asking the user whether it has that
 * role; toString prefixes the role with "role ".
 */
package pt.ist.dmapl.model;

import pt.ist.dmapl.AccessControlRole;
import pt.ist.dmapl.AccessControlUser;

/**
 * 
 * This subject corresponds to the role name.
 */
public class RoleSubject extends Subject {

	private AccessControlRole role;
	
	public RoleSubject(AccessControlRole role) {
		this.role = role;
	}
	
	public AccessControlRole getRole() {
		return this.role;
	}
	
	@Override
	public boolean matchesUser(AccessControlUser user) {
		return user.hasRole(role);
	}

	@Override
	public String toString() {
		return "role " + role;
	}

}

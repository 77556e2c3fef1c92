/*
 * An application user with a string id and a list of roles, exposed to the access-control package
 * through hasRole. Roles can be added more than once, and the list is returned directly, so
 * callers share it.
 */
package net.sourceforge.landeria.studentrecord.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pt.ist.dmapl.AccessControlRole;
import pt.ist.dmapl.AccessControlUser;

public class User implements AccessControlUser{

    String id;
    List<Role> roles;
	
    public User(String id) {
	this.id = id;
	roles = new ArrayList<Role>();
    }
    
    public User(String id, Role role) {
	this.id = id;
	roles = new ArrayList<Role>();
	roles.add(role);
    }
    
    public void setRole(Role role) {
	roles.add(role);
    }

    public List<Role> getRoles() {
	return roles;
    }
    
    public void removeRole(Role role) {
	for (Iterator<Role> it = roles.iterator(); it.hasNext();) {
	    // Matches by reference, and removes every occurrence, not just the first.
	    if (it.next() == role) {
		it.remove();
	    }
	}
    }
    
    public boolean hasRole(AccessControlRole role) {
	for (Role _role : roles) {
	    // Matches by name rather than by reference; the cast means an AccessControlRole that is
	    // not a Role throws ClassCastException.
	    if (_role.getName().compareTo(((Role)role).getName()) == 0) {
		return true;
	    }
	}
	return false;
    }
    
    public String getId() {
	return id;
    }
}

/*
 * Adapts StudentRecord's static lookups to the RoleFinder and UserFinder interfaces, so one class
 * can be registered as both finders. Role lookup passes through, giving null when no name matches.
 */
package net.sourceforge.landeria.studentrecord;

import net.sourceforge.landeria.studentrecord.domain.exception.UserInexistenceException;

import pt.ist.dmapl.AccessControlRole;
import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.RoleFinder;
import pt.ist.dmapl.UserFinder;

public class AccessControlFinder implements RoleFinder, UserFinder {

    /**
     * @see pt.ist.dmapl.RoleFinder#getRoleByName(java.lang.String)
     */
    public AccessControlRole getRoleByName(String name) {
        return StudentRecord.getRoleByName(name);
    }

    /**
     * @see pt.ist.dmapl.UserFinder#getUserByUserId(java.lang.String)
     */
    public AccessControlUser getUserByUserId(String id) {
	try {
	    return StudentRecord.getUserByUserId(id);
	} catch (UserInexistenceException uie) {
	    // An unknown id is reported by a printed stack trace and a null return instead of the
	    // checked exception.
	    uie.printStackTrace();
	    return null;
	}
    }

}

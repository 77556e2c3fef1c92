/*
 * A role identified only by its name string, which users and lookups compare.
 */
package net.sourceforge.landeria.studentrecord.domain;

import pt.ist.dmapl.AccessControlRole;

public class Role implements AccessControlRole{

    String name;
	
    public Role(String name) {
	this.name = name;
    }
    
    public String getName() {
	return name;
    }
}

/*
 * Lets access-control code ask an application user whether it holds a role.
 */
package pt.ist.dmapl;

public interface AccessControlUser {
    boolean hasRole(AccessControlRole role);
}

/*
 * Role lookup by name, supplied by the application to the policy container.
 */
package pt.ist.dmapl;

public interface RoleFinder {
    AccessControlRole getRoleByName(String name);
}

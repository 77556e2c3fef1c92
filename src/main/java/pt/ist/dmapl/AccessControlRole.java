/*
 * Marker interface with no methods, implemented by Role for role handling.
 */
package pt.ist.dmapl;

public interface AccessControlRole {

}

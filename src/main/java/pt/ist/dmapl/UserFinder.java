/*
 * User lookup by id, supplied by the application to the policy container.
 */
package pt.ist.dmapl;

public interface UserFinder {
    AccessControlUser getUserByUserId(String id);
}

package pt.ist.dmapl.enforcement;

import pt.ist.dmapl.AccessControlUser;

/**
 * This class is the service that manages the association between an
 * application thread and an authenticated user. Thread safe.
 *
 */
public class AccessControlSession {

    private static ThreadLocal<AccessControlUser> user = new ThreadLocal<AccessControlUser>() {
	protected AccessControlUser initialValue() {
	    return null;
	}
    };

    private static ThreadLocal<SecurityContext> sc = new ThreadLocal<SecurityContext>() {

	protected SecurityContext initialValue() {
	    return null;
	}
    };

    public static void beginAccessControl(AccessControlUser userInSession) {
        user.set(userInSession);
        sc.set(new SecurityContext());
    }

    public static void endAccessControl() {
        user.set(null);
        sc.set(null);
    }

    public static AccessControlUser getUser() {
	return user.get();
    }

    public static void setUser(AccessControlUser userInSession) {
	// make sure that the security context is active
	if (sc.get() == null) {
	    sc.set(new SecurityContext());
	}
        user.set(userInSession);
    }

    public static SecurityContext getSecurityContext() {
        return sc.get();
    }

}

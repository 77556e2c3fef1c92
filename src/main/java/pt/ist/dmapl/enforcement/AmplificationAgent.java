/*
 * Static hooks for amplifying rights and reverting them; reverting pops the top frame from the
 * access-control session's security context.
 */
package pt.ist.dmapl.enforcement;

public class AmplificationAgent {
	/**
	 * Fetched once at class load and shared by every static call.
	 */
	private static PolicyContainer policyContainer = PolicyContainer
			.getPolicyContainer();

	public static void amplifyRights(String className, String method,
			String argListString, String annotationsString, Object target,
			Object[] arguments) {

	}

	/**
	 * reverts an amplification by popping the securityContext frame
	 */
	public static void reduceRights() {
		AccessControlSession.getSecurityContext().popFrame();
	}
}

package pt.ist.dmapl.enforcement;

public class AmplificationAgent {
	private static PolicyContainer policyContainer = PolicyContainer
			.getPolicyContainer();
	private static SecurityContext securityContext = SecurityContext
			.getInstance();

	public static void amplifyRights(String className, String method,
			String argListString, String annotationsString, Object target,
			Object[] arguments) {

	}

	/**
	 * reverts an amplification by popping the securityContext frame
	 */
	public static void reduceRights() {
		securityContext.popFrame();
	}
}

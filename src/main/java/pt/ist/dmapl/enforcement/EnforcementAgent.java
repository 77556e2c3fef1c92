/*
 * Reports an access check by printing the target method, its annotations and each call argument's
 * declared type beside its runtime value, while security context lookups go to the session.
 */
package pt.ist.dmapl.enforcement;

import java.util.List;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.AccessControlException;
import pt.ist.dmapl.model.Parameter;
import pt.ist.dmapl.model.Target;

public class EnforcementAgent {
	private static PolicyContainer policyContainer = PolicyContainer
			.getPolicyContainer();

	/**
	 * prints the checked target and the type and value of each argument
	 */
	public static void checkAccess(String className, String method, String argListString, String annotationsString, Object target, Object[] arguments) throws AccessControlException{

		AccessControlUser user = AccessControlSession.getUser();
		
		String fullTarget = className + "." + method + "(" + argListString + " ) annotated with: " + annotationsString;
		
		// This list needs at least as many entries as arguments, because the loop below reads it
		// by the same index.
		List <Parameter > targetArguments = Target.deserializeArguments(argListString);
		List <String > annotations = Target.deserializeAnnotations(annotationsString);
		
		
		System.out.println("Checking access for " + fullTarget);
		System.out.println("Arguments: " + arguments.length);
		// A null arguments array fails at the length read.
		for(int i =0 ; i<arguments.length;i++)
			System.out.println(targetArguments.get(i).getType() + " = " +  arguments[i]);
	}

	public static SecurityContext getSecurityContext(){
		return AccessControlSession.getSecurityContext();
	}


}

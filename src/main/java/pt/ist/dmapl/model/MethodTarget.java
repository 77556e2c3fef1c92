/*
 * Target naming a class, a method and its parameter types. The static form, used by the injector,
 * compares names case-insensitively. The runtime form searches the receiver's class hierarchy,
 * treats the method name as a regular expression and compares simple type names exactly.
 */
package pt.ist.dmapl.model;

import java.util.List;

public class MethodTarget extends Target {

	private String className;
	private String methodName;
	private List<Parameter> parameters;

	public MethodTarget(String className, String methodName, List<Parameter> parameters) {
		super(METHOD_TARGET);		
		this.className = className;
		this.methodName = methodName;
		this.parameters = parameters;
	}

	public String getClassName() { return this.className; }
	public String getMethod() { return this.methodName; }
	public List<Parameter> getParameters() { return this.parameters; }

	@Override
	public boolean matches(String className, String methodName, List<Parameter> args, List<String> annotations) {
		// For example, policy Foo.save(String, int) matches a method named SAVE in class foo whose
		// types are string and INT, but not save(String).
		if ( this.className.equalsIgnoreCase(className) && 
				this.methodName.equalsIgnoreCase(methodName) &&
				parameters.size() == args.size()) {

			for(int i = 0; i < args.size(); i++) {
				if(!args.get(i).getType().equalsIgnoreCase(parameters.get(i).getType())) {						
					return false;
				}
			}

			return true;

		}

		return false;
	}

	public String toString() {
		return "method " + className + "." + methodName + "( " + serializeArguments(parameters) + " )";
	}

	/**
	 * Climbs superclasses until one name matches or java.lang.Object is reached, and returns false
	 * there unless Object itself was asked for. String.matches treats className as a regex, so its
	 * dots match any character.
	 */
	private boolean classHierarchyHasClassName(Class clazz, String className) {
		if (clazz.getCanonicalName().matches("java.lang.Object") && !className.matches("java.lang.Object")) {
			return false;
		} else if(clazz.getCanonicalName().matches(className) ) {
			return true;
		}

		return classHierarchyHasClassName(clazz.getSuperclass(), className);
	}

	private boolean receiverHasClass(Object receiver, String className) {
		return classHierarchyHasClassName(receiver.getClass(), className);
	}

	@Override
	public boolean matches(String methodName, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations) {

		// The policy's method name is the pattern here, so a name like get.* matches getName.
		if(receiverHasClass(receiver, className) && methodName.matches(this.methodName) && arguments.length == parameters.size()) {
			System.out.println("Class and Method matches");

			for (int i = 0; i < arguments.length; i++) {
				// Unlike the static form, this comparison is case-sensitive and uses the runtime
				// simple names, such as String or int.
				if(parameters.get(i).getType().compareTo(argTypes[i].getSimpleName()) != 0) {
					return false;
				}
			}
			return true;
		}

		return false;
	}
}

/*
 * Abstract base for what a ticket applies to, tagged at construction with one of the integer kinds
 * below. It also has static helpers that turn parameter and annotation lists into comma-separated
 * strings and back. Subclasses decide matching in two ways: against a live call (receiver,
 * argument types and values) or against a static signature of class, method, parameters and
 * annotations.
 */
package pt.ist.dmapl.model;

import java.util.ArrayList;
import java.util.List;

public abstract class Target {

	public static final int METHOD_TARGET = 1;
	public static final int ANNOTATION_TARGET = 2;
	public static final int RELATION_TARGET = 3;
	
	private int type;
	
	protected Target(int type) {
		this.type= type;
	}
	
	/**
	 * Builds "type name" pairs joined by commas, e.g. [int x, String s] gives "int x,String s";
	 * the trailing comma is cut off, and an empty list gives an empty string.
	 */
	public static String serializeArguments(List<Parameter> arguments) {
		
		String argumentsString = "";
		
		for(Parameter argument : arguments)
			argumentsString = argumentsString.concat(argument.getType() + " " + argument.getName() + ",");
		
		if(argumentsString.length() > 0)
			argumentsString = argumentsString.substring(0, argumentsString.length() - 1);
		
		return argumentsString;
		
	}
	
	public static String serializeAnnotations(List<String> annotations) {

		String annotationsString = "";
		
		for(String annotation : annotations)
			annotationsString = annotationsString.concat(annotation + ",");
		
		if(annotationsString.length() > 0)
			annotationsString = annotationsString.substring(0, annotationsString.length() - 1);
		
		return annotationsString;
		
	}

	public static List<Parameter> deserializeArguments(String arguments) {
		
		List<Parameter> args = new ArrayList<Parameter>();
		
		// an empty string means there are no arguments
		if(arguments.isEmpty())
			return args;
		
		String[] argumentsArray = arguments.split(",");
		
		for(int i = 0;i < argumentsArray.length;i++) {
			
			// Each piece is split on a single space and only the first two tokens are kept; a
			// piece with no space, e.g. "int", becomes a parameter of type int with an empty name.
			String[] typeAndName = argumentsArray[i].split(" ");
			
			if(typeAndName.length > 1)
				args.add(new Parameter(typeAndName[0], typeAndName[1]));
			else
				args.add(new Parameter(typeAndName[0], ""));
		}
		
		return args;
		
	}
	
	public static List<String> deserializeAnnotations(String annotations) {
		
		List<String> ann = new ArrayList<String>();
		
		// The split result is ignored for empty input, because splitting an empty string yields
		// one empty element that would otherwise be added as an annotation.
		String[] annotationsArray = annotations.split(",");
		
		// an empty string means there are no annotations
		if (annotations.isEmpty()) {
			return ann;
		}
		
		for(int i = 0;i < annotationsArray.length;i++)
			ann.add(annotationsArray[i]);
		
		return ann;
		
	}

	public int getType() {
		return this.type;
	}
	
	public abstract boolean matches(String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations);
	
	public abstract boolean matches(String className, String methodName, List<Parameter> args, List<String> annotations);
	
	public abstract String toString();

}

/*
 * Target that matches by annotation only: both match forms ignore class, method, receiver and
 * arguments, and succeed when the given annotation list holds a string equal to this one.
 */
package pt.ist.dmapl.model;

import java.util.List;

public class AnnotationTarget extends Target {

	private String annotation;
	
	public AnnotationTarget(String annotation) {
		super(ANNOTATION_TARGET);
		this.annotation = annotation;
	}
	
	public String getAnnotation() {
		return annotation;
	}
	
	@Override
	public String toString() {
		return "annotation: " + annotation;
	}
	
	@Override
	public boolean matches(String methodName, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations) {
		return annotations.contains(annotation);
	}

	@Override
	public boolean matches(String className, String methodName, List<Parameter> args, List<String> annotations) {
		return annotations.contains(annotation);
	}

	
}

/*
 * Reads a policy file and collects the targets of authorization rules, amplification rules and
 * ticket prototypes. It then rewrites the compiled classes found under the working directory with
 * Javassist. The auth pass inserts AccessControlEngine.checkAccess at the start of each matching
 * method. The amp pass wraps each matching method in amplifyRights before and reduceRights after.
 * Both passes replace those engine calls with an empty block in methods that no target matches,
 * and leave alone a matching method that already makes the call. The static injected flag carries
 * results out of the ExprEditor callbacks and is reset after every check.
 */
package pt.ist.dmapl.injector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.NotFoundException;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.annotation.Annotation;
import javassist.expr.ExprEditor;
import javassist.expr.MethodCall;

import pt.ist.dmapl.Dmapl;
import pt.ist.dmapl.model.MethodTarget;
import pt.ist.dmapl.model.Parameter;
import pt.ist.dmapl.model.Rule;
import pt.ist.dmapl.model.Target;
import pt.ist.dmapl.model.TicketPrototype;

public class Injector {
	
	/**
	 * A field rather than a local because the anonymous ExprEditor callbacks must write to it; it
	 * is reset after each test, so it is true at the write step only if a removal editor changed
	 * the method.
	 */
	static boolean injected = false;
	
	/**
	 * Both sets are filled by getTargetsFromFile and then read by the matching inject pass.
	 */
	static Set<Target> authTargets = new HashSet<Target>();
	static Set<Target> ampTargets = new HashSet<Target>();
	
	/**
	 * args[0] is the policy file. The scan and writeFile(".") both use the working directory, so
	 * it must be the root of the compiled classes, or the derived class names will not resolve.
	 */
	public static void main(String[] args) throws Exception {

		getTargetsFromFile(args[0]);

		injectAuthTargetedMethods(".", authTargets);
		injectAmpTargetedMethods(".", ampTargets);
	}
	
	/**
	 * Element 0 of the loaded list is the rule set and element 1 maps names to ticket prototypes.
	 * Rules of any other type, such as delegation or relation rules, contribute no targets.
	 */
	@SuppressWarnings("unchecked")
	private static void getTargetsFromFile(String file) throws Exception {
		ArrayList<Object> policyAndTickets = Dmapl.loadRulesFromFile(file, null, null, true);
		Set<Rule> policy = (Set<Rule>) policyAndTickets.get(0);
		Map<String, TicketPrototype> tickets = (Map<String, TicketPrototype>) policyAndTickets.get(1);
		
		for(Rule rule : policy) {
			if(rule.getRuleType() == Rule.AMP_RULE) {
				ampTargets.add(rule.getTarget());
			} else if(rule.getRuleType() == Rule.POS_AUTH_RULE || rule.getRuleType() == Rule.NEG_AUTH_RULE) {
				authTargets.add(rule.getTarget());
			}
		}
		
		// The target of every ticket prototype is also amplified, even when no amplification rule
		// names it.
		Iterator<TicketPrototype> iter = tickets.values().iterator();
		while(iter.hasNext()) {
			TicketPrototype ticket = iter.next();
			ampTargets.add(ticket.getTarget());
		}
		
	}
	
	/**
	 * Visits each declared method of each scanned class and tests it against every target, using
	 * simple parameter type names and annotation strings. Any exception skips the rest of the
	 * class, but anything injectAuth has already written stays on disk.
	 */
	private static void injectAuthTargetedMethods(String dir, Set<Target> targets) {
		
		ClassPool classPool = new ClassPool(true);
		
		ArrayList<String> classes = ClassScanner.getClasses(dir);
		
		for (String className : classes) {										
			try {
				// ClassPool(true) searches the system class path, so a scanned name that is not on
				// it raises NotFoundException and the class is only reported.
				CtClass clazz = classPool.get(className);
				final CtMethod[] classMethods = clazz.getDeclaredMethods();
				
				for (int i = 0; i < classMethods.length; i++) {

					boolean accessControlled = false;
					CtMethod method = classMethods[i];
					String methodName = method.getName(); 					
					CtClass[] parameters = method.getParameterTypes();					
					List<Parameter> arguments = extractParameters(parameters);					
					final List<String> annotations = extractAnnotations(method);
					
					for (Target target : targets) {

						if( target.matches(clazz.getName(), methodName, arguments, annotations)) {
							
							accessControlled = true;
							
			    			// This editor only looks at the method: it sets injected if the body
			    			// already calls checkAccess, and it changes nothing.
			    			method.instrument(
			    			        new ExprEditor() {
			    			            public void edit(MethodCall m)
			    			                          throws CannotCompileException
			    			            {
			    			                if (m.getClassName().equals("pt.ist.dmapl.enforcement.AccessControlEngine") &&
			    			                	m.getMethodName().equals("checkAccess"))
			    			                {
			    			                	injected = true;
			    			                }
			    			            }
			    			        });
			    			
			    			// already carries a checkAccess call
			    			if(injected) {
			    				injected = false;
			    				continue;
			    			}
			    			
			    			// For a method target, the log line in injectAuth shows the policy's
			    			// own parameter list instead of the types read from the bytecode;
			    			// arguments is used only for printing.
			    			if(target.getType() == Target.METHOD_TARGET) {
								arguments = ((MethodTarget) target).getParameters();
			    			}
								
			    			// After this insertion, a later target that also matches will find the
			    			// new checkAccess call and skip the method, so the method receives the
			    			// call once.
			    			injectAuth(clazz, method, arguments, annotations);
			    			
			    		}
						
					}
					
					// An unmatched method loses any checkAccess calls, each replaced by an empty
					// block. Defrosting is needed because an earlier writeFile in this class froze
					// it.
					if(!accessControlled) {
						if(clazz.isFrozen()) clazz.defrost();
						
						method.instrument(
		    			        new ExprEditor() {
		    			            public void edit(MethodCall m)
	    			                          throws CannotCompileException
			    			        {
	    			                	if (m.getClassName().equals("pt.ist.dmapl.enforcement.AccessControlEngine") &&
	    			                		m.getMethodName().equals("checkAccess"))
	    			                	{
	    			                		injected = true;
	    			                		System.out.println("Removing access control...");
	    			                		m.replace("{}");
	    			                	}
		    			            }
		    			        });
					}
		    		// Reached as true only through the removal editor, so a class is written here
		    		// only when a call was stripped.
		    		if(injected) { 
		    			injected = false;
			    		clazz.writeFile();
		    		}

				}				
			} catch (NotFoundException e) {
				System.out.println(className + " not found.");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (CannotCompileException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Mirrors the auth pass for amplification targets, with two differences: the removal editor
	 * also strips reduceRights, and arguments is never replaced by a method target's parameters.
	 */
	private static void injectAmpTargetedMethods(String dir, Set<Target> targets) {
		
		ClassPool classPool = new ClassPool(true);
		
		ArrayList<String> classes = ClassScanner.getClasses(dir);
		
		for (String className : classes) {										
			try {
				CtClass clazz = classPool.get(className);
				final CtMethod[] classMethods = clazz.getDeclaredMethods();
				for (int i = 0; i < classMethods.length; i++) {
					boolean accessControlled = false;
					CtMethod method = classMethods[i];
					
					String methodName = method.getName();
					
					CtClass[] parameters = method.getParameterTypes();					

					List<Parameter> arguments = extractParameters(parameters);
					
					final List<String> annotations = extractAnnotations(method);

					
					for(Target target : targets) {
						
						if(target.matches(clazz.getName(), methodName, arguments, annotations)) {
							
							accessControlled = true;
							
		        			
			    			method.instrument(
			    			        new ExprEditor() {
			    			            public void edit(MethodCall m)
			    			                          throws CannotCompileException
			    			            {
			    			                // Only amplifyRights counts as existing
			    			                // instrumentation; a method with only reduceRights is
			    			                // still injected.
			    			                if (m.getClassName().equals("pt.ist.dmapl.enforcement.AccessControlEngine") &&
			    			                    m.getMethodName().equals("amplifyRights")) 
			    			                {
			    			                	injected = true;
			    			                }
			    			            }
			    			        });
			    			
			    			// already carries an amplifyRights call
			    			if(injected) {
			    				injected = false;
			    				continue;
			    			}
	

							injectAmp(clazz, method, arguments, annotations);							

			    		}
					}
					
					if(!accessControlled) {
						if(clazz.isFrozen()) clazz.defrost();
						
						method.instrument(
		    			        new ExprEditor() {
		    			            public void edit(MethodCall m)
	    			                          throws CannotCompileException
			    			        {
	    			                	if (m.getClassName().equals("pt.ist.dmapl.enforcement.AccessControlEngine") &&
	    			                		(m.getMethodName().equals("amplifyRights") || m.getMethodName().equals("reduceRights")))
	    			                	{
	    			                		injected = true;
	    			                		System.out.println("Removing access control...");
	    			                		m.replace("{}");
	    			                	}
		    			            }
		    			        });
					}
		    		if(injected) { 
		    			injected = false;
			    		clazz.writeFile();
		    		}
				}
			} catch (NotFoundException e) {
				System.out.println(className + " not found.");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (CannotCompileException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Builds a Javassist source block: $sig is the method's parameter types as a Class array and
	 * $args its arguments as an Object array. Because the block passes this, it compiles only into
	 * instance methods.
	 */
	private static void injectAuth(CtClass clazz, CtMethod method, List<Parameter> arguments, List<String> annotations) 
			throws IOException, RuntimeException, NotFoundException, CannotCompileException {		
		String argumentsString = Target.serializeArguments( arguments );
		String annotationsString = Target.serializeAnnotations( annotations );
		System.out.println("Injecting " + clazz.getName() + "." + method.getName() + "(" + argumentsString + ")" + " annotated with: " + annotationsString);
		String injectedCode = "{" +
				"pt.ist.dmapl.enforcement.AccessControlEngine.checkAccess(" +
					"\"" + method.getName() + "\", " +
					"$sig, " +
					"\"" + annotationsString + "\", " +
					"this, " +
					"$args" +
				");}";
			System.out.println(injectedCode);
			method.insertBefore(injectedCode);
			
    		// writeFile freezes the class; defrosting lets later methods of the same class still
    		// be edited.
    		clazz.writeFile(".");
    		clazz.defrost();		    		
	}
	
	/**
	 * The after-code takes no arguments, so every amplifyRights inserted here is paired only by
	 * position with a reduceRights call.
	 */
	private static void injectAmp(CtClass clazz, CtMethod method, List<Parameter> arguments, List<String> annotations) 
			throws IOException, RuntimeException, NotFoundException, CannotCompileException {
		String argumentsString = Target.serializeArguments( arguments );
		String annotationsString = Target.serializeAnnotations( annotations );
		System.out.println("Injecting " + clazz.getName() + "." + method.getName() + "(" + argumentsString + ")" + " annotated with: " + annotationsString);
		
		String injectBefore = "{" +
			"pt.ist.dmapl.enforcement.AccessControlEngine.amplifyRights(" +
				"\"" + method.getName() + "\", " +
				"$sig, " +					
				"\"" + annotationsString + "\", " +					
				"this, " +
				"$args" +
				");" +
			"}";
		System.out.println("Injecting before: " + injectBefore);
		method.insertBefore(injectBefore);
		String injectAfter = "{pt.ist.dmapl.enforcement.AccessControlEngine.reduceRights(); }";
		System.out.println("Injecting after: " + injectAfter);
		// as a finally block: the rights go also when the method throws
		method.insertAfter(injectAfter, true);

		clazz.writeFile(".");
		clazz.defrost();	
		
	}
	
	/**
	 * Only the types matter here, because the static MethodTarget.matches compares nothing but
	 * getType; each name is left empty.
	 */
	private static ArrayList<Parameter> extractParameters(CtClass[] parameters) {
		ArrayList<Parameter> arguments = new ArrayList<Parameter>();
		for(int i = 0; i < parameters.length; i++) {
			arguments.add(new Parameter(parameters[i].getSimpleName(), ""));
		}
		
		return arguments;
	}
	
	/**
	 * Returns both runtime-visible and runtime-invisible annotations as strings from Javassist's
	 * Annotation.toString. AnnotationTarget matches with List.contains, so the policy text must
	 * equal the whole string.
	 */
	private static ArrayList<String> extractAnnotations(CtMethod method) {
		ArrayList<String> annotations = new ArrayList<String>();
		MethodInfo methodInfo = method.getMethodInfo2();
	    
	    AnnotationsAttribute visibleAnnotationsAttribute = 
	    	(AnnotationsAttribute) methodInfo.getAttribute("RuntimeVisibleAnnotations");
	    
	    
	    AnnotationsAttribute invisibleAnnotationsAttribute = 
	    	(AnnotationsAttribute) methodInfo.getAttribute("RuntimeInvisibleAnnotations");
	    
	    if(visibleAnnotationsAttribute != null) {
	    	Annotation[] visibleAnnotations = visibleAnnotationsAttribute.getAnnotations();
	    	for(int i = 0; i < visibleAnnotations.length; i++) {
	    		annotations.add(visibleAnnotations[i].toString());
	    	}
	    }
	    
	    if(invisibleAnnotationsAttribute != null) {
	    	Annotation[] invisibleAnnotations = invisibleAnnotationsAttribute.getAnnotations();
	    	for(int i = 0; i < invisibleAnnotations.length; i++) {
	    		annotations.add(invisibleAnnotations[i].toString());
	    	}
	    }
	    
	    return annotations;
	}

	
}

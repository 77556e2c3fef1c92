/*
 * Unnamed ticket whose parameters first hold argument positions and are then bound to the values
 * of an actual call before a constraint is checked. initTicket is meant to run before isValid;
 * otherwise the constraint would see the positional integers instead of the call's values.
 */
package pt.ist.dmapl.model;

import java.util.ArrayList;
import java.util.List;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.ConstraintEvaluationException;

public class Ticket extends TicketPrototype {
	
	public Ticket(Target target, Constraint constraint, List<Parameter> parameters) {
		super(null, target, constraint, parameters);
	}
	
	/*
	 * This method initializes the ticket parameters with their
	 * corresponding values 
	 */
	public void initTicket(Object[] arguments, Object receiver) {
		
		for(Parameter param : getParameters()) {
			// A stored value of -1 stands for the receiver; any other integer indexes the call's
			// arguments, e.g. 1 binds the second argument. A parameter whose value is not an
			// Integer makes the cast throw ClassCastException.
			if((Integer) param.getValue() == -1)
				param.setValue(receiver);
			else {
				param.setValue(arguments[(Integer) param.getValue()]);
				System.out.println(param);
			}
		}
	}

	public boolean isValid(AccessControlUser user, String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations) throws ConstraintEvaluationException {
		
		// A ticket whose target does not cover this call, or that has no constraint, returns true
		// and so does not block the call; otherwise the constraint decides.
		if(matches(user, method, receiver, argTypes, arguments, annotations)) {
			if(getConstraint() != null) {
				List<Parameter> constraintVars = new ArrayList<Parameter>();
				
				// The constraint sees the variables "user" and "receiver" first, followed by the
				// ticket's bound parameters.
				constraintVars.add(new Parameter("user", user));
				constraintVars.add(new Parameter("receiver", receiver));
				constraintVars.addAll(getParameters());
				
				return getConstraint().eval(constraintVars);
			} else
				return true;
		} else
			return true;
	}
	
	/*
	 * This method checks if the ticket matches the method, regardless of what its parameters values are
	 */
	public boolean matches(AccessControlUser user, String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations) {
			
		return getTarget().matches(method, receiver, argTypes, arguments, annotations);
	}
	
}

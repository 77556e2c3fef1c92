/*
 * Named template of a target, a constraint and a parameter list, from which per-call Ticket copies
 * are made with clone.
 */
package pt.ist.dmapl.model;

import java.util.ArrayList;
import java.util.List;

public class TicketPrototype {

	private String name;
	private Target target;
	private Constraint constraint;
	private List<Parameter> parameters;
	
	public TicketPrototype(String name, Target target, Constraint constraint, List<Parameter> parameters) {
		this.name = name;
		this.target = target;
		this.constraint = constraint;
		this.parameters = parameters;
	}
	
	public String getName() {
		return name;
	}
	
	public Target getTarget() {
		return target;
	}

	public Constraint getConstraint() {
		return constraint;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}

	/**
	 * Copies each parameter so a Ticket can bind values in initTicket without changing this list;
	 * target and constraint are shared with the copy, and the name is dropped.
	 */
	public Ticket clone() {
		List<Parameter> params = new ArrayList<Parameter>();
		
		for(Parameter param : parameters)
			params.add(new Parameter(param.getType(), param.getName(), param.getValue()));
		
		return new Ticket(target, constraint, params);
	}
	
	public String toString() {
		return "Ticket Target: " + target + " | Ticket Constraint: " + constraint + " | Ticket Arguments:" + parameters;
	}
	
}

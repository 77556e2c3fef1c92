/*
 * Amplification rule that carries a list of ticket prototypes for a subject and a target.
 */
package pt.ist.dmapl.model;

import java.util.List;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.ConstraintEvaluationException;

public class AmplificationRule extends Rule {
	
	private List<TicketPrototype> tickets;
			
	public AmplificationRule(String name, Subject subject, Target target, List<TicketPrototype> ticketsInfo) {
		super(name, subject, target, AMP_RULE);
		this.tickets = ticketsInfo;
	}
	
	public List<TicketPrototype> getTickets() {
		return tickets;
	}
	
	public String toString() {
		return "Target: " + getTarget() + " | Subject:" + getSubject() + " | Tickets: " + tickets;
	}
		
	/**
	 * Unlike AuthRule, this rule has no constraint, so it is valid exactly when it matches. The
	 * ticket list plays no part in either check.
	 */
	@Override
	public boolean isValid(AccessControlUser user,
			String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations)
		throws ConstraintEvaluationException {

		return matches(user, method, receiver, argTypes, arguments, annotations);
	}

	@Override
	public boolean matches(AccessControlUser user,
			String method, Object receiver, Class[] argTypes, Object[] arguments, List<String> annotations) {

		return getSubject().matchesUser(user) && getTarget().matches(method, receiver, argTypes, arguments, annotations);
	}

}

/*
 * Groups tickets in a set so they can be pushed onto a SecurityContext together.
 * getTicketsWithTarget keeps only those tickets whose target matches the method name, object,
 * argument types, arguments and annotations of a call.
 */
package pt.ist.dmapl.enforcement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pt.ist.dmapl.model.Ticket;

/**
 * A frame of tickets pushed onto the dynamic rights container.
 *
 */

public class TicketFrame {

	private Set<Ticket> ticketSet;
	
	public TicketFrame() {
		ticketSet = new HashSet<Ticket>();
	}
	
	public TicketFrame(Set<Ticket> ticketSet) {
		// The given set is stored as is, so later changes made through it show up in this frame.
		this.ticketSet = ticketSet;
	}
	
	public void add(Ticket ticket) {
		// Because this is a set, adding an equal ticket again has no effect.
		ticketSet.add(ticket);
	}
	
    public List<Ticket> getTicketsWithTarget(String method, Object object, Class[] argTypes, Object[] arguments, List<String> annotations) {
    	List<Ticket> tickets = new ArrayList<Ticket>();
    	for (Ticket ticket : ticketSet) {
    		// Results follow the set's own iteration order, which a HashSet does not fix.
    		if (ticket.getTarget().matches(method, object, argTypes, arguments, annotations)) {
    			tickets.add(ticket);
    		}
    	}
    	return tickets;
    }
}

/*
 * Keeps a stack of ticket frames: pushFrame appends one, popFrame drops the most recent one and
 * prints the stack before and after, and getTickets gathers the tickets from every frame whose
 * target matches a call.
 */
package pt.ist.dmapl.enforcement;

import java.util.ArrayList;
import java.util.List;

import pt.ist.dmapl.model.Ticket;

/**
 * This class implements the dynamic rights container.
 *
 */

public class SecurityContext {

    private ArrayList<TicketFrame> frames = new ArrayList<TicketFrame>();

    public void pushFrame(TicketFrame frame) {
	frames.add(frame);
    }

    public TicketFrame popFrame() {
	System.out.println("Reducing rights before: " + frames);
	// Popping with no frames left throws IndexOutOfBoundsException; the removed frame is not
	// returned.
	frames.remove(frames.size() - 1);
	System.out.println("Reducing rights after: " + frames);
	return null;
    }

    public List<Ticket> getTickets(String method, Object object, Class[] paramTypes, Object[] params, List<String> annotations) {
	List<Ticket> tickets = new ArrayList<Ticket>();
	// Frames are read from the oldest to the newest, and matches from all of them are combined.
	for (TicketFrame ticketFrame : frames) {
	    tickets.addAll(ticketFrame.getTicketsWithTarget(method, object, paramTypes, params, annotations));
	}
	return tickets;
    }
}

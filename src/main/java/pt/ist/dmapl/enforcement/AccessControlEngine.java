/*
 * Enforces the loaded policy for the user bound to the current thread by AccessControlSession,
 * throwing AccessControlException to refuse an operation and returning normally to allow it.
 * Method calls are checked against negative rules, then positive rules, then the tickets held in
 * the session's security context. amplifyRights fills that context with tickets built from
 * amplification rules, and reduceRights takes them back, so the two are meant to be called in
 * pairs around the amplified code. When no user is in session, neither check tests anything.
 */
package pt.ist.dmapl.enforcement;

import java.util.List;

import pt.ist.dmapl.AccessControlUser;
import pt.ist.dmapl.exception.AccessControlException;
import pt.ist.dmapl.model.AmplificationRule;
import pt.ist.dmapl.model.AuthRule;
import pt.ist.dmapl.model.RelationRule;
import pt.ist.dmapl.model.Target;
import pt.ist.dmapl.model.Ticket;
import pt.ist.dmapl.model.TicketPrototype;

public class AccessControlEngine {

    /**
     * The first rule whose isValid returns true ends the check with success. Change rules are
     * tried first and allow both adding and removing; only then is the add or the remove set
     * consulted.
     */
    public static void checkRelationsAccess(String relation, boolean remove, Object first, Object second)
	    throws AccessControlException {

	AccessControlUser user = AccessControlSession.getUser();

	if (user != null) {
	    System.out.println("User in session: " + user.toString());

	    try {
		// change rules apply to both adding and removing
		for (RelationRule rule : PolicyContainer.getPolicyContainer().getChangeRelationPolicy()) {

		    if (rule.isValid(user, relation, first, second)) {
			return;
		    }
		}
		// For example, with remove true and no matching change rule, only removal rules are tried
		// and add rules are never looked at.
		if (remove) {
		    for (RelationRule rule : PolicyContainer.getPolicyContainer()
			    .getRemoveRelationPolicy()) {

			if (rule.isValid(user, relation, first, second)) {
			    return;
			}
		    }
		} else {
		    for (RelationRule rule : PolicyContainer.getPolicyContainer()
			    .getAddRelationPolicy()) {

			if (rule.isValid(user, relation, first, second)) {
			    return;
			}
		    }
		}
	    } catch (Exception ex) {
		// Any failure while evaluating a rule becomes an AccessControlException carrying the
		// original message, so callers only deal with one exception type.
		ex.printStackTrace();
		throw new AccessControlException(ex.getMessage());
	    }

	    // Reached only when no rule in the sets consulted matched, so the default is to refuse.
	    throw new AccessControlException("No rule found that allowed it.");
	} else {
	    // no user in session: the operation is not checked
	    System.out.println("User in session: null");
	}
    }

    /**
     * A matching negative rule refuses even when a positive rule or a ticket would allow, because
     * negative rules are evaluated first.
     */
    public static void checkAccess(String method, Class[] paramTypes, String annotationsString, Object object,
	    Object[] params) throws AccessControlException {

	AccessControlUser user = AccessControlSession.getUser();
	List<String> annotations = Target.deserializeAnnotations(annotationsString);

	if (user != null) {
	    System.out.println("User in session: " + user.toString());
	    try {
		for (AuthRule rule : PolicyContainer.getPolicyContainer().getNegAuthPolicy()) {

		    if (rule.isValid(user, method, object, paramTypes, params, annotations)) {
			// This is thrown inside the try, so the catch below wraps it in a new
			// AccessControlException that still carries "Rule denied it.".
			throw new AccessControlException("Rule denied it.");
		    }
		}

		for (AuthRule rule : PolicyContainer.getPolicyContainer().getPosAuthPolicy()) {

		    if (rule.isValid(user, method, object, paramTypes, params, annotations)) {
			return;
		    }
		}

		// These are the tickets the session's security context returns for this call;
		// amplifyRights is what puts tickets there. Null entries are skipped below.
		List<Ticket> tickets = AccessControlSession.getSecurityContext().getTickets(method,
			object, paramTypes, params, annotations);

		for (Ticket ticket : tickets) {
		    if (ticket != null) {
			if (ticket.isValid(user, method, object, paramTypes, params, annotations)) {
			    return;
			}
		    }
		}
	    } catch (Exception ex) {
		ex.printStackTrace();
		throw new AccessControlException(ex.getMessage());
	    }

	    throw new AccessControlException("No rule found that allowed it.");
	} else {
	    // no user in session: the operation is not checked
	    System.out.println("User in session: null");
	}
    }

    /**
     * With no amplification rules at all, this throws before any frame is pushed. Each rule that
     * matches contributes one ticket per prototype, each initialised from this call's parameters
     * and target object, and all of them go into a single frame.
     */
    public static void amplifyRights(String method, Class[] paramTypes, String annotationsString, Object object,
	    Object[] params) throws AccessControlException {

	AccessControlUser user = AccessControlSession.getUser();
	List<String> annotations = Target.deserializeAnnotations(annotationsString);

	if (PolicyContainer.getPolicyContainer().getAmpPolicy().size() == 0) {
	    throw new AccessControlException("No rule found that allowed it.");
	}

	// one frame a call, even an empty one, for the one frame that reduceRights pops
	TicketFrame frame = new TicketFrame();
	for (AmplificationRule rule : PolicyContainer.getPolicyContainer().getAmpPolicy()) {

	    if (rule.matches(user, method, object, paramTypes, params, annotations)) {
		// If there is a match
		for (TicketPrototype ticketFactory : rule.getTickets()) {
		    // Generate a new ticket
		    Ticket ticket = ticketFactory.clone();
		    // Initiates the ticket variables initialized with values issued from
		    // this invocation
		    ticket.initTicket(params, object);
		    frame.add(ticket);
		}
	    }
	}
	// puts the new tickets in the SecurityContext
	AccessControlSession.getSecurityContext().pushFrame(frame);
    }

    /**
     * Pops the most recent frame pushed by amplifyRights. When popFrame throws
     * IndexOutOfBoundsException, it is printed and ignored instead of reaching the caller.
     */
    public static void reduceRights() {

	try {
	    // removes the last ticket frame in the SecurityContext
	    AccessControlSession.getSecurityContext().popFrame();
	} catch (IndexOutOfBoundsException ioobe) {
	    // No rights to reduce
	    System.out.println("Reducing rights without previous amplification.");
	}
    }
}

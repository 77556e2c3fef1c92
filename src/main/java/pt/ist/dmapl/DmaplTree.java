/*
 * Walks the ANTLR node tree of a parsed access-control policy and turns it into model objects:
 * allow and deny rules, relation-change rules, amplification rules, delegation rules and ticket
 * declarations. policy() calls rule() once per top-level node, and rule() dispatches on the node's
 * token type to one builder method. Rules go into the policyRules set and ticket declarations into
 * the tickets map keyed by name. Every builder matches a root node, DOWN, its children in a fixed
 * order, then UP, and builds its object from the captured node texts. Ticket invocations and
 * delegations look up entries that earlier nodes stored, so declarations must precede their uses.
 */
package pt.ist.dmapl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeParser;

import pt.ist.dmapl.model.AmplificationRule;
import pt.ist.dmapl.model.AnnotationTarget;
import pt.ist.dmapl.model.AuthRule;
import pt.ist.dmapl.model.BeanShellConstraint;
import pt.ist.dmapl.model.Constraint;
import pt.ist.dmapl.model.DelegRule;
import pt.ist.dmapl.model.MethodTarget;
import pt.ist.dmapl.model.Parameter;
import pt.ist.dmapl.model.RelationRule;
import pt.ist.dmapl.model.RelationTarget;
import pt.ist.dmapl.model.RoleSubject;
import pt.ist.dmapl.model.Rule;
import pt.ist.dmapl.model.Subject;
import pt.ist.dmapl.model.Target;
import pt.ist.dmapl.model.TicketPrototype;
import pt.ist.dmapl.model.UserSubject;

/**
 * One instance holds the parse state for one policy. policyRules and tickets are never cleared,
 * and policy() returns them directly. Calling policy() again on the same instance would therefore
 * add to the collections a caller already holds.
 */
public class DmaplTree extends TreeParser {
    /**
     * Indexed by token type. Slots 0 to 3 are the runtime's reserved invalid, end-of-rule, DOWN
     * and UP markers. Quoted entries are literal keywords, and index 47 is the "'.'" literal that
     * className and relationName match by number.
     */
    public static final String[] tokenNames = { "<invalid>", "<EOR>", "<DOWN>", "<UP>",
            "ALLOW", "DENY", "SUBJECT_USER", "SUBJECT_ROLE", "TARGET_METHOD",
            "CHANGE_RELATION_RULE", "TARGET_ANNOTATION", "TARGET_RELATION", "CONSTRAINT",
            "CLASS_NAME", "METHOD_NAME", "RELATION_NAME", "ARG_LIST", "TICKET_ARG_LIST",
            "TICKET_DECL", "TICKET_INV", "AMP_RULE", "GRANTOR", "GRANTEE", "VALID",
            "HOPS", "DELEG", "ADD_RELATION_RULE", "REMOVE_RELATION_RULE", "IDENTIFIER",
            "ANNOTATION_LITERAL", "CONSTRAINT_LITERAL", "NUMBER", "WS", "COMMENT",
            "LINE_COMMENT", "':'", "'allow'", "'to'", "'change'", "'relation'",
            "'add-to'", "'remove-from'", "'deny'", "'delegation'", "'of'", "'role'",
            "'user'", "'.'", "'('", "','", "')'", "'where'", "'ticket'", "'on'",
            "'give'", "'grantor'", "'grantee'", "'valid'" };
    /**
     * Each constant equals the index of the same name in tokenNames, so a change to one must be
     * mirrored in the other.
     */
    public static final int CHANGE_RELATION_RULE = 9;
    public static final int SUBJECT_ROLE = 7;
    public static final int CLASS_NAME = 13;
    public static final int CONSTRAINT_LITERAL = 30;
    public static final int LINE_COMMENT = 34;
    public static final int GRANTEE = 22;
    public static final int AMP_RULE = 20;
    /**
     * ALLOW and DENY are adjacent (4 and 5), SUBJECT_USER and SUBJECT_ROLE are adjacent (6 and 7),
     * and DELEG through REMOVE_RELATION_RULE are consecutive (25 to 27). The lookahead tests in
     * policy() and amplificationRule() compare against these as ranges, so renumbering them would
     * silently change which nodes are accepted.
     */
    public static final int ALLOW = 4;
    public static final int NUMBER = 31;
    /**
     * EOF lies outside every range that policy() accepts, so reaching the end of the stream ends
     * the rule loop normally.
     */
    public static final int EOF = -1;
    public static final int GRANTOR = 21;
    public static final int METHOD_NAME = 14;
    public static final int RELATION_NAME = 15;
    public static final int TARGET_METHOD = 8;
    public static final int DENY = 5;
    public static final int REMOVE_RELATION_RULE = 27;
    public static final int WS = 32;
    public static final int ARG_LIST = 16;
    public static final int TICKET_DECL = 18;
    public static final int TICKET_INV = 19;
    public static final int ANNOTATION_LITERAL = 29;
    public static final int IDENTIFIER = 28;
    public static final int SUBJECT_USER = 6;
    public static final int VALID = 23;
    public static final int TICKET_ARG_LIST = 17;
    public static final int COMMENT = 33;
    public static final int CONSTRAINT = 12;
    public static final int TARGET_RELATION = 11;
    public static final int HOPS = 24;
    public static final int DELEG = 25;
    public static final int ADD_RELATION_RULE = 26;
    public static final int TARGET_ANNOTATION = 10;

    /**
     * The runtime's error messages use this array to print token names instead of raw numbers.
     */
    @Override
    public String[] getTokenNames() {
        return DmaplTree.tokenNames;
    }

    /**
     * The runtime reads this string only when it reports errors. Nothing in this class depends on
     * its value.
     */
    @Override
    public String getGrammarFileName() {
        return "/Users/devuser/IST/LEIC/Chairs/5/thesis/code/dmapl/src/antlr/DmaplTree.g";
    }

    /**
     * Nodes are consumed from the stream's current position. Call setFinder first unless
     * setInjectionMode was called, because subject() otherwise dereferences the finders.
     */
    public DmaplTree(TreeNodeStream input) {
        super(input);
    }

    /**
     * A HashSet, so rules that are equal under Rule's equals collapse into one and iteration order
     * is not source order. delegRule() scans this set to find the allow rule it delegates.
     */
    private Set<Rule> policyRules = new HashSet<Rule>();
    /**
     * Filled by rule() for each ticket declaration and read by ticketInvocation(). A second
     * declaration with the same name replaces the first, so later amplification rules bind to the
     * newer prototype.
     */
    private Map<String, TicketPrototype> tickets =
            new HashMap<String, TicketPrototype>();

    /**
     * Read only by subject(), and only when injectionMode is false.
     */
    private UserFinder userFinder;
    private RoleFinder roleFinder;
    /**
     * When true, subject() builds subjects with a null user or role and never touches the finders.
     * No method in this class resets the flag to false.
     */
    private boolean injectionMode = false;

    /**
     * Supplies the lookups that subject() uses to turn identifier text into a user or role. Both
     * finders must be non-null before parsing unless injection mode is on.
     */
    public void setFinder(UserFinder userFinder, RoleFinder roleFinder) {
        this.userFinder = userFinder;
        this.roleFinder = roleFinder;
    }

    /**
     * Switches subject resolution off for the rest of this instance's life. Call it before
     * policy() so that every subject is affected.
     */
    public void setInjectionMode() {
        this.injectionMode = true;
    }

    // $ANTLR start "policy"
    public final ArrayList<Object> policy() throws RecognitionException {
        // The result is a two-element list: element 0 is the rule set and element 1 is the ticket
        // map, both the live fields themselves. It stays null if a RecognitionException reaches
        // the catch below.
        ArrayList<Object> policyAndTickets = null;

        try {
            {
                // The loop repeats while the next node's type is one of the eight rule roots
                // (types 4, 5, 9, 18, 20 and 25 to 27). Any other type, including EOF, ends it.
                // For example, ALLOW (4) enters the loop, while TICKET_INV (19) at top level stops
                // it without an error.
                loop1: do {
                    int alt1 = 2;
                    int LA1_0 = input.LA(1);
                    if ((LA1_0 >= ALLOW && LA1_0 <= DENY)
                            || LA1_0 == CHANGE_RELATION_RULE
                            || LA1_0 == TICKET_DECL || LA1_0 == AMP_RULE
                            || (LA1_0 >= DELEG && LA1_0 <= REMOVE_RELATION_RULE)) {
                        alt1 = 1;
                    }
                    switch (alt1) {
                    case 1:
                    {
                        // pushFollow records what may follow this call so the runtime can
                        // resynchronise on error, and _fsp-- pops that record once the call
                        // returns. Every call site in this class keeps the same push-call-pop
                        // pairing, and dropping either half unbalances the follow stack.
                        pushFollow(FOLLOW_rule_in_policy48);
                        rule();
                        _fsp--;

                    }
                        break;

                    default:
                        break loop1;
                    }
                } while (true);

                // The result list is built only after every rule has been consumed, so the caller
                // receives the collections in their final state.
                policyAndTickets = new ArrayList<Object>();
                policyAndTickets.add(policyRules);
                policyAndTickets.add(tickets);

            }

        } catch (RecognitionException re) {
            // reportError prints the problem and recover skips nodes to resynchronise. The method
            // then returns null instead of the rules gathered so far.
            reportError(re);
            recover(input, re);
        } finally {
        }
        return policyAndTickets;
    }

    // $ANTLR end "policy"

    // $ANTLR start "rule"
    public final void rule() throws RecognitionException {
        AuthRule r = null;

        AuthRule rn = null;

        AmplificationRule a = null;

        DelegRule d = null;

        TicketPrototype t = null;

        RelationRule crr = null;

        RelationRule arr = null;

        RelationRule rrr = null;

        try {
            // The switch below sets alt2 for every accepted token type and throws for the rest, so
            // this initial value is never used as an alternative on its own.
            int alt2 = 8;
            // The root token alone selects the alternative. Each rule kind has a distinct root
            // type, so no further lookahead is needed.
            switch (input.LA(1)) {
            case ALLOW: {
                alt2 = 1;
            }
                break;
            case DENY: {
                alt2 = 2;
            }
                break;
            case AMP_RULE: {
                alt2 = 3;
            }
                break;
            case DELEG: {
                alt2 = 4;
            }
                break;
            case TICKET_DECL: {
                alt2 = 5;
            }
                break;
            case CHANGE_RELATION_RULE: {
                alt2 = 6;
            }
                break;
            case ADD_RELATION_RULE: {
                alt2 = 7;
            }
                break;
            case REMOVE_RELATION_RULE: {
                alt2 = 8;
            }
                break;
            default:
                // The message carries the grammar alternatives so the report shows what was
                // expected. The catch at the end of this method handles it, so an unknown root is
                // reported and rule() returns without storing anything.
                NoViableAltException nvae = new NoViableAltException(
                        "47:1: rule : (r= posAuthRule | rn= negAuthRule | a= amplificationRule | d= delegRule | t= ticketDecl | crr= changeRelationRule | arr= addRelationRule | rrr= removeRelationRule );",
                        2, 0, input);

                throw nvae;
            }

            switch (alt2) {
            case 1:
            {
                pushFollow(FOLLOW_posAuthRule_in_rule65);
                r = posAuthRule();
                _fsp--;

                // Allow rules are stored here. delegRule() can find them later only because this
                // happens before any delegation node that follows.
                policyRules.add(r);

            }
                break;
            case 2:
            {
                pushFollow(FOLLOW_negAuthRule_in_rule75);
                rn = negAuthRule();
                _fsp--;

                // Deny rules share the set with allow rules and are told apart only by the type
                // tag that negAuthRule gives them.
                policyRules.add(rn);

            }
                break;
            case 3:
            {
                pushFollow(FOLLOW_amplificationRule_in_rule85);
                a = amplificationRule();
                _fsp--;

                // Each amplification rule keeps its own list of ticket copies, so storing it here
                // does not change the tickets map.
                policyRules.add(a);

            }
                break;
            case 4:
            {
                pushFollow(FOLLOW_delegRule_in_rule94);
                d = delegRule();
                _fsp--;

                // The delegation has already resolved its allow rule from policyRules by the time
                // it is stored.
                policyRules.add(d);

            }
                break;
            case 5:
            {
                pushFollow(FOLLOW_ticketDecl_in_rule106);
                t = ticketDecl();
                _fsp--;

                // Tickets go into the map rather than the rule set, keyed by name, so that
                // ticketInvocation can find them. A repeated name overwrites the earlier
                // prototype.
                tickets.put(t.getName(), t);

            }
                break;
            case 6:
            {
                pushFollow(FOLLOW_changeRelationRule_in_rule116);
                crr = changeRelationRule();
                _fsp--;

                // The three relation rule kinds differ only in the tag set inside their builders,
                // so they share this set with the other rules.
                policyRules.add(crr);

            }
                break;
            case 7:
            {
                pushFollow(FOLLOW_addRelationRule_in_rule126);
                arr = addRelationRule();
                _fsp--;

                policyRules.add(arr);

            }
                break;
            case 8:
            {
                pushFollow(FOLLOW_removeRelationRule_in_rule136);
                rrr = removeRelationRule();
                _fsp--;

                policyRules.add(rrr);

            }
                break;

            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return;
    }

    // $ANTLR end "rule"

    // $ANTLR start "changeRelationRule"
    public final RelationRule changeRelationRule() throws RecognitionException {
        // The expected subtree is CHANGE_RELATION_RULE, DOWN, a name identifier, a subject, a
        // relation target, an optional constraint, then UP. Any mismatch is reported and recovered
        // here, and the method returns null.
        RelationRule rule = null;

        CommonTree IDENTIFIER1 = null;
        Subject s = null;

        RelationTarget t = null;

        Constraint c = null;

        try {
            {
                DmaplTree.this.match(input, CHANGE_RELATION_RULE,
                        FOLLOW_CHANGE_RELATION_RULE_in_changeRelationRule155);

                // DOWN and UP are virtual nodes that bracket a node's children. They must be
                // matched exactly where the tree nests, or every later match is misaligned.
                match(input, Token.DOWN, null);
                // The node is captured before match consumes it; getText is read from this
                // reference after the whole subtree has been matched.
                IDENTIFIER1 = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_changeRelationRule157);
                pushFollow(FOLLOW_subject_in_changeRelationRule161);
                s = subject();
                _fsp--;

                pushFollow(FOLLOW_targetRelation_in_changeRelationRule165);
                t = targetRelation();
                _fsp--;

                // A constraint is present only when the next node is CONSTRAINT. Otherwise c stays
                // null and the rule is built with no constraint.
                int alt3 = 2;
                int LA3_0 = input.LA(1);
                if (LA3_0 == CONSTRAINT) {
                    alt3 = 1;
                }
                switch (alt3) {
                case 1:
                {
                    pushFollow(FOLLOW_constraint_in_changeRelationRule169);
                    c = constraint();
                    _fsp--;

                }
                    break;

                }

                // UP can only be matched after the optional constraint has been tried, because it
                // closes this node's child list.
                match(input, Token.UP, null);
                // The type tag is the only thing that distinguishes this rule from an add or
                // remove relation rule built from the same shape.
                rule = new RelationRule(IDENTIFIER1.getText(), s, t, c, Rule.CHANGE_RELATION_RULE);

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return rule;
    }

    // $ANTLR end "changeRelationRule"

    // $ANTLR start "addRelationRule"
    public final RelationRule addRelationRule() throws RecognitionException {
        // Same shape as changeRelationRule but rooted at ADD_RELATION_RULE. Only the root token
        // and the type tag passed to RelationRule differ.
        RelationRule rule = null;

        CommonTree IDENTIFIER2 = null;
        Subject s = null;

        RelationTarget t = null;

        Constraint c = null;

        try {
            {
                DmaplTree.this.match(input, ADD_RELATION_RULE,
                        FOLLOW_ADD_RELATION_RULE_in_addRelationRule190);

                match(input, Token.DOWN, null);
                IDENTIFIER2 = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_addRelationRule192);
                pushFollow(FOLLOW_subject_in_addRelationRule196);
                s = subject();
                _fsp--;

                pushFollow(FOLLOW_targetRelation_in_addRelationRule200);
                t = targetRelation();
                _fsp--;

                // As in the other rule builders, a missing constraint leaves c null rather than
                // failing.
                int alt4 = 2;
                int LA4_0 = input.LA(1);
                if (LA4_0 == CONSTRAINT) {
                    alt4 = 1;
                }
                switch (alt4) {
                case 1:
                {
                    pushFollow(FOLLOW_constraint_in_addRelationRule204);
                    c = constraint();
                    _fsp--;

                }
                    break;

                }

                match(input, Token.UP, null);
                // Tagged ADD_RELATION_RULE so that consumers of the rule set can tell it apart
                // from the change and remove variants.
                rule = new RelationRule(IDENTIFIER2.getText(), s, t, c, Rule.ADD_RELATION_RULE);

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return rule;
    }

    // $ANTLR end "addRelationRule"

    // $ANTLR start "removeRelationRule"
    public final RelationRule removeRelationRule() throws RecognitionException {
        // Same shape as changeRelationRule but rooted at REMOVE_RELATION_RULE, and built with the
        // remove tag.
        RelationRule rule = null;

        CommonTree IDENTIFIER3 = null;
        Subject s = null;

        RelationTarget t = null;

        Constraint c = null;

        try {
            {
                DmaplTree.this.match(input, REMOVE_RELATION_RULE,
                        FOLLOW_REMOVE_RELATION_RULE_in_removeRelationRule225);

                match(input, Token.DOWN, null);
                IDENTIFIER3 = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_removeRelationRule227);
                pushFollow(FOLLOW_subject_in_removeRelationRule231);
                s = subject();
                _fsp--;

                pushFollow(FOLLOW_targetRelation_in_removeRelationRule235);
                t = targetRelation();
                _fsp--;

                int alt5 = 2;
                int LA5_0 = input.LA(1);
                if (LA5_0 == CONSTRAINT) {
                    alt5 = 1;
                }
                switch (alt5) {
                case 1:
                {
                    pushFollow(FOLLOW_constraint_in_removeRelationRule239);
                    c = constraint();
                    _fsp--;

                }
                    break;

                }

                match(input, Token.UP, null);
                // Tagged REMOVE_RELATION_RULE. The name, subject, target and constraint are filled
                // exactly as in the other relation rules.
                rule = new RelationRule(IDENTIFIER3.getText(), s, t, c, Rule.REMOVE_RELATION_RULE);

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return rule;
    }

    // $ANTLR end "removeRelationRule"

    // $ANTLR start "posAuthRule"
    public final AuthRule posAuthRule() throws RecognitionException {
        // Shaped like the relation rules, except the target comes from target(), which accepts a
        // method or an annotation but not a relation.
        AuthRule rule = null;

        CommonTree IDENTIFIER4 = null;
        Subject s = null;

        Target t = null;

        Constraint c = null;

        try {
            {
                DmaplTree.this.match(input, ALLOW,
                        FOLLOW_ALLOW_in_posAuthRule259);

                match(input, Token.DOWN, null);
                // The identifier text becomes the rule's name. delegRule() later compares an
                // access-token identifier against this name.
                IDENTIFIER4 = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_posAuthRule261);
                pushFollow(FOLLOW_subject_in_posAuthRule265);
                s = subject();
                _fsp--;

                pushFollow(FOLLOW_target_in_posAuthRule269);
                t = target();
                _fsp--;

                int alt6 = 2;
                int LA6_0 = input.LA(1);
                if (LA6_0 == CONSTRAINT) {
                    alt6 = 1;
                }
                switch (alt6) {
                case 1:
                {
                    pushFollow(FOLLOW_constraint_in_posAuthRule273);
                    c = constraint();
                    _fsp--;

                }
                    break;

                }

                match(input, Token.UP, null);
                // POS_AUTH_RULE is the tag that delegRule() filters on, so only rules built here
                // can be delegated.
                rule = new AuthRule(IDENTIFIER4.getText(), s, t, c, Rule.POS_AUTH_RULE);

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return rule;
    }

    // $ANTLR end "posAuthRule"

    // $ANTLR start "negAuthRule"
    public final AuthRule negAuthRule() throws RecognitionException {
        // Mirrors posAuthRule, rooted at DENY, and produces the negative tag.
        AuthRule rule = null;

        CommonTree IDENTIFIER5 = null;
        Subject s = null;

        Target t = null;

        Constraint c = null;

        try {
            {
                DmaplTree.this.match(input, DENY,
                        FOLLOW_DENY_in_negAuthRule294);

                match(input, Token.DOWN, null);
                IDENTIFIER5 = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_negAuthRule296);
                pushFollow(FOLLOW_subject_in_negAuthRule300);
                s = subject();
                _fsp--;

                pushFollow(FOLLOW_target_in_negAuthRule304);
                t = target();
                _fsp--;

                int alt7 = 2;
                int LA7_0 = input.LA(1);
                if (LA7_0 == CONSTRAINT) {
                    alt7 = 1;
                }
                switch (alt7) {
                case 1:
                {
                    pushFollow(FOLLOW_constraint_in_negAuthRule308);
                    c = constraint();
                    _fsp--;

                }
                    break;

                }

                match(input, Token.UP, null);
                // Tagged NEG_AUTH_RULE, so delegRule() never selects it even when the names match.
                rule = new AuthRule(IDENTIFIER5.getText(), s, t, c, Rule.NEG_AUTH_RULE);

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return rule;
    }

    // $ANTLR end "negAuthRule"

    // $ANTLR start "subject"
    public final Subject subject() throws RecognitionException {
        // Reads a single role or user node and turns it into a Subject. If neither kind of node
        // comes next, the error is caught below and the method returns null.
        Subject subject = null;

        CommonTree role = null;
        CommonTree user = null;

        try {
            int alt8 = 2;
            // One token of lookahead decides the kind: SUBJECT_ROLE selects the role branch and
            // SUBJECT_USER the user branch.
            int LA8_0 = input.LA(1);
            if (LA8_0 == SUBJECT_ROLE) {
                alt8 = 1;
            } else if (LA8_0 == SUBJECT_USER) {
                alt8 = 2;
            } else {
                NoViableAltException nvae = new NoViableAltException(
                        "77:1: subject returns [Subject subject] : ( ^( SUBJECT_ROLE role= IDENTIFIER ) | ^( SUBJECT_USER user= IDENTIFIER ) );",
                        8, 0, input);

                throw nvae;
            }

            switch (alt8) {
            case 1:
            {
                DmaplTree.this.match(input, SUBJECT_ROLE,
                        FOLLOW_SUBJECT_ROLE_in_subject329);

                // The identifier is the node's only child, so UP follows it directly.
                match(input, Token.DOWN, null);
                role = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_subject333);
                match(input, Token.UP, null);
                // Injection mode builds the subject without a role, so this path never calls
                // roleFinder and never needs it set.
                if (injectionMode) {
                    subject = new RoleSubject(null);
                } else {
                    // Role resolution happens here, during parsing, so the finder must already be
                    // able to answer at that point. The text of the identifier node is passed to
                    // it unchanged.
                    subject = new RoleSubject(roleFinder
                            .getRoleByName(role.getText()));
                }

            }
                break;
            case 2:
            {
                DmaplTree.this.match(input, SUBJECT_USER,
                        FOLLOW_SUBJECT_USER_in_subject345);

                match(input, Token.DOWN, null);
                user = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_subject349);
                match(input, Token.UP, null);
                // The user branch mirrors the role branch: a null user in injection mode,
                // otherwise a lookup of the identifier text.
                if (injectionMode) {
                    subject = new UserSubject(null);
                } else {
                    // The identifier text is passed as a user id to userFinder, in the same way
                    // the role branch passes its name to roleFinder.
                    subject = new UserSubject(userFinder
                            .getUserByUserId(user.getText()));
                }

            }
                break;

            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return subject;
    }

    // $ANTLR end "subject"

    // $ANTLR start "target"
    public final Target target() throws RecognitionException {
        // Dispatches to targetMethod or targetAnnotation and returns the result as the common
        // Target type. A relation target is not accepted here; it is read only through
        // targetRelation by the relation rules.
        Target target = null;

        MethodTarget m = null;

        AnnotationTarget a = null;

        try {
            int alt9 = 2;
            int LA9_0 = input.LA(1);
            // TARGET_METHOD and TARGET_ANNOTATION are the only accepted types. Anything else
            // throws, is reported below, and yields null.
            if (LA9_0 == TARGET_METHOD) {
                alt9 = 1;
            } else if (LA9_0 == TARGET_ANNOTATION) {
                alt9 = 2;
            } else {
                NoViableAltException nvae = new NoViableAltException(
                        "94:1: target returns [Target target] : (m= targetMethod | a= targetAnnotation );",
                        9, 0, input);

                throw nvae;
            }

            switch (alt9) {
            case 1:
            {
                pushFollow(FOLLOW_targetMethod_in_target373);
                m = targetMethod();
                _fsp--;

                target = m;

            }
                break;
            case 2:
            {
                pushFollow(FOLLOW_targetAnnotation_in_target382);
                a = targetAnnotation();
                _fsp--;

                target = a;

            }
                break;

            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return target;
    }

    // $ANTLR end "target"

    // $ANTLR start "targetRelation"
    public final RelationTarget targetRelation() throws RecognitionException {
        // Unwraps a TARGET_RELATION node around a dotted relation name into a RelationTarget.
        RelationTarget target = null;

        String relationName6 = null;

        try {
            {
                DmaplTree.this.match(input, TARGET_RELATION,
                        FOLLOW_TARGET_RELATION_in_targetRelation400);

                match(input, Token.DOWN, null);
                pushFollow(FOLLOW_relationName_in_targetRelation404);
                relationName6 = relationName();
                _fsp--;

                match(input, Token.UP, null);
                // relationName6 holds the already joined text, for example "A.b", so
                // RelationTarget receives a single string.
                target = new RelationTarget(relationName6);

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return target;
    }

    // $ANTLR end "targetRelation"

    // $ANTLR start "targetMethod"
    public final MethodTarget targetMethod() throws RecognitionException {
        // Children must arrive as class name, then method name, then argument list. The ARG_LIST
        // node itself is required even when it has no children.
        MethodTarget target = null;

        String c = null;

        String m = null;

        List<Parameter> a = null;

        try {
            {
                DmaplTree.this.match(input, TARGET_METHOD,
                        FOLLOW_TARGET_METHOD_in_targetMethod423);

                match(input, Token.DOWN, null);
                pushFollow(FOLLOW_className_in_targetMethod427);
                c = className();
                _fsp--;

                pushFollow(FOLLOW_methodName_in_targetMethod431);
                m = methodName();
                _fsp--;

                pushFollow(FOLLOW_argumentList_in_targetMethod435);
                a = argumentList();
                _fsp--;

                match(input, Token.UP, null);
                // The parameter list comes from argumentList() and is never null after a
                // successful match; it is empty when the method takes no arguments.
                target = new MethodTarget(c, m, a);

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return target;
    }

    // $ANTLR end "targetMethod"

    // $ANTLR start "targetAnnotation"
    public final AnnotationTarget targetAnnotation()
            throws RecognitionException {
        // Reads one annotation literal and keeps its text exactly as the node carries it.
        AnnotationTarget target = null;

        CommonTree ANNOTATION_LITERAL7 = null;

        try {
            {
                DmaplTree.this.match(input, TARGET_ANNOTATION,
                        FOLLOW_TARGET_ANNOTATION_in_targetAnnotation454);

                match(input, Token.DOWN, null);
                ANNOTATION_LITERAL7 = (CommonTree) DmaplTree.this.input
                        .LT(1);
                DmaplTree.this.match(input, ANNOTATION_LITERAL,
                        FOLLOW_ANNOTATION_LITERAL_in_targetAnnotation458);
                match(input, Token.UP, null);
                target = new AnnotationTarget(ANNOTATION_LITERAL7.getText());

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return target;
    }

    // $ANTLR end "targetAnnotation"

    // $ANTLR start "className"
    public final String className() throws RecognitionException {
        // Reads IDENTIFIER ('.' IDENTIFIER)* under a CLASS_NAME node and joins the texts of all
        // nodes, dots included.
        String className = null;

        CommonTree idToken = null;
        List idTokens = null;

        try {
            {
                DmaplTree.this.match(input, CLASS_NAME,
                        FOLLOW_CLASS_NAME_in_className477);

                match(input, Token.DOWN, null);
                idToken = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_className481);
                // On this first add the list is always null, so it is created here; the later null
                // checks find it already present.
                if (idTokens == null) {
                    idTokens = new ArrayList();
                }
                idTokens.add(idToken);

                // the '.' tokens are collected too, so the concatenation yields the dotted name
                loop10: do {
                    int alt10 = 2;
                    int LA10_0 = input.LA(1);
                    // Type 47 is the '.' literal, which is tokenNames[47]. Seeing a dot commits
                    // the loop to an identifier next, so a trailing dot is a recognition error.
                    if (LA10_0 == 47) {
                        alt10 = 1;
                    }

                    switch (alt10) {
                    case 1:
                    {
                        idToken = (CommonTree) DmaplTree.this.input
                                .LT(1);
                        DmaplTree.this.match(input, 47,
                                FOLLOW_47_in_className486);
                        if (idTokens == null) {
                            idTokens = new ArrayList();
                        }
                        idTokens.add(idToken);

                        idToken = (CommonTree) DmaplTree.this.input
                                .LT(1);
                        DmaplTree.this.match(input, IDENTIFIER,
                                FOLLOW_IDENTIFIER_in_className490);
                        if (idTokens == null) {
                            idTokens = new ArrayList();
                        }
                        idTokens.add(idToken);

                    }
                        break;

                    default:
                        break loop10;
                    }
                } while (true);

                match(input, Token.UP, null);

                // Each node's text is appended in match order. For example, nodes "pt", ".",
                // "ist", ".", "X" produce "pt.ist.X". With a single identifier the result is that
                // identifier's text alone.
                className = new String();
                for (Iterator iter = idTokens.iterator(); iter.hasNext();) {
                    idToken = (CommonTree) iter.next();
                    className = className.concat(idToken.getText());
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return className;
    }

    // $ANTLR end "className"

    // $ANTLR start "relationName"
    public final String relationName() throws RecognitionException {
        // Same pattern as className, under a RELATION_NAME node.
        String relationName = null;

        CommonTree idToken = null;
        List idTokens = null;

        try {
            {
                DmaplTree.this.match(input, RELATION_NAME,
                        FOLLOW_RELATION_NAME_in_relationName514);

                match(input, Token.DOWN, null);
                idToken = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_relationName518);
                if (idTokens == null) {
                    idTokens = new ArrayList();
                }
                idTokens.add(idToken);

                loop11: do {
                    int alt11 = 2;
                    int LA11_0 = input.LA(1);
                    if (LA11_0 == 47) {
                        alt11 = 1;
                    }

                    switch (alt11) {
                    case 1:
                    {
                        idToken = (CommonTree) DmaplTree.this.input
                                .LT(1);
                        DmaplTree.this.match(input, 47,
                                FOLLOW_47_in_relationName523);
                        if (idTokens == null) {
                            idTokens = new ArrayList();
                        }
                        idTokens.add(idToken);

                        idToken = (CommonTree) DmaplTree.this.input
                                .LT(1);
                        DmaplTree.this.match(input, IDENTIFIER,
                                FOLLOW_IDENTIFIER_in_relationName527);
                        if (idTokens == null) {
                            idTokens = new ArrayList();
                        }
                        idTokens.add(idToken);

                    }
                        break;

                    default:
                        break loop11;
                    }
                } while (true);

                match(input, Token.UP, null);

                // The concatenation is built the same way as in className. For example, "A", ".",
                // "b" produces "A.b".
                relationName = new String();
                for (Iterator iter = idTokens.iterator(); iter.hasNext();) {
                    idToken = (CommonTree) iter.next();
                    relationName = relationName.concat(idToken.getText());
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return relationName;
    }

    // $ANTLR end "relationName"

    // $ANTLR start "methodName"
    public final String methodName() throws RecognitionException {
        // A method name is a single identifier with no dotted parts.
        String methodName = null;

        CommonTree identifier = null;

        try {
            {
                DmaplTree.this.match(input, METHOD_NAME,
                        FOLLOW_METHOD_NAME_in_methodName552);

                match(input, Token.DOWN, null);
                identifier = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_methodName556);
                match(input, Token.UP, null);

                methodName = identifier.getText();

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return methodName;
    }

    // $ANTLR end "methodName"

    // $ANTLR start "argumentList"
    public final List<Parameter> argumentList() throws RecognitionException {
        // Reads pairs of identifiers under ARG_LIST and turns each pair into one Parameter.
        List<Parameter> argList = null;

        CommonTree arg = null;
        List argTokens = null;

        try {
            {
                DmaplTree.this.match(input, ARG_LIST,
                        FOLLOW_ARG_LIST_in_argumentList577);

                // A childless ARG_LIST has no DOWN after it, so DOWN and UP are matched only when
                // arguments exist. Otherwise argTokens stays null and an empty list results.
                if (input.LA(1) == Token.DOWN) {
                    match(input, Token.DOWN, null);
                    loop12: do {
                        int alt12 = 2;
                        int LA12_0 = input.LA(1);
                        // Each pass consumes two IDENTIFIER nodes, so an odd number of children
                        // makes the second match fail.
                        if (LA12_0 == IDENTIFIER) {
                            alt12 = 1;
                        }

                        switch (alt12) {
                        case 1:
                        {
                            arg = (CommonTree) DmaplTree.this.input
                                    .LT(1);
                            DmaplTree.this
                                    .match(input, IDENTIFIER,
                                            FOLLOW_IDENTIFIER_in_argumentList582);
                            if (argTokens == null) {
                                argTokens = new ArrayList();
                            }
                            argTokens.add(arg);

                            arg = (CommonTree) DmaplTree.this.input
                                    .LT(1);
                            DmaplTree.this
                                    .match(input, IDENTIFIER,
                                            FOLLOW_IDENTIFIER_in_argumentList586);
                            if (argTokens == null) {
                                argTokens = new ArrayList();
                            }
                            argTokens.add(arg);

                        }
                            break;

                        default:
                            break loop12;
                        }
                    } while (true);

                    match(input, Token.UP, null);
                }

                // tokens come in pairs, one parameter per pair
                argList = new ArrayList();
                if (argTokens != null) {
                    // i steps by 2, with the first token of each pair going to Parameter's first
                    // argument and the second to its second. For example, tokens a, b, c, d give
                    // Parameter(a, b) and Parameter(c, d). The position of a Parameter in this
                    // list is what ticketInvocation records as a parameter index.
                    for (int i = 0; i < argTokens.size(); i += 2) {
                        argList.add(new Parameter(((CommonTree) argTokens
                                .get(i)).getText(), ((CommonTree) argTokens
                                .get(i + 1)).getText()));
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return argList;
    }

    // $ANTLR end "argumentList"

    // $ANTLR start "constraint"
    public final Constraint constraint() throws RecognitionException {
        // Reads one constraint literal under a CONSTRAINT node. The text is wrapped unparsed in a
        // BeanShellConstraint, so this parser does not check its syntax.
        Constraint constraint = null;

        CommonTree c = null;

        try {
            {
                DmaplTree.this.match(input, CONSTRAINT,
                        FOLLOW_CONSTRAINT_in_constraint609);

                match(input, Token.DOWN, null);
                c = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, CONSTRAINT_LITERAL,
                        FOLLOW_CONSTRAINT_LITERAL_in_constraint613);
                match(input, Token.UP, null);

                constraint = new BeanShellConstraint(c.getText());

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return constraint;
    }

    // $ANTLR end "constraint"

    // $ANTLR start "amplificationRule"
    public final AmplificationRule amplificationRule()
            throws RecognitionException {
        // The expected subtree is AMP_RULE, DOWN, an optional name identifier, a method target, an
        // optional subject, one or more ticket invocations, then UP.
        AmplificationRule amplificationRule = null;

        CommonTree n = null;
        MethodTarget m = null;

        Subject s = null;

        TicketPrototype t = null;

        try {
            {
                DmaplTree.this.match(input, AMP_RULE,
                        FOLLOW_AMP_RULE_in_amplificationRule633);

                match(input, Token.DOWN, null);
                int alt13 = 2;
                int LA13_0 = input.LA(1);
                // The only required child that can come first is TARGET_METHOD, so an IDENTIFIER
                // in first position must be the optional name.
                if (LA13_0 == IDENTIFIER) {
                    alt13 = 1;
                }
                switch (alt13) {
                case 1:
                {
                    n = (CommonTree) DmaplTree.this.input.LT(1);
                    DmaplTree.this.match(input, IDENTIFIER,
                            FOLLOW_IDENTIFIER_in_amplificationRule637);

                }
                    break;

                }

                // The method target is read before the tickets because ticketInvocation resolves
                // each ticket argument against this target's parameters.
                pushFollow(FOLLOW_targetMethod_in_amplificationRule642);
                m = targetMethod();
                _fsp--;

                int alt14 = 2;
                int LA14_0 = input.LA(1);
                // Both subject kinds, 6 and 7, count as the start of the optional subject.
                // Anything else leaves s null.
                if ((LA14_0 >= SUBJECT_USER && LA14_0 <= SUBJECT_ROLE)) {
                    alt14 = 1;
                }
                switch (alt14) {
                case 1:
                {
                    pushFollow(FOLLOW_subject_in_amplificationRule646);
                    s = subject();
                    _fsp--;

                }
                    break;

                }

                // Ticket copies are kept in source order, one per invocation node.
                List<TicketPrototype> ticketList = new ArrayList<TicketPrototype>();
                int cnt15 = 0;
                loop15: do {
                    int alt15 = 2;
                    int LA15_0 = input.LA(1);
                    if (LA15_0 == TICKET_INV) {
                        alt15 = 1;
                    }

                    switch (alt15) {
                    case 1:
                    {
                        pushFollow(FOLLOW_ticketInvocation_in_amplificationRule651);
                        // The IllegalArgumentException that ticketInvocation throws is not a
                        // RecognitionException. It bypasses the catch here and in rule() and
                        // policy(), so one bad invocation ends the whole parse.
                        t = ticketInvocation(m);
                        _fsp--;
                        ticketList.add(t);

                    }
                        break;

                    default:
                        // The loop leaves normally only after at least one invocation. With none,
                        // cnt15 is 0, an EarlyExitException is thrown, the catch below reports it,
                        // and the method returns null.
                        if (cnt15 >= 1) {
                            break loop15;
                        }
                        EarlyExitException eee = new EarlyExitException(15,
                                input);
                        throw eee;
                    }
                    cnt15++;
                } while (true);

                match(input, Token.UP, null);

                // An unnamed amplification rule gets a null name instead of an empty one.
                if (n == null) {
                    amplificationRule = new AmplificationRule(null, s, m,
                            ticketList);
                } else {
                    amplificationRule = new AmplificationRule(n.getText(), s,
                            m, ticketList);
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return amplificationRule;
    }

    // $ANTLR end "amplificationRule"

    // $ANTLR start "ticketDecl"
    public final TicketPrototype ticketDecl() throws RecognitionException {
        // The expected subtree is TICKET_DECL, DOWN, a name, an argument list, a target, an
        // optional constraint, then UP. The result is a prototype that invocations copy later.
        TicketPrototype ticket = null;

        CommonTree id = null;
        List<Parameter> a = null;

        Target t = null;

        Constraint c = null;

        try {
            {
                DmaplTree.this.match(input, TICKET_DECL,
                        FOLLOW_TICKET_DECL_in_ticketDecl676);

                match(input, Token.DOWN, null);
                id = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_ticketDecl680);
                pushFollow(FOLLOW_argumentList_in_ticketDecl684);
                // The declared parameters fix the ticket's arity. ticketInvocation binds them by
                // position.
                a = argumentList();
                _fsp--;

                pushFollow(FOLLOW_target_in_ticketDecl688);
                t = target();
                _fsp--;

                int alt16 = 2;
                int LA16_0 = input.LA(1);
                if (LA16_0 == CONSTRAINT) {
                    alt16 = 1;
                }
                switch (alt16) {
                case 1:
                {
                    pushFollow(FOLLOW_constraint_in_ticketDecl692);
                    c = constraint();
                    _fsp--;

                }
                    break;

                }

                match(input, Token.UP, null);
                // The constructor takes target and constraint before the parameters, which is the
                // reverse of the order in which they were read.
                ticket = new TicketPrototype(id.getText(), t, c, a);

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return ticket;
    }

    // $ANTLR end "ticketDecl"

    // $ANTLR start "ticketInvocation"
    public final TicketPrototype ticketInvocation(MethodTarget methodTarget)
            throws RecognitionException {
        // Builds a per-invocation copy of a declared ticket and binds each of its parameters to a
        // parameter of the surrounding method.
        TicketPrototype ticket = null;

        CommonTree id = null;
        List<String> args = null;

        try {
            {
                DmaplTree.this.match(input, TICKET_INV,
                        FOLLOW_TICKET_INV_in_ticketInvocation714);

                match(input, Token.DOWN, null);
                id = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_ticketInvocation718);
                pushFollow(FOLLOW_ticketArgs_in_ticketInvocation722);
                args = ticketArgs();
                _fsp--;

                match(input, Token.UP, null);

                // The lookup sees only tickets whose declarations rule() has already stored. A
                // ticket given before it is declared therefore throws, and that exception is not
                // caught by this parser.
                TicketPrototype declared = tickets.get(id.getText());
                if (declared == null) {
                    throw new IllegalArgumentException("Ticket " + id.getText()
                            + " is not declared before it is given.");
                }
                // each invocation binds its own copy of the declared parameters
                ticket = new TicketPrototype(declared.getName(), declared.getTarget(),
                        declared.getConstraint(), declared.clone().getParameters());
                // Ticket argument i binds declared parameter i. "receiver" gets -1; any other name
                // gets the index of the first method parameter whose getName() it matches. For
                // example, method parameters (x, y) and arguments (y, receiver) set the values to
                // 1 and -1.
                for (int i = 0; i < args.size(); i++) {
                    // String.matches compares the whole string against a regex. For plain
                    // identifiers this acts as equality, so "receiver" is matched only as that
                    // exact word.
                    if (!args.get(i).matches("receiver")) {
                        boolean found = false;
                        for (int j = 0; j < methodTarget.getParameters().size(); j++) {
                            // Here the method parameter's name is the regex and the ticket
                            // argument is the text tested against it, so for identifier names this
                            // is an exact whole-name match.
                            if (args.get(i).matches(
                                    methodTarget.getParameters().get(j)
                                            .getName())) {
                                ticket.getParameters().get(i).setValue(j);
                                found = true;
                                // The search stops at the first matching method parameter, so a
                                // name that occurs twice binds to its first index.
                                break;
                            }
                        }
                        if (!found) {
                            // This exception is not a RecognitionException and leaves the parser
                            // uncaught. The message uses methodTarget's string form.
                            throw new IllegalArgumentException("Ticket argument " + args.get(i)
                                    + " names no parameter of " + methodTarget);
                        }
                    } else {
                        // special case for receiver
                        ticket.getParameters().get(i).setValue(-1);
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return ticket;
    }

    // $ANTLR end "ticketInvocation"

    // $ANTLR start "ticketArgs"
    public final List<String> ticketArgs() throws RecognitionException {
        // Reads zero or more IDENTIFIER nodes under TICKET_ARG_LIST and returns their texts in
        // order. On success the result is never null and is empty when there are no children.
        List<String> arguments = null;

        CommonTree id = null;
        List idTokens = null;

        try {
            {
                DmaplTree.this.match(input, TICKET_ARG_LIST,
                        FOLLOW_TICKET_ARG_LIST_in_ticketArgs742);

                // A TICKET_ARG_LIST without children has no DOWN after it, so the loop and its UP
                // are skipped.
                if (input.LA(1) == Token.DOWN) {
                    match(input, Token.DOWN, null);
                    loop17: do {
                        int alt17 = 2;
                        int LA17_0 = input.LA(1);
                        if (LA17_0 == IDENTIFIER) {
                            alt17 = 1;
                        }

                        switch (alt17) {
                        case 1:
                        {
                            id = (CommonTree) DmaplTree.this.input.LT(1);
                            DmaplTree.this
                                    .match(input, IDENTIFIER,
                                            FOLLOW_IDENTIFIER_in_ticketArgs746);
                            if (idTokens == null) {
                                idTokens = new ArrayList();
                            }
                            idTokens.add(id);

                        }
                            break;

                        default:
                            break loop17;
                        }
                    } while (true);

                    match(input, Token.UP, null);
                }

                arguments = new ArrayList<String>();
                if (idTokens != null) {
                    for (int i = 0; i < idTokens.size(); i++) {
                        arguments.add(((CommonTree) idTokens.get(i)).getText());
                    }
                }

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return arguments;
    }

    // $ANTLR end "ticketArgs"

    // $ANTLR start "delegRule"
    public final DelegRule delegRule() throws RecognitionException {
        // The expected subtree is DELEG, DOWN, an optional name, an access-token identifier, an
        // optional grantor, a grantee, an optional method target, an optional constraint, an
        // optional validity, then UP.
        DelegRule delegRule = null;

        CommonTree name = null;
        CommonTree accessToken = null;
        Subject tor = null;

        Subject tee = null;

        MethodTarget t = null;

        Constraint c = null;

        Constraint v = null;

        try {
            {
                DmaplTree.this.match(input, DELEG,
                        FOLLOW_DELEG_in_delegRule768);

                match(input, Token.DOWN, null);
                // the optional name is present only when two identifiers follow
                int alt18 = 2;
                int LA18_0 = input.LA(1);
                if (LA18_0 == IDENTIFIER) {
                    // A second lookahead is needed because the name and the access token are both
                    // IDENTIFIER. For example, "d1 r1 GRANTEE…" gives name d1 and token r1, while
                    // "r1 GRANTEE…" leaves name null and takes r1 as the token.
                    int LA18_1 = input.LA(2);
                    if (LA18_1 == IDENTIFIER) {
                        alt18 = 1;
                    }
                }
                switch (alt18) {
                case 1:
                {
                    name = (CommonTree) DmaplTree.this.input.LT(1);
                    DmaplTree.this.match(input, IDENTIFIER,
                            FOLLOW_IDENTIFIER_in_delegRule772);

                }
                    break;

                }

                accessToken = (CommonTree) DmaplTree.this.input.LT(1);
                // The access token is mandatory and names the allow rule being delegated.
                DmaplTree.this.match(input, IDENTIFIER,
                        FOLLOW_IDENTIFIER_in_delegRule777);
                int alt19 = 2;
                int LA19_0 = input.LA(1);
                // The grantor is optional and stays null when absent. The grantee after it is
                // required.
                if (LA19_0 == GRANTOR) {
                    alt19 = 1;
                }
                switch (alt19) {
                case 1:
                {
                    pushFollow(FOLLOW_grantor_in_delegRule781);
                    tor = grantor();
                    _fsp--;

                }
                    break;

                }

                pushFollow(FOLLOW_grantee_in_delegRule786);
                tee = grantee();
                _fsp--;

                int alt20 = 2;
                int LA20_0 = input.LA(1);
                // Only a method target is accepted here, not an annotation.
                if (LA20_0 == TARGET_METHOD) {
                    alt20 = 1;
                }
                switch (alt20) {
                case 1:
                {
                    pushFollow(FOLLOW_targetMethod_in_delegRule790);
                    t = targetMethod();
                    _fsp--;

                }
                    break;

                }

                int alt21 = 2;
                int LA21_0 = input.LA(1);
                if (LA21_0 == CONSTRAINT) {
                    alt21 = 1;
                }
                switch (alt21) {
                case 1:
                {
                    pushFollow(FOLLOW_constraint_in_delegRule795);
                    c = constraint();
                    _fsp--;

                }
                    break;

                }

                int alt22 = 2;
                int LA22_0 = input.LA(1);
                // VALID introduces a validity constraint. It is read by validity(), and its text
                // is kept separately from the ordinary constraint c.
                if (LA22_0 == VALID) {
                    alt22 = 1;
                }
                switch (alt22) {
                case 1:
                {
                    pushFollow(FOLLOW_validity_in_delegRule800);
                    v = validity();
                    _fsp--;

                }
                    break;

                }

                match(input, Token.UP, null);
                AuthRule authRule = null;
                // Only allow rules already in policyRules are considered. The loop does not break,
                // so if several allow rules share the name, the last one in the set's iteration
                // order wins; that order is unspecified.
                for (Rule r : policyRules) {
                    // The type check runs before the name comparison, so rules with a null name
                    // that are not allow rules are never compared.
                    if (r.getRuleType() == Rule.POS_AUTH_RULE
                            && r.getName().equals(accessToken.getText())) {
                        authRule = (AuthRule) r;
                    }
                }
                if (authRule == null) {
                    // Not caught by this parser. A delegation placed before its allow rule, or
                    // naming a deny rule, aborts the whole parse.
                    throw new IllegalArgumentException("Allow rule " + accessToken.getText()
                            + " is not declared before its delegation.");
                }
                // The optional name maps to null when absent, and the rule is always built as a
                // positive delegation of the allow rule that was found.
                delegRule = new DelegRule(name == null ? null : name.getText(),
                        DelegRule.POSITIVE_DELEG_RULE, authRule, tor, tee, t,
                        c, v, 0);

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return delegRule;
    }

    // $ANTLR end "delegRule"

    // $ANTLR start "grantor"
    public final Subject grantor() throws RecognitionException {
        // Unwraps a GRANTOR node around one subject. If the subject cannot be read, the error is
        // reported inside subject(), which returns null, and this method passes that null on.
        Subject grantor = null;

        Subject s = null;

        try {
            {
                DmaplTree.this.match(input, GRANTOR,
                        FOLLOW_GRANTOR_in_grantor822);

                match(input, Token.DOWN, null);
                pushFollow(FOLLOW_subject_in_grantor826);
                s = subject();
                _fsp--;

                match(input, Token.UP, null);
                grantor = s;

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return grantor;
    }

    // $ANTLR end "grantor"

    // $ANTLR start "grantee"
    public final Subject grantee() throws RecognitionException {
        // Unwraps a GRANTEE node around one subject, in the same way as grantor.
        Subject grantee = null;

        Subject s = null;

        try {
            {
                DmaplTree.this.match(input, GRANTEE,
                        FOLLOW_GRANTEE_in_grantee846);

                match(input, Token.DOWN, null);
                pushFollow(FOLLOW_subject_in_grantee850);
                s = subject();
                _fsp--;

                match(input, Token.UP, null);
                grantee = s;

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return grantee;
    }

    // $ANTLR end "grantee"

    // $ANTLR start "validity"
    public final Constraint validity() throws RecognitionException {
        // Same structure as constraint() but rooted at VALID. The literal becomes a
        // BeanShellConstraint without being parsed here.
        Constraint constraint = null;

        CommonTree c = null;

        try {
            {
                DmaplTree.this.match(input, VALID, FOLLOW_VALID_in_validity870);

                match(input, Token.DOWN, null);
                c = (CommonTree) DmaplTree.this.input.LT(1);
                DmaplTree.this.match(input, CONSTRAINT_LITERAL,
                        FOLLOW_CONSTRAINT_LITERAL_in_validity874);
                match(input, Token.UP, null);

                constraint = new BeanShellConstraint(c.getText());

            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
        } finally {
        }
        return constraint;
    }

    // $ANTLR end "validity"

    public static final BitSet FOLLOW_rule_in_policy48 = new BitSet(new long[] {
            0x000000000E140232L });
    /**
     * Each follow set lists the token types that may come after the named element at that point in
     * the tree. The runtime consults them through pushFollow and match only to resynchronise after
     * an error, so they must stay in step with the tree shapes matched above.
     */
    public static final BitSet FOLLOW_posAuthRule_in_rule65 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_negAuthRule_in_rule75 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_amplificationRule_in_rule85 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_delegRule_in_rule94 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_ticketDecl_in_rule106 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_changeRelationRule_in_rule116 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_addRelationRule_in_rule126 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_removeRelationRule_in_rule136 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_CHANGE_RELATION_RULE_in_changeRelationRule155 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_changeRelationRule157 = new BitSet(
            new long[] { 0x00000000000000C0L });
    public static final BitSet FOLLOW_subject_in_changeRelationRule161 = new BitSet(
            new long[] { 0x0000000000000800L });
    public static final BitSet FOLLOW_targetRelation_in_changeRelationRule165 = new BitSet(
            new long[] { 0x0000000000001008L });
    public static final BitSet FOLLOW_constraint_in_changeRelationRule169 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_ADD_RELATION_RULE_in_addRelationRule190 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_addRelationRule192 = new BitSet(
            new long[] { 0x00000000000000C0L });
    public static final BitSet FOLLOW_subject_in_addRelationRule196 = new BitSet(
            new long[] { 0x0000000000000800L });
    public static final BitSet FOLLOW_targetRelation_in_addRelationRule200 = new BitSet(
            new long[] { 0x0000000000001008L });
    public static final BitSet FOLLOW_constraint_in_addRelationRule204 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_REMOVE_RELATION_RULE_in_removeRelationRule225 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_removeRelationRule227 = new BitSet(
            new long[] { 0x00000000000000C0L });
    public static final BitSet FOLLOW_subject_in_removeRelationRule231 = new BitSet(
            new long[] { 0x0000000000000800L });
    public static final BitSet FOLLOW_targetRelation_in_removeRelationRule235 = new BitSet(
            new long[] { 0x0000000000001008L });
    public static final BitSet FOLLOW_constraint_in_removeRelationRule239 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_ALLOW_in_posAuthRule259 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_posAuthRule261 = new BitSet(
            new long[] { 0x00000000000000C0L });
    public static final BitSet FOLLOW_subject_in_posAuthRule265 = new BitSet(
            new long[] { 0x0000000000000500L });
    public static final BitSet FOLLOW_target_in_posAuthRule269 = new BitSet(
            new long[] { 0x0000000000001008L });
    public static final BitSet FOLLOW_constraint_in_posAuthRule273 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_DENY_in_negAuthRule294 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_negAuthRule296 = new BitSet(
            new long[] { 0x00000000000000C0L });
    public static final BitSet FOLLOW_subject_in_negAuthRule300 = new BitSet(
            new long[] { 0x0000000000000500L });
    public static final BitSet FOLLOW_target_in_negAuthRule304 = new BitSet(
            new long[] { 0x0000000000001008L });
    public static final BitSet FOLLOW_constraint_in_negAuthRule308 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_SUBJECT_ROLE_in_subject329 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_subject333 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_SUBJECT_USER_in_subject345 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_subject349 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_targetMethod_in_target373 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_targetAnnotation_in_target382 = new BitSet(
            new long[] { 0x0000000000000002L });
    public static final BitSet FOLLOW_TARGET_RELATION_in_targetRelation400 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_relationName_in_targetRelation404 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_TARGET_METHOD_in_targetMethod423 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_className_in_targetMethod427 = new BitSet(
            new long[] { 0x0000000000004000L });
    public static final BitSet FOLLOW_methodName_in_targetMethod431 = new BitSet(
            new long[] { 0x0000000000010000L });
    public static final BitSet FOLLOW_argumentList_in_targetMethod435 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_TARGET_ANNOTATION_in_targetAnnotation454 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_ANNOTATION_LITERAL_in_targetAnnotation458 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_CLASS_NAME_in_className477 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_className481 = new BitSet(
            new long[] { 0x0000800000000008L });
    public static final BitSet FOLLOW_47_in_className486 = new BitSet(
            new long[] { 0x0000000010000000L });
    public static final BitSet FOLLOW_IDENTIFIER_in_className490 = new BitSet(
            new long[] { 0x0000800000000008L });
    public static final BitSet FOLLOW_RELATION_NAME_in_relationName514 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_relationName518 = new BitSet(
            new long[] { 0x0000800000000008L });
    public static final BitSet FOLLOW_47_in_relationName523 = new BitSet(
            new long[] { 0x0000000010000000L });
    public static final BitSet FOLLOW_IDENTIFIER_in_relationName527 = new BitSet(
            new long[] { 0x0000800000000008L });
    public static final BitSet FOLLOW_METHOD_NAME_in_methodName552 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_methodName556 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_ARG_LIST_in_argumentList577 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_argumentList582 = new BitSet(
            new long[] { 0x0000000010000000L });
    public static final BitSet FOLLOW_IDENTIFIER_in_argumentList586 = new BitSet(
            new long[] { 0x0000000010000008L });
    public static final BitSet FOLLOW_CONSTRAINT_in_constraint609 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_CONSTRAINT_LITERAL_in_constraint613 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_AMP_RULE_in_amplificationRule633 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_amplificationRule637 = new BitSet(
            new long[] { 0x0000000000000100L });
    public static final BitSet FOLLOW_targetMethod_in_amplificationRule642 = new BitSet(
            new long[] { 0x00000000000800C0L });
    public static final BitSet FOLLOW_subject_in_amplificationRule646 = new BitSet(
            new long[] { 0x0000000000080000L });
    public static final BitSet FOLLOW_ticketInvocation_in_amplificationRule651 = new BitSet(
            new long[] { 0x0000000000080008L });
    public static final BitSet FOLLOW_TICKET_DECL_in_ticketDecl676 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_ticketDecl680 = new BitSet(
            new long[] { 0x0000000000010000L });
    public static final BitSet FOLLOW_argumentList_in_ticketDecl684 = new BitSet(
            new long[] { 0x0000000000000500L });
    public static final BitSet FOLLOW_target_in_ticketDecl688 = new BitSet(
            new long[] { 0x0000000000001008L });
    public static final BitSet FOLLOW_constraint_in_ticketDecl692 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_TICKET_INV_in_ticketInvocation714 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_ticketInvocation718 = new BitSet(
            new long[] { 0x0000000000020000L });
    public static final BitSet FOLLOW_ticketArgs_in_ticketInvocation722 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_TICKET_ARG_LIST_in_ticketArgs742 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_ticketArgs746 = new BitSet(
            new long[] { 0x0000000010000008L });
    public static final BitSet FOLLOW_DELEG_in_delegRule768 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_IDENTIFIER_in_delegRule772 = new BitSet(
            new long[] { 0x0000000010000000L });
    public static final BitSet FOLLOW_IDENTIFIER_in_delegRule777 = new BitSet(
            new long[] { 0x0000000000600000L });
    public static final BitSet FOLLOW_grantor_in_delegRule781 = new BitSet(
            new long[] { 0x0000000000400000L });
    public static final BitSet FOLLOW_grantee_in_delegRule786 = new BitSet(
            new long[] { 0x0000000000801108L });
    public static final BitSet FOLLOW_targetMethod_in_delegRule790 = new BitSet(
            new long[] { 0x0000000000801008L });
    public static final BitSet FOLLOW_constraint_in_delegRule795 = new BitSet(
            new long[] { 0x0000000000800008L });
    public static final BitSet FOLLOW_validity_in_delegRule800 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_GRANTOR_in_grantor822 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_subject_in_grantor826 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_GRANTEE_in_grantee846 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_subject_in_grantee850 = new BitSet(
            new long[] { 0x0000000000000008L });
    public static final BitSet FOLLOW_VALID_in_validity870 = new BitSet(
            new long[] { 0x0000000000000004L });
    public static final BitSet FOLLOW_CONSTRAINT_LITERAL_in_validity874 = new BitSet(
            new long[] { 0x0000000000000008L });

}

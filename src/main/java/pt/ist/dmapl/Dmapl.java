package pt.ist.dmapl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;

/**
 * 
 * This class exposes the interfaces for parsing a source file and invoking the
 * loading of the rules
 * 
 */
public class Dmapl {

    /**
     * Returns a parser for a given file containing access control policies
     * 
     * @param file
     * The DMAPL file to parse
     * 
     * @return The initialized DmaplParser
     * 
     * @throws IOException
     * 
     */
    public static DmaplParser getParserFromFile(String file) throws IOException {

	File inFile = new File(file);
	FileInputStream inStream = null;
	try {
	    inStream = new FileInputStream(inFile);
	} catch (FileNotFoundException fnfe) {
	    System.out.println("Access control policy file not found: "
		    + inFile.getAbsolutePath());
	    throw fnfe;
	}
	ANTLRInputStream input = new ANTLRInputStream(inStream);
	DmaplLexer lexer = new DmaplLexer(input);
	CommonTokenStream tokens = new CommonTokenStream(lexer);
	return new DmaplParser(tokens);
    }

    /**
     * Returns an ArrayList containing the rules defined in a given file. It
     * is a convenience method for getParserFromFile followed by
     * parser.policy(). The caller of this method is responsible for having a
     * try/catch statement encapsulating it, handle the exceptions thrown and
     * parse the ArrayList to get the Rules and eventual Tickets.
     * 
     * @param file
     * @return ArrayList<Object> whose first element is the set of rules
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Object> loadRulesFromFile(String file, UserFinder userFinder, RoleFinder roleFinder, boolean injection)
    throws Exception {
	DmaplParser.policy_return policyResult = Dmapl.getParserFromFile(file).policy();
	CommonTree tree = (CommonTree) policyResult.getTree();
	CommonTreeNodeStream nodes = new CommonTreeNodeStream(tree);
	DmaplTree walker = new DmaplTree(nodes);
	walker.setFinder(userFinder, roleFinder);
	if (injection) { walker.setInjectionMode(); }
	return walker.policy();
    }

}

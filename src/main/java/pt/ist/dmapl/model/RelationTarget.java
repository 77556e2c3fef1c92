/*
 * Target naming a relation. Only matches(String) can succeed; both method-matching forms always
 * return false.
 */
package pt.ist.dmapl.model;

import java.util.List;

public class RelationTarget extends Target {
	
	private String relationName;
	
	public RelationTarget(String relationName) {
		super(RELATION_TARGET);
		this.relationName = relationName;
	}
	
	public String getRelationName() {
		return relationName;
	}

	@Override
	public boolean matches(String className, String methodName,
			List<Parameter> args, List<String> annotations) {
		return false;
	}
	
	@Override
	public String toString() {
		return relationName;
	}

	public boolean matches(String relation) {

		// drop the segment before the last name, e.g. "pkg.Class.rel" -> "pkg.rel"
		StringBuilder s = new StringBuilder(relation);
		
		int i = s.lastIndexOf(".");
		int j = s.lastIndexOf(".",i-1);
		
		// With a single dot, such as Class.rel, i is 5 and j becomes 0, so the delete leaves .rel
		// and the next step strips the dot, giving rel.
		if (j < 0) j = 0;
		
		s.delete(j,i);
				
		if (s.toString().startsWith(".")) {
			s.deleteCharAt(0);
		}
		
		
		// The reduced name must equal relationName exactly, case included.
		if (s.toString().compareTo(relationName) == 0) {
			return true;
		}
		
		return false;
	}

	@Override
	public boolean matches(String methodName, Object receiver,
			Class[] argTypes, Object[] arguments, List<String> annotations) {
		return false;
	}
}

/*
 * Holds one named parameter with an optional type and a value that can be set after construction;
 * an omitted type or value stays null.
 */
package pt.ist.dmapl.model;

public class Parameter {

	private String type;
	private String name;
	private Object value;

	public Parameter(String type, String name) {
		this(type, name, null);
	}

	public Parameter(String name, Object value) {
		this(null, name, value);
	}

	public Parameter(String type, String name, Object value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}

	public String getType() { return type; }
	public String getName() { return name; }
	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }

	/**
	 * A missing type prints as null, e.g. name grade with value 15 and no type gives "null grade =
	 * 15".
	 */
	public String toString() {
		return type + " " + name + " = " + value;
	}
}

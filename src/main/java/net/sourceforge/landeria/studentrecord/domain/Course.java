/*
 * Declares a domain class with no fields, constructors or methods of its own.
 */
package net.sourceforge.landeria.studentrecord.domain;

public class Course {

}

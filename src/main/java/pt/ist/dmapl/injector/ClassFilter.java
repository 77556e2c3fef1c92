/*
 * Filters file listings using only each entry's directory flag and its name.
 */
package pt.ist.dmapl.injector;

import java.io.File;
import java.io.FileFilter;

/**
 * Keeps directories and class files.
 */
public class ClassFilter implements FileFilter {

	public boolean accept(File file) {
		// The suffix test is case-sensitive: "Foo.class" passes but "Foo.CLASS" fails.
		return file.isDirectory() || file.getName().endsWith(".class");
	}
}

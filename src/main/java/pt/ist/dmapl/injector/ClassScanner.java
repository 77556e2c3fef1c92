/*
 * Walks a directory tree and turns each file accepted by ClassFilter into a dotted class name,
 * using the subdirectory names below the root as the package prefix.
 */
package pt.ist.dmapl.injector;

import java.io.File;
import java.util.ArrayList;

public class ClassScanner {

	
	private static final ClassFilter classFilter = new ClassFilter();
	
	public static ArrayList<String> getClasses(String dirname) {
		
		File dir = new File(dirname);

		return getClassesAux(dir, "");
	}
	
	private static ArrayList<String> getClassesAux(File dir, String pack) {
		
		ArrayList<String> classes = new ArrayList<String>();
		File[] files = dir.listFiles(classFilter);
		
		for (int i = 0; i < files.length; i++) {
			if(files[i].isDirectory()) {
				classes.addAll(getClassesAux(files[i], pack.concat(files[i].getName() + ".")));
			} else {
				String fileName = files[i].getName();
				// Keeps the name up to its last dot, so Foo.class found under a/b becomes a.b.Foo.
				classes.add(pack.concat(fileName.substring(0, fileName.lastIndexOf("."))));
			}
		}		
		return classes;
	}	
}

/*
 * Single-method contract for formatting a given file, allowed to fail with IOException.
 */
package alnetro.realisticphysics.internal.util.io.format;

import java.io.File;
import java.io.IOException;

public interface FileFormatter {
	
	void format(File file) throws IOException;
	
}

/*
 * Logging contract with five levels, each taking either a plain message or a message plus varargs
 * arguments whose formatting the implementation decides.
 */
package alnetro.realisticphysics.internal.util.logging;

public interface ModLogger {
	
	void trace(String message);
	
	void debug(String message);
	
	void info(String message);
	
	void warn(String message);
	
	void error(String message);
	
	void trace(String message, Object ...args);

	void debug(String message, Object ...args);
	
	void info(String message, Object ...args);
	
	void warn(String message, Object ...args);
	
	void error(String message, Object ...args);

}

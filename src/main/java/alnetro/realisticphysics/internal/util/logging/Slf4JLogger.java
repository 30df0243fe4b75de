/*
 * Adapts the mod's logger interface to an SLF4J Logger given at construction, forwarding each call
 * to the SLF4J method of the same level.
 */
package alnetro.realisticphysics.internal.util.logging;

import org.slf4j.Logger;

/**
 * Passes each message, with its {} arguments, to an SLF4J logger.
 */
public class Slf4JLogger implements ModLogger {

	private final Logger logger;

	public Slf4JLogger(Logger logger) {
		this.logger = logger;
	}

	@Override
	public void trace(String message) {
		logger.trace(message);
	}

	@Override
	public void debug(String message) {
		logger.debug(message);
	}

	@Override
	public void info(String message) {
		logger.info(message);
	}

	@Override
	public void warn(String message) {
		logger.warn(message);
	}

	@Override
	public void error(String message) {
		logger.error(message);
	}

	@Override
	public void trace(String message, Object... args) {
		// SLF4J fills each {} with the next argument in turn; the single-argument forms above pass
		// the message unformatted, so braces there print as written.
		logger.trace(message, args);
	}

	@Override
	public void debug(String message, Object... args) {
		logger.debug(message, args);
	}

	@Override
	public void info(String message, Object... args) {
		logger.info(message, args);
	}

	@Override
	public void warn(String message, Object... args) {
		logger.warn(message, args);
	}

	@Override
	public void error(String message, Object... args) {
		logger.error(message, args);
	}

}

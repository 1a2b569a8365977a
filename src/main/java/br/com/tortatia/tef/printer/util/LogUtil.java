/*
 * Logs error messages and exception stack traces at SEVERE level through the JDK global logger.
 */
package br.com.tortatia.tef.printer.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class LogUtil {
	
	private final Logger logger;
	
	public void error(String error) {
		logger.log(Level.SEVERE, error);
	}
	
	public void handle(Throwable e) {
		logger.log(Level.SEVERE, ExceptionUtils.getStackTrace(e));
	}
	
	private LogUtil() {
		this.logger = Logger.getGlobal();
	}
	
	/**
	 * Each call returns a new instance wrapping the same global logger.
	 */
	public static LogUtil getInstance() {
		return new LogUtil();
	}
	
}

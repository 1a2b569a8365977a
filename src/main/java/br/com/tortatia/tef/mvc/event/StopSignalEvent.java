/*
 * Event handed to each StopSignalListener when the application is told to stop; its source is the
 * shared application context.
 */
package br.com.tortatia.tef.mvc.event;

import br.com.tortatia.tef.mvc.context.TefAppContext;

import java.util.EventObject;

public class StopSignalEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public StopSignalEvent(TefAppContext context) {
		super(context);
	}

}

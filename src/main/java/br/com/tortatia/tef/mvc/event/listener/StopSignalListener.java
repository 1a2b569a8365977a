/*
 * Callback for code that must react when the application stop signal is sent.
 */
package br.com.tortatia.tef.mvc.event.listener;

import br.com.tortatia.tef.mvc.event.StopSignalEvent;

public interface StopSignalListener {
	
	public void onStopSignalReceived(StopSignalEvent evt);

}

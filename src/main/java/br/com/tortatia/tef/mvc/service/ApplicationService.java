/*
 * Keeps one lazily created instance that stores registered stop listeners and, on sendStopSignal,
 * hands each of them the same event built around the shared application context.
 */
package br.com.tortatia.tef.mvc.service;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.mvc.event.StopSignalEvent;
import br.com.tortatia.tef.mvc.event.listener.StopSignalListener;

import java.util.ArrayList;
import java.util.List;

public class ApplicationService {

  private static ApplicationService instance;

  private List<StopSignalListener> stopSignalListeners = new ArrayList<>();

  public static ApplicationService getInstance() {
    if (instance == null)
      instance = new ApplicationService();
    return instance;
  }

  private ApplicationService() {
    super();
  }

  public void addStopSignalListener(StopSignalListener listener) {
    stopSignalListeners.add(listener);
  }

  public void sendStopSignal() {
    final StopSignalEvent event = new StopSignalEvent(TefAppContext.getInstance());
    // Listeners run in registration order on the caller's thread; an exception from one stops
    // delivery to the rest.
    stopSignalListeners.forEach(x -> x.onStopSignalReceived(event));
  }

}

/*
 * Starts the application: loads preferences and messages into the shared context, brings up the
 * view, and starts a background thread that checks for a newer version. When a stop signal arrives
 * it clears the update checker's running flag and disposes the UI.
 */
package br.com.tortatia.tef.mvc.controller;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.mvc.event.StopSignalEvent;
import br.com.tortatia.tef.mvc.event.listener.StopSignalListener;
import br.com.tortatia.tef.mvc.service.IOService;
import br.com.tortatia.tef.mvc.view.ViewSupport;
import br.com.tortatia.tef.task.UpdatesAgent;
import br.com.tortatia.tef.util.MessageSupport;

import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.commons.lang3.SystemUtils;

public class ApplicationController extends AbstractController implements StopSignalListener {
	
	private static final String NFIRST = "~nfirst";
	
	private UpdatesAgent updatesAgent;

	public ApplicationController(final ViewSupport view, final TefAppContext context) {
		super(view, context);
	}

	/**
	 * Order matters: messages must be in the context before the update check, which reads its
	 * timeout, URL and current version from them. Any failure shows one error and skips the
	 * remaining steps, including registration as a stop listener.
	 */
	public void startApp() {
		try {
			IOService ioService = IOService.getInstance();
			getContext().setPreferences(ioService.loadPreferences());
			getContext().setMessages(MessageSupport.getInstance());
			getView().configureLookAndFeel();
			getView().startSystemTray();
			getView().startMainView(checarAbertura());
			getView().startClipboardListen();
			inicializarChecagemAtualizacoes();
			this.getApplicationService().addStopSignalListener(this);
		} catch (Exception e) {
			getView().showError("ERRO NA INICIALIZACAO", e.getMessage());
		}
	}

	private void inicializarChecagemAtualizacoes() throws MalformedURLException {
		updatesAgent = new UpdatesAgent();
		// Runs when a newer version is found: records it in the context for the update title text,
		// clears the running flag and shows the update view.
		updatesAgent.setOnUpdate(version -> {
			getContext().setVersaoRemota(version);
			updatesAgent.setRunning(false);
			getView().openUpdatesView();
			getView().showDownloadButtonInMainView();
		});
		updatesAgent.setRunning(true);
		updatesAgent.setTimeout(getMessages().getLong("app.updates.check-timeout"));
		updatesAgent.setUrl(getMessages().getUrl("app.updates.check-url"));
		updatesAgent.setCurrentVersion(getContext().getVersaoAtual());
		new Thread(updatesAgent).start();
	}

	@Override
	public void onStopSignalReceived(StopSignalEvent evt) {
		updatesAgent.setRunning(false);
		getView().disposeUI();
	}

	/**
	 * Returns true on Linux and on the first opening elsewhere; the first call creates the marker
	 * file, so later runs return false.
	 */
	public boolean checarAbertura() throws IOException {
		if (SystemUtils.IS_OS_LINUX) {
			return true;
		}
		IOService ioService = IOService.getInstance();
		boolean abertaAnteriormente = ioService.getLocalFile(NFIRST).exists();
		if(abertaAnteriormente) {
	    	return false;
	    }else {
	    	ioService.storeLocalFile(NFIRST);
	    	return true;
	    }
	}


}

/*
 * Opens the configured URI in the system's default browser on the Swing event thread and reports
 * an IOException from that call to the optional onError consumer.
 */
package br.com.tortatia.tef.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public class Downloader {

	private URI uri;
	private Consumer<Exception> onError;

	public void download() {
		SwingUtilities.invokeLater(() -> {
			try {
				Desktop.getDesktop().browse(uri);
			} catch (IOException e) {
				if (onError != null) {
					onError.accept(e);
				}
			}
		});
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	public void setOnError(Consumer<Exception> onError) {
		this.onError = onError;
	}
}

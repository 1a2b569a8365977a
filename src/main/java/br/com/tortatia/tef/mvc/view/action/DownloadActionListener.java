/*
 * Mouse listener that, on click, opens the URI in the desktop browser on the event dispatch thread
 * and then disposes the frame if it is non-null and active. Lombok generates the static
 * build(frame, uri) factory, and an IOException is rethrown as IllegalStateException on that
 * thread.
 */
package br.com.tortatia.tef.mvc.view.action;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import lombok.AllArgsConstructor;

@AllArgsConstructor(staticName = "build")
public class DownloadActionListener extends MouseAdapter {
	
	private JFrame frame;
	private URI uri;
	
	@Override
	public void mouseClicked(MouseEvent e) {
		SwingUtilities.invokeLater(() -> {
			try {
				Desktop.getDesktop().browse(uri);
				if(frame != null && frame.isActive())
					frame.dispose();
			} catch (IOException e1) {
				throw new IllegalStateException(e1);
			}
		});
	}

}

/*
 * Holds one shared JFrame and creates each of the main view, the clipboard listener and the system
 * tray icon at most once, on first request. It also offers helpers for loading images, resolving
 * local files, centring windows, showing message dialogs and opening a URI in the desktop browser.
 * The tray icon's click handler calls mainView.toggle, so startMainView should have run before the
 * icon is clicked. disposeUI stops all three parts and expects every start method to have run
 * first.
 */
package br.com.tortatia.tef.mvc.view;

import br.com.tortatia.tef.app.ApplicationMain;
import br.com.tortatia.tef.mvc.factory.ControllerFactory;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ViewSupport {
	
	/**
	 * Created on the first getInstance call with a fresh JFrame; every later call returns this
	 * same object.
	 */
	private static ViewSupport instance = null;
	private final JFrame frame;
	private TefClipboard tefClipboard;
	private MainView mainView;
	private TrayIcon trayIcon;
	
	public static ViewSupport getInstance() {
		if(instance == null) {
			instance = new ViewSupport(new JFrame());
		}
		return instance;
	}

	private ViewSupport(JFrame frame) {
		this.frame = frame;
	}

	/**
	 * Call this before building windows, since Swing components that already exist keep their old
	 * look; any failure is ignored and the default look stays.
	 */
	public void configureLookAndFeel() {
		try {
		    UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		} catch(Exception e) {}
	}
	
	public void startSystemTray() {
		// Without tray support nothing is added, and any exception while loading the image or
		// adding the icon is swallowed.
		if (SystemTray.isSupported()) {
			Image image;
			try {
				image = getImage("tef-printer.jpg");
				
				trayIcon = new TrayIcon(image);
				trayIcon.setToolTip("Printdesk - Configura\ufffd\ufffd\ufffd\ufffdo da TEF");
				trayIcon.setImageAutoSize(true);
				trayIcon.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						mainView.toggle();
					}
				});
				SystemTray tray = SystemTray.getSystemTray();
				tray.add(trayIcon);
			} catch (Exception e) {}
		}
	}
	


	public void startMainView(boolean visible) {
		// Only the first call builds the view and applies the visible flag; later calls do
		// nothing, even with a different flag.
		if(mainView == null) {
			mainView = new MainView(this.frame, new ControllerFactory().createImpressaoController());
			mainView.show(visible);
		}
	}

	public void startClipboardListen() {
		// A second call keeps the listener already running rather than starting another.
		if(tefClipboard == null) {
			tefClipboard = new TefClipboard(new ControllerFactory().createImpressaoController());
			tefClipboard.start();			
		}
	}

	/**
	 * Requires startClipboardListen, startSystemTray and startMainView to have run, because it
	 * uses those fields directly.
	 */
	public void disposeUI() {
		tefClipboard.stop();
		SystemTray.getSystemTray().remove(trayIcon);
		mainView.stop();
	}

	public void openUpdatesView() {
		new UpdatesView(new ControllerFactory().createImpressaoController()).show();
	}

	public void showDownloadButtonInMainView() {
		mainView.showDownloadButton();
	}
	
	/**
	 * Looks the image up under resources/ through the class loader, and only if that throws falls
	 * back to a root-level resource of the same name.
	 */
	public Image getImage(String name) {
		Image image = null;
		try {
			image = Toolkit.getDefaultToolkit().getImage(ApplicationMain.class.getClassLoader().getResource("resources/" + name));
		}catch(Exception e) {
			image = Toolkit.getDefaultToolkit().getImage(ApplicationMain.class.getResource("/" + name));
			
		}
		return image;
	}
	
	public File getLocalFile(String name) throws IOException {
		// Resolves name against the canonical working directory; for example, "a.txt" with working
		// directory /app gives /app/a.txt.
		return new File(new File(".").getCanonicalPath(), name);
	}

	public void centreWindow(Window frame) {
		// Example: with a 1920x1080 screen and an 800x600 window, x = (1920-800)/2 = 560 and y =
		// (1080-600)/2 = 240.
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (int) ((dimension.getWidth() - frame.getWidth()) / 2);
		int y = (int) ((dimension.getHeight() - frame.getHeight()) / 2);
		frame.setLocation(x, y);
	}
	
	/**
	 * A null parent lets Swing place the dialog without tying it to any window.
	 */
	public void showError(String titulo, String mensagem) {
		JOptionPane.showMessageDialog(null, mensagem, titulo, JOptionPane.ERROR_MESSAGE);
	}

	public void showWarning(String titulo, String mensagem) {
		JOptionPane.showMessageDialog(null, mensagem, titulo, JOptionPane.WARNING_MESSAGE);
	}

	public void showInfo(String titulo, String mensagem) {
		JOptionPane.showMessageDialog(null, mensagem, titulo, JOptionPane.INFORMATION_MESSAGE);
	}

	public void download(URI uri) {
		// Browsing runs later on the event dispatch thread, and an IOException appears as an error
		// dialog with no title.
		SwingUtilities.invokeLater(() -> {
			try {
				Desktop.getDesktop().browse(uri);
			}catch(IOException e) {
				showError(null, e.getMessage());				
			}
		});
	}
	
}

/*
 * Shows a window announcing a new version, with the logo, a title and update text from the
 * controller, a download button and a download-later button. show builds and displays the window
 * only while frame is null. The field is never reset, so a later call on the same object shows
 * nothing. Each button and the window's close box dispose the frame.
 */
package br.com.tortatia.tef.mvc.view;

import br.com.tortatia.tef.mvc.controller.ImpressaoController;
import br.com.tortatia.tef.mvc.view.action.DownloadActionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class UpdatesView extends AbstractView {

	private JFrame frame;
	private ImpressaoController controller;

	public UpdatesView(ImpressaoController controller) {
		this.controller = controller;
	}

	public void show() {
		if (frame == null) {
			frame = new JFrame();
			frame.setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));

			// Top com LOGO
			JLabel updLabel = new JLabel();
			updLabel.setIcon(new ImageIcon(getView().getImage("logo.png")));
			updLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			updLabel.setLayout(new BorderLayout());
			updLabel.setHorizontalAlignment(SwingConstants.CENTER);
			updLabel.setVerticalAlignment(SwingConstants.CENTER);
			JPanel updPanel = new JPanel();
			updPanel.setLayout(new FlowLayout());
			updPanel.setBackground(Color.WHITE);
			updPanel.add(updLabel);
			frame.add(updPanel);

			frame.add(new JSeparator(SwingConstants.HORIZONTAL));

			// mensagem destaque
			updLabel = new JLabel();
			updLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
			updLabel.setText(controller.getTituloVersaoDisponivel());
			updLabel.setBorder(new EmptyBorder(10, 10, 10, 10));
			updLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			frame.add(updLabel);

			// Three rows give the text area its preferred height, and line wrapping keeps long
			// update text within the window width.
			JTextArea textArea = new JTextArea(3, 1);
			textArea.setEditable(false);
			textArea.setLineWrap(true);
			textArea.setText(controller.getTextoAtualizacoes());
			textArea.setForeground(Color.RED);
			textArea.setFont(new Font("SansSerif", Font.ITALIC, 12));
			textArea.setBorder(new EmptyBorder(10, 10, 10, 10));
			frame.add(textArea);
			frame.add(new JSeparator(SwingConstants.HORIZONTAL));

			JButton updButton = new JButton();
			updButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			updButton.setText(controller.getMessages().get("acao.download-nova-versao"));
			updButton.setBackground(Color.WHITE);
			updButton.setForeground(Color.BLUE);
			updButton.setFont(new Font("SansSerif", Font.BOLD, 14));
			updButton.setBorder(new EmptyBorder(10, 10, 10, 10));
			updButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
			// If getting the installer URI or building its listener throws, neither the download
			// nor the dispose listener is attached, leaving this button with no action; the error is
			// logged.
			try {
				// The frame is passed to the download listener, and the next listener disposes the
				// frame after the click.
				updButton.addMouseListener(DownloadActionListener.build(frame, controller.getURIInstalador()));
				updButton.addMouseListener(new MouseAdapter() {

					@Override
					public void mouseClicked(MouseEvent e) {
						frame.dispose();
					}

				});
			} catch (Exception ex) {
				controller.getLog().handle(ex);
			}

			frame.add(updButton);

			updButton = new JButton();
			updButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			updButton.setText(controller.getMessages().get("acao.atualizacao.baixar-depois"));
			updButton.setBackground(Color.WHITE);
			updButton.setForeground(Color.RED);
			updButton.setFont(new Font("SansSerif", Font.BOLD, 12));
			updButton.setBorder(new EmptyBorder(10, 10, 10, 10));
			updButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
			updButton.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					frame.dispose();
				}

			});
			frame.add(updButton);

			// After pack the window is still at least 100 wide and 350 tall.
			frame.setMinimumSize(new Dimension(100, 350));
			frame.setAlwaysOnTop(true);
			// Closing the window disposes it, just as both buttons do.
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// Packing before centring means the window is centred using its final size.
			frame.pack();
			getView().centreWindow(frame);
			frame.setVisible(true);
		}
	}
}

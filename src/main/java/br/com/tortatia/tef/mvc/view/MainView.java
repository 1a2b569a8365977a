/*
 * Fills a caller-supplied JFrame with the main control window: logo, main text, printer combo,
 * action buttons, a hidden download button and a version line, stacked vertically. Labels and
 * titles come from the controller's message map. The printer choice flows back to the controller
 * as a combo index. Closing the window or pressing minimize only hides the frame, while stop
 * disposes it. show must run before showDownloadButton, because downButton is created there.
 */
package br.com.tortatia.tef.mvc.view;

import br.com.tortatia.tef.mvc.controller.ImpressaoController;
import br.com.tortatia.tef.mvc.view.action.DownloadActionListener;
import br.com.tortatia.tef.mvc.view.action.PaginaTesteActionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class MainView extends AbstractView {

  private final JFrame frame;
  private final ImpressaoController controller;
  /**
   * Item 0 is always the prompt placeholder, so the indices exchanged with the controller are
   * combo positions and the first printer sits at index 1.
   */
  private JComboBox<String> combo = new JComboBox<>();
  private JButton downButton;

  public MainView(final JFrame frame, final ImpressaoController controller) {
    this.frame = frame;
    this.controller = controller;
  }

  public void show(boolean visible) {
    // With a null frame nothing is built, and downButton stays null.
    if (frame != null) {
      JPanel panel = null;
      Image image = getView().getImage("logo.png");

      // painel com LOGO
      panel = new JPanel();
      panel.setLayout(new FlowLayout());
      panel.setBackground(Color.WHITE);
      JLabel label = new JLabel(new ImageIcon(image));
      label.setAlignmentX(JPanel.CENTER_ALIGNMENT);
      label.setLayout(new BorderLayout());
      label.setHorizontalAlignment(SwingConstants.CENTER);
      label.setVerticalAlignment(SwingConstants.CENTER);
      panel.add(label);
      frame.add(panel);

      frame.add(new JSeparator(SwingConstants.HORIZONTAL));

      // Texto Principal
      JTextArea formattedText = new JTextArea();
      formattedText.setEditable(false);
      formattedText.setForeground(Color.BLACK);
      Font font = new Font("SansSerif", Font.PLAIN, 13);
      formattedText.setFont(font);
      formattedText.setBorder(new EmptyBorder(10, 5, 10, 5));
      formattedText.setAutoscrolls(true);
      formattedText.setLineWrap(true);
      formattedText.setText(controller.getTextoPrincipal());
      formattedText.setAlignmentX(JTextArea.CENTER_ALIGNMENT);
      frame.add(formattedText);

      frame.add(new JSeparator(SwingConstants.HORIZONTAL));

      // EstruturaPrincipal
      frame.setAlwaysOnTop(true);
      // The BoxLayout still places the components added before it, because layout happens at
      // validation time.
      frame.setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
      frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
      frame.setTitle(controller.getMessages().get("app.nome-versao"));

      // Combo Impressora
      label = new JLabel(controller.getMessages().get("label.selecionar-impressora"));
      label.setFont(new Font("SansSerif", Font.BOLD, 14));
      label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      label.setBorder(new EmptyBorder(5, 5, 5, 5));
      frame.add(label);
      frame.add(new JSeparator(SwingConstants.HORIZONTAL));
      combo.setForeground(Color.DARK_GRAY);
      frame.add(combo);
      combo.setBorder(new EmptyBorder(10, 10, 10, 10));

      // Only SELECTED events are forwarded, so the DESELECTED event of a change is ignored.
      // Reloading in carregarImpressoras first auto-selects the placeholder, sending index 0, and
      // then sends the stored index.
      combo.addItemListener(e -> {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          controller.selecionarImpressora(combo.getSelectedIndex());
        }
      });
      frame.add(new JSeparator(SwingConstants.HORIZONTAL));

      // Botões
      panel = new JPanel();
      panel.setLayout(new FlowLayout());
      JButton button = new JButton(controller.getMessages().get("acao.pagina-teste"));
      button.setBackground(Color.WHITE);
      button.setForeground(Color.DARK_GRAY);
      // These are mouse listeners, so the buttons respond to clicks but not to keyboard
      // activation.
      button.addMouseListener(PaginaTesteActionListener.getInstance(controller));
      panel.add(button);

      button = new JButton(controller.getMessages().get("acao.minimizar"));
      button.setBackground(Color.WHITE);
      button.setForeground(Color.BLUE);
      button.addMouseListener(new MouseAdapter() {

        @Override
        public void mouseClicked(MouseEvent e) {
          // Hiding keeps the application and the clipboard watcher running; toggle can show the
          // frame again.
          frame.setVisible(false);
        }

      });
      panel.add(button);

      button = new JButton(controller.getMessages().get("acao.parar"));
      button.setBackground(Color.WHITE);
      button.setForeground(Color.RED);
      button.setFont(new Font("SansSerif", Font.BOLD, 12));
      button.addMouseListener(new MouseAdapter() {

        @Override
        public void mouseClicked(MouseEvent e) {
          controller.pararAplicacao();
        }

      });
      panel.add(button);

      downButton = new JButton("Baixar nova vers\ufffd\ufffdo");
      downButton.setBackground(Color.WHITE);
      downButton.setForeground(Color.BLACK);
      downButton.setFont(new Font("SansSerif", Font.BOLD, 12));
      try {
        // If the installer URI or the listener cannot be obtained, the button is left without any
        // action and the error is logged.
        downButton.addMouseListener(DownloadActionListener.build(null, controller.getURIInstalador()));
      } catch (Exception e) {
        controller.getLog().handle(e);
      }
      // Stays hidden until showDownloadButton is called.
      downButton.setVisible(false);
      panel.add(downButton);

      panel.setBorder(new EmptyBorder(5, 5, 25, 5));
      frame.add(panel);

      // rodapé
      label = new JLabel();
      label.setBorder(new EmptyBorder(20, 20, 20, 20));
      frame.add(label);

      // Together with HIDE_ON_CLOSE, closing the window only hides it.
      frame.addWindowListener(new WindowAdapter() {

        @Override
        public void windowClosing(WindowEvent e) {
          frame.setVisible(false);
        }

      });
      frame.add(new JSeparator(SwingConstants.HORIZONTAL));

      // Linha Versão
      label = new JLabel();
      label.setText(controller.getVersao());
      label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      label.setFont(new Font("Monospaced", Font.BOLD, 13));
      label.setForeground(Color.GRAY);
      label.setBorder(new EmptyBorder(10, 10, 10, 10));
      frame.add(label);
      frame.add(new JSeparator(SwingConstants.HORIZONTAL));

      // EstruturaPrincipal
      frame.setTitle(this.controller.getNomeComVersao());
      frame.setSize(500, 500);
      // The initial 500x500 size also becomes the minimum size.
      frame.setMinimumSize(frame.getSize());
      getView().centreWindow(frame);
      frame.setVisible(visible);

      // Printers are loaded after the item listener is attached, so restoring the saved selection
      // notifies the controller as well.
      carregarImpressoras();
      
      // Only on Linux is the frame packed to its preferred size, after it has been shown.
      if (System.getProperty("os.name").equalsIgnoreCase("linux")) {
        frame.pack();
      }

    }
  }

  public void carregarImpressoras() {
    // The combo is rebuilt from scratch; the stored selection is reapplied only if the controller
    // reports one.
    this.combo.removeAllItems();
    combo.addItem(controller.getMessages().get("opcao.selecionar-impressora"));
    controller.getImpressoras().forEach(combo::addItem);
    if (controller.isImpressoraSelecionada()) {
      combo.setSelectedIndex(controller.getImpressoraSelecionada());
    }
  }

  public void showDownloadButton() {

    downButton.setVisible(true);

  }

  public void toggle() {
    frame.setVisible(!frame.isVisible());
  }

  public void stop() {
    // Releases the frame's native resources; nothing here rebuilds it afterwards.
    frame.dispose();
  }
}

/*
 * Watches the system clipboard on a background thread and sends each new non-blank text to the
 * controller for printing. After a successful print the clipboard is cleared if the previous
 * content was itself tagged printable text; otherwise the previous content is put back, so the
 * user's copied data survives. start launches at most one thread per TefClipboard, and stop only
 * flips a flag that the loop checks between polls.
 */
package br.com.tortatia.tef.mvc.view;

import br.com.tortatia.tef.mvc.controller.ImpressaoController;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TefClipboard {

  private ImpressaoController controller;
  private ClipboardListener listener;

  public TefClipboard(ImpressaoController controller) {
    this.controller = controller;
  }

  public void start() {
    if (listener == null) {
      listener = new ClipboardListener(controller);
      listener.setRunning(true);
      new Thread(listener).start();
    }
  }

  /**
   * Depends on start having run first, since start is what sets listener.
   */
  public void stop() {
    listener.setRunning(false);
  }

  private static class ClipboardListener implements Runnable {

    private volatile boolean running;
    private String oldContent;
    private Clipboard sysClip = Toolkit.getDefaultToolkit().getSystemClipboard();

    private ImpressaoController controller;

    private ClipboardListener(final ImpressaoController controller) {
      this.controller = controller;
    }

    private String getCliboardData() throws UnsupportedFlavorException, IOException {
      List<DataFlavor> flavors = Arrays.asList(sysClip.getAvailableDataFlavors());
      if (flavors.contains(DataFlavor.stringFlavor)) {
        return (String) sysClip.getData(DataFlavor.stringFlavor);
      }
      return null;
    }

    @Override
    public void run() {
      String data;
      String recentContent = "";

      // The loop also ends once the controller reports no printer selected; because listener stays
      // set, start will not launch the thread again.
      while (running && controller.isImpressoraSelecionada()) {
        try {
          Thread.sleep(200);

          data = getCliboardData();

          // recentContent starts as "", so the first non-blank text gets handled, and text that
          // stays unchanged is not reprinted on every 200 ms poll.
          if (StringUtils.isNotBlank(data) && !data.equals(recentContent)) {
            oldContent = recentContent;
            recentContent = data;

            if (controller.imprimir(data)) {
              // Example: the user copied "hello", then "[nfce]\n..." arrives and prints; "hello"
              // matches no key, so it is restored. On the next poll "hello" differs from
              // recentContent, reaches imprimir, returns false and becomes recentContent.
              if (isOldContentPrintable()) {
                clearnContent();
              } else {
                restoreContent();
              }
            }

          }
        } catch (Exception e) {
          // A failed poll skips only this round.
        }
      }
    }

    public void setRunning(boolean running) {
      this.running = running;
    }

    private boolean isOldContentPrintable() {
      for (String key : controller.getMediaKeys()) {
        // An oldContent of "" matches no tag, so it leads to a restore of the empty text.
        if (oldContent.startsWith(key)) {
          return true;
        }
      }
      return false;
    }

    public void restoreContent() {
      StringSelection oldData = new StringSelection(oldContent);
      sysClip.setContents(oldData, oldData);
    }

    public void clearnContent() {
      // Clearing is done by placing an empty string on the clipboard, which also acts as the
      // clipboard owner.
      StringSelection oldData = new StringSelection("");
      sysClip.setContents(oldData, oldData);
    }
  }

}

/*
 * Test helpers: the test printers and the lookup that lists them, the test update site that the
 * test application.properties points at, the program's start, and finding and clicking its
 * windows under the desktop stand-in.
 */
package br.com.tortatia.tef;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.tortatia.tef.app.ApplicationMain;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

public final class TefTestes {

  /**
   * GENERICA is listed first, so a rule that picks ELGIN by name can be told apart from one that
   * takes the first printer.
   */
  public static final ImpressoraTeste GENERICA = new ImpressoraTeste("GENERICA PDF");
  public static final ImpressoraTeste ELGIN = new ImpressoraTeste("ELGIN i9");
  /**
   * Mutable and read again on every lookup, so tests that change it affect the next lookup the
   * program makes.
   */
  public static final List<PrintService> IMPRESSORAS = new ArrayList<>(Arrays.asList(GENERICA, ELGIN));

  /** Version that the test update site serves; null answers 404. */
  public static volatile String versaoRemota;
  /**
   * Counts every request to /versao.txt, whatever its answer, so tests can wait for a number of
   * update checks.
   */
  public static final AtomicInteger CONSULTAS = new AtomicInteger();

  private TefTestes() {
  }

  /**
   * Binds the fixed port 18765, so it can run only once per process.
   */
  public static void iniciar() throws IOException, InterruptedException {
    PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
      @Override
      public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        // The flavor and attributes are ignored, and every listed printer is returned.
        return getPrintServices();
      }

      @Override
      public PrintService[] getPrintServices() {
        return IMPRESSORAS.toArray(new PrintService[0]);
      }

      @Override
      public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
      }

      @Override
      public PrintService getDefaultPrintService() {
        // With no default printer, the program has to choose by its own rules.
        return null;
      }
    });
    HttpServer site = HttpServer.create(new InetSocketAddress("localhost", 18765), 0);
    site.createContext("/versao.txt", troca -> {
      CONSULTAS.incrementAndGet();
      // With a null version the body is empty, and a length of -1 tells HttpServer to send no body
      // with the 404. A version such as "1.9.0" is sent as 5 bytes with status 200.
      byte[] corpo = versaoRemota == null ? new byte[0] : versaoRemota.getBytes(StandardCharsets.UTF_8);
      troca.sendResponseHeaders(versaoRemota == null ? 404 : 200, corpo.length == 0 ? -1 : corpo.length);
      try (OutputStream saida = troca.getResponseBody()) {
        saida.write(corpo);
      }
    });
    site.start();
    // started on its own thread, as an error dialog would hold the caller
    Thread inicio = new Thread(() -> ApplicationMain.main(new String[0]));
    inicio.start();
    // Waits at most ten seconds; the checks below then fail if a startup error window is showing
    // or main has not returned.
    inicio.join(10000);
    assertNull(janela("ERRO NA INICIALIZACAO"));
    assertFalse(inicio.isAlive());
  }

  public static void esperar(BooleanSupplier condicao) {
    // Polls every 100 ms and fails with "tempo esgotado" when the condition is still false after
    // ten seconds.
    long limite = System.currentTimeMillis() + 10000;
    while (!condicao.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < limite, "tempo esgotado");
      pausa(100);
    }
  }

  public static void pausa(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      // Puts the interrupt flag back, so the caller can still see the interrupt.
      Thread.currentThread().interrupt();
    }
  }

  /** The showing window with this title, or null. */
  public static Window janela(String titulo) {
    for (Window janela : Window.getWindows()) {
      // Only frames and dialogs have a title, so any other window is never matched.
      String atual = janela instanceof Frame ? ((Frame) janela).getTitle()
          : janela instanceof Dialog ? ((Dialog) janela).getTitle() : null;
      // Hidden windows are skipped, so a hidden window with the right title also gives null.
      if (janela.isShowing() && titulo.equals(atual)) {
        return janela;
      }
    }
    return null;
  }

  /** The showing button with this text in any window, or null. */
  public static AbstractButton botao(String texto) {
    for (Window janela : Window.getWindows()) {
      AbstractButton botao = botao(janela, texto);
      if (botao != null) {
        return botao;
      }
    }
    return null;
  }

  /**
   * Searches depth-first and returns the first showing button, in component order, whose text
   * matches exactly.
   */
  private static AbstractButton botao(Container container, String texto) {
    for (Component componente : container.getComponents()) {
      if (componente instanceof AbstractButton && componente.isShowing() && texto.equals(((AbstractButton) componente).getText())) {
        return (AbstractButton) componente;
      }
      if (componente instanceof Container) {
        AbstractButton botao = botao((Container) componente, texto);
        if (botao != null) {
          return botao;
        }
      }
    }
    return null;
  }

  /** The first component of this type inside the container, or null. */
  public static <T extends Component> T componente(Container container, Class<T> tipo) {
    for (Component filho : container.getComponents()) {
      if (tipo.isInstance(filho)) {
        return tipo.cast(filho);
      }
      if (filho instanceof Container && componente((Container) filho, tipo) != null) {
        return componente((Container) filho, tipo);
      }
    }
    return null;
  }

  public static void clicar(Component componente) {
    // The click is dispatched on the event thread, and the method returns before it is handled, so
    // callers follow it with esperar.
    SwingUtilities.invokeLater(() -> componente.dispatchEvent(
        new MouseEvent(componente, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
  }
}

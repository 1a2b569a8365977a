/*
 * Checks the update notice of the running program against the local test site that TefTestes
 * starts, whose /versao.txt serves TefTestes.versaoRemota. The tests share one program and run in
 * @Order: the first leaves the update window open, and the second clicks the download button in
 * that window. An update window appears only for a version newer than 1.9.0, the version in the
 * main window's title.
 */
package br.com.tortatia.tef;

import static br.com.tortatia.tef.TefTestes.CONSULTAS;
import static br.com.tortatia.tef.TefTestes.botao;
import static br.com.tortatia.tef.TefTestes.clicar;
import static br.com.tortatia.tef.TefTestes.esperar;
import static br.com.tortatia.tef.TefTestes.pausa;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(OrderAnnotation.class)
class AtualizacaoTest {

  /** Where the stand-in browser (stubs/browser.sh) records the URLs it is given. */
  private static final Path NAVEGADOR = Path.of("/tmp/tef-stubs/browser.log");

  @BeforeAll
  static void iniciar() throws Exception {
    // Starts the program, the test printers and the update site, which answers 404 while
    // versaoRemota is null.
    TefTestes.iniciar();
  }

  @Test
  @Order(1)
  void versaoMaisNovaAbreAJanelaDeAtualizacaoMesmoComSiteForaNoInicio() {
    // the site answers 404 at first: each failed check skips only its round
    esperar(() -> CONSULTAS.get() >= 3);
    TefTestes.versaoRemota = "1.9.0";
    // The count is taken after the change, and two more requests are awaited, so at least one full
    // check has seen 1.9.0 even if a request was already under way.
    int consultas = CONSULTAS.get();
    esperar(() -> CONSULTAS.get() >= consultas + 2);
    // A remote version equal to the local one opens no window.
    assertNull(botao("Baixar depois"));

    // 1.10.0 is newer than 1.9.0 though it sorts before it as text
    TefTestes.versaoRemota = "1.10.0";
    esperar(() -> botao("Baixar depois") != null);
    // The label that names the version sits directly in the content pane of the frame that holds
    // the button.
    JFrame janela = (JFrame) botao("Baixar depois").getTopLevelAncestor();
    assertTrue(Arrays.stream(janela.getContentPane().getComponents())
        .anyMatch(c -> c instanceof JLabel && "Nova vers\u00e3o dispon\u00edvel: 1.10.0".equals(((JLabel) c).getText())));
  }

  @Test
  @Order(2)
  void botaoDeDownloadAbreOLinkNoNavegador() throws Exception {
    // Deleting the log first means its reappearance proves that this click opened the browser.
    Files.deleteIfExists(NAVEGADOR);
    clicar(botao("Baixar nova vers\u00e3o"));
    esperar(() -> Files.exists(NAVEGADOR));
    // Gives the browser script time to finish writing before the file is read.
    pausa(200);
    // The download link points at the same local test site.
    assertEquals("http://localhost:18765/tef-printer.jar", Files.readString(NAVEGADOR).trim());
  }
}

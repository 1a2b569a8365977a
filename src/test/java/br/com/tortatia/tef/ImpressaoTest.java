/*
 * Drives the running program through the system clipboard: a tagged text that is copied gets
 * printed on the ELGIN test printer, and the text copied before it is put back on the clipboard.
 * Untagged, refused or failed texts print nothing and stay on the clipboard. The tests run in
 * @Order because they share one program, the printer list, the chosen printer and the clipboard,
 * and some of them change that state for the ones that follow. Printed output is read as
 * ISO-8859-1 text with the accents stripped.
 */
package br.com.tortatia.tef;

import static br.com.tortatia.tef.TefTestes.ELGIN;
import static br.com.tortatia.tef.TefTestes.GENERICA;
import static br.com.tortatia.tef.TefTestes.IMPRESSORAS;
import static br.com.tortatia.tef.TefTestes.botao;
import static br.com.tortatia.tef.TefTestes.clicar;
import static br.com.tortatia.tef.TefTestes.componente;
import static br.com.tortatia.tef.TefTestes.esperar;
import static br.com.tortatia.tef.TefTestes.janela;
import static br.com.tortatia.tef.TefTestes.pausa;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.mvc.controller.ImpressaoController;
import br.com.tortatia.tef.mvc.factory.ControllerFactory;

import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(OrderAnnotation.class)
class ImpressaoTest {

  /**
   * Records are lines of ';'-separated fields led by a record number. These lines alone are
   * refused (test 4), so a NFC-e print also needs the record in NFCE_QRCODE.
   */
  private static final String NFCE_OBRIGATORIOS = "[nfce]\n"
      + "1;PADARIA TORTATIA;12.345.678/0001-90;IE 123;x;Rua das Flores, 10;(11) 5555-0000\n"
      + "2;001;P\u00e3o de queijo;UN;2;5,00;10,00\n"
      + "3;1;10,00\n"
      + "4;Dinheiro;10,00\n"
      + "5;Tributos aproximados R$ 1,00\n"
      + "6;123;1;35201212345678000190650010000001231000001234;24/12/2026 10:00;135200000000001;24/12/2026 10:01\n";
  private static final String NFCE_QRCODE = "7;http://nfce.fazenda.sp.gov.br/consulta;http://qr.test/nfce?p=1\n";

  /**
   * The desktop clipboard that the program watches; every test reads and writes this same one.
   */
  private final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

  @BeforeAll
  static void iniciar() throws Exception {
    TefTestes.iniciar();
  }

  private void copiar(String texto) {
    // A null owner: the test needs no notice when its content is replaced.
    clipboard.setContents(new StringSelection(texto), null);
  }

  private String colado() throws Exception {
    return (String) clipboard.getData(DataFlavor.stringFlavor);
  }

  /** Copies the text and waits until the listener has printed it, or for a second when it should not print. */
  private String imprimirCopiado(String texto, boolean imprime) throws Exception {
    // Throws away output left by earlier tests, so the result holds only this text's print.
    ELGIN.retirarImpresso();
    copiar("antes");
    // Gives the program time to read "antes" as the clipboard's content, so "antes" is what it
    // restores after printing.
    pausa(500);
    copiar(texto);
    StringBuilder impresso = new StringBuilder();
    if (imprime) {
      // The output is appended on each poll, because the print can reach the buffer between reads.
      esperar(() -> impresso.append(ELGIN.retirarImpresso()).length() > 0);
      // Waiting for the restore also keeps the next test from copying before the program has
      // finished with this text.
      esperar(() -> "antes".equals(clipboardOuNulo()));
    } else {
      pausa(1000);
      assertEquals(texto, colado());
    }
    // Collects any bytes written after the wait ended; when nothing printed, the result is an
    // empty string.
    return impresso.append(ELGIN.retirarImpresso()).toString();
  }

  /**
   * Reading can throw while the clipboard is busy or holds no string; null just keeps esperar
   * polling.
   */
  private String clipboardOuNulo() {
    try {
      return colado();
    } catch (Exception e) {
      return null;
    }
  }

  @Test
  @Order(1)
  void iniciaComJanelaBandejaEImpressoraElgin() {
    // One tray icon shows that the tray was set up exactly once.
    assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
    assertTrue(janela("Tortatia TEF 1.9.0").isShowing());
    // ELGIN is chosen on its own, though GENERICA is listed first (see test 8).
    assertEquals(ELGIN, TefAppContext.getInstance().getImpressora());
  }

  @Test
  @Order(2)
  void imprimeTesteCopiadoERestauraOClipboard() throws Exception {
    assertTrue(imprimirCopiado("[tortatia_test]", true).contains("Versao: 1.9.0"));
  }

  @Test
  @Order(3)
  void imprimeNfceComEsemRegistrosOpcionais() throws Exception {
    // With the consumer, "0;2" and "9;true" records added, the issuer name is printed twice; with
    // only the required records (below) it is printed once.
    String completa = imprimirCopiado(NFCE_OBRIGATORIOS + NFCE_QRCODE + "8;123.456.789-00;Maria Jos\u00e9\n0;2\n9;true\n", true);
    assertTrue(completa.contains("123.456.789-00"));
    // The accent in "José" is dropped by ThermicPrintable.normalize.
    assertTrue(completa.contains("Maria Jose"));
    assertTrue(completa.contains("EMITIDA EM CONTINGENCIA"));
    assertEquals(2, completa.split("PADARIA TORTATIA", -1).length - 1);
    // The item fields are laid out in fixed-width table columns.
    assertTrue(completa.contains("001     Pao de queijo         2     UN  5,00       10,00"));

    String simples = imprimirCopiado(NFCE_OBRIGATORIOS + NFCE_QRCODE, true);
    // Without record 8 the print says the consumer is not identified.
    assertTrue(simples.contains("CONSUMIDOR NAO IDENTIFICADO"));
    assertTrue(simples.contains("Protocolo de autorizacao:  135200000000001"));
    assertEquals(1, simples.split("PADARIA TORTATIA", -1).length - 1);
  }

  @Test
  @Order(4)
  void recusaNfceSemRegistroObrigatorioELimpaOClipboardDepoisDeTextoMarcado() throws Exception {
    // Without the QR code record nothing prints, and imprimirCopiado checks that the text stays on
    // the clipboard.
    assertEquals("", imprimirCopiado(NFCE_OBRIGATORIOS, false));
    // the refused text stays on the clipboard, and being tagged it is cleared after the next print
    copiar("[tortatia_test]");
    esperar(() -> ELGIN.retirarImpresso().contains("Teste de Impressora"));
    // No plain text is copied in between, so this waits until the clipboard reads as an empty
    // string.
    esperar(() -> "".equals(clipboardOuNulo()));
  }

  @Test
  @Order(5)
  void imprimeNfseEmJsonBase64() throws Exception {
    String json = "{\"numero\":\"321\",\"codigoVerificacao\":\"AB12\","
        + "\"prestador\":{\"documento\":\"12345678000190\",\"razaoSocial\":\"OFICINA TORTATIA\",\"nomeFantasia\":\"TORTATIA\","
        + "\"endereco\":{\"descricao\":\"Rua A\",\"bairro\":\"Centro\"}},"
        + "\"tomador\":{\"documento\":\"98765432100\",\"razaoSocial\":\"Jo\u00e3o\"},"
        + "\"rps\":{\"numero\":\"7\",\"serie\":\"A\",\"dataEmissao\":\"24/12/2026\"},"
        + "\"servico\":{\"valorServicos\":\"100,00\",\"valorLiquido\":\"100,00\",\"discriminacao\":\"Manuten\u00e7\u00e3o de notebook\"},"
        + "\"ibpt\":{\"valorNacionalFederal\":\"1\",\"valorImportadoFederal\":\"2\",\"valorEstadual\":\"3\",\"valorMunicipal\":\"4\"}}";
    // The NFS-e body is the UTF-8 JSON, Base64 encoded, on the line after the tag.
    String impresso = imprimirCopiado("[nfse]\n" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), true);
    assertTrue(impresso.contains("NOTA: 321"));
    // The address description and district are joined by one space.
    assertTrue(impresso.contains("Rua A Centro"));
    // The customer's name is printed on a line of its own, without its accent.
    assertTrue(impresso.contains("\nJoao\n"));
    assertTrue(impresso.contains("Manutencao de notebook"));
  }

  @Test
  @Order(6)
  void imprimeOrdemDeServico() throws Exception {
    // The two record-2 lines add two services to item A7. The second has an empty note, so
    // SoItemService.getDescricao gives just its name.
    String impresso = imprimirCopiado("[service_order]\n"
        + "0;ASSISTENCIA TORTATIA;55;2026;24/12/2026;10:00;1\n"
        + "1;A7;Notebook\n"
        + "2;A7;Troca de tela;urgente;350,00\n"
        + "2;A7;Limpeza;;50,00\n"
        + "3;100,00;0,00;300,00;400,00\n"
        + "4;Rua B, 20\n"
        + "5;(11) 5555-1111\n"
        + "6;Maria\n"
        + "7;false;false\n"
        + "99;volte sempre\n", true);
    // The two numbers from record 0 are printed side by side, separated by a space.
    assertTrue(impresso.contains("55 2026"));
    // The name and the note are joined with " - ".
    assertTrue(impresso.contains("Troca de tela - urgente"));
    // "Limpeza" has no note, so the column padding follows the name directly.
    assertTrue(impresso.contains("Limpeza "));
    assertTrue(impresso.contains("Total em Servicos"));
  }

  @Test
  @Order(7)
  void ignoraTextoSemMarcador() throws Exception {
    // Text without a tag is ignored, so the clipboard keeps it.
    assertEquals("", imprimirCopiado("ola, mundo", false));
  }

  @Test
  @Order(8)
  void escolheElginSenaoAPrimeiraENenhumaDaListaVazia() {
    // Each new controller picks the printer again from the current IMPRESSORAS list, so changing
    // the list and creating another controller replays the choice.
    ImpressaoController controller = new ControllerFactory().createImpressaoController();
    assertEquals(Arrays.asList("GENERICA PDF", "ELGIN i9"), controller.getImpressoras());
    assertEquals(ELGIN, TefAppContext.getInstance().getImpressora());

    IMPRESSORAS.remove(ELGIN);
    IMPRESSORAS.add(new ImpressoraTeste("OUTRA"));
    new ControllerFactory().createImpressaoController();
    // Without ELGIN, the first printer in the list (GENERICA) is chosen rather than the one added
    // after it.
    assertEquals(GENERICA, TefAppContext.getInstance().getImpressora());

    IMPRESSORAS.clear();
    assertEquals(Collections.emptyList(), new ControllerFactory().createImpressaoController().getImpressoras());
    // Puts back the original list and order for the tests that follow.
    IMPRESSORAS.addAll(Arrays.asList(GENERICA, ELGIN));
  }

  @Test
  @Order(9)
  void escolhaManualFicaNasPreferencias() throws Exception {
    JComboBox<?> combo = componente(janela("Tortatia TEF 1.9.0"), JComboBox.class);
    // Index 1 is GENERICA, so the printers start at index 1; index 2 is ELGIN and restores it for
    // the later tests that read its output.
    SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(1));
    assertEquals(GENERICA, TefAppContext.getInstance().getImpressora());
    Properties preferencias = new Properties();
    // The choice is saved in this file in the user's home directory.
    try (FileInputStream entrada = new FileInputStream(new File(System.getProperty("user.home"), ".tortatia-preferences"))) {
      preferencias.load(entrada);
    }
    assertEquals("GENERICA PDF", preferencias.getProperty("printer.name"));
    SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(2));
  }

  @Test
  @Order(10)
  void paginaTesteImprime() {
    clicar(botao("P\u00e1gina teste"));
    esperar(() -> ELGIN.retirarImpresso().contains("Teste de Impressora Termica"));
  }

  @Test
  @Order(11)
  void minimizarEFecharEscondemEABandejaMostra() {
    Window janela = janela("Tortatia TEF 1.9.0");
    // One click event is reused for both calls to the tray icon's listener.
    MouseEvent clique = new MouseEvent(janela, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
    clicar(botao("Minimizar"));
    esperar(() -> !janela.isVisible());
    // Calls the tray icon's first mouse listener directly, which is how a click on the icon would
    // reach the program.
    SystemTray.getSystemTray().getTrayIcons()[0].getMouseListeners()[0].mouseClicked(clique);
    esperar(janela::isVisible);
    // The close is sent on the event thread, like a real close; it hides the window and leaves the
    // program running.
    SwingUtilities.invokeLater(() -> janela.dispatchEvent(new WindowEvent(janela, WindowEvent.WINDOW_CLOSING)));
    esperar(() -> !janela.isVisible());
    SystemTray.getSystemTray().getTrayIcons()[0].getMouseListeners()[0].mouseClicked(clique);
    esperar(janela::isVisible);
  }

  @Test
  @Order(12)
  void leituraDoClipboardQueFalhaPulaSoAquelaRodada() throws Exception {
    // This content throws on every read, so each clipboard read the program makes during the pause
    // fails.
    clipboard.setContents(new StringSelection("ocupado") {
      @Override
      public Object getTransferData(DataFlavor flavor) throws IOException {
        throw new IOException("clipboard ocupado");
      }
    }, null);
    // Gives the failing content time to reach at least one listener round before the next print
    // shows that listening went on.
    pausa(500);
    assertTrue(imprimirCopiado("[tortatia_test]", true).contains("Teste de Impressora"));
  }

  @Test
  @Order(13)
  void trabalhoRecusadoNaoRestauraOClipboard() throws Exception {
    // the failure reaches the listener, so the unprinted text stays on the clipboard
    ELGIN.recusar = true;
    try {
      // Nothing is printed, and the tagged text stays on the clipboard.
      assertEquals("", imprimirCopiado("[tortatia_test]", false));
    } finally {
      // The printer is reset even if the assertion fails, so later tests can print.
      ELGIN.recusar = false;
    }
  }
}

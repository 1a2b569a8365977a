/*
 * With no printer listed, the program still starts, and the test-page button opens a window asking
 * for a printer to be selected.
 */
package br.com.tortatia.tef;

import static br.com.tortatia.tef.TefTestes.botao;
import static br.com.tortatia.tef.TefTestes.clicar;
import static br.com.tortatia.tef.TefTestes.esperar;
import static br.com.tortatia.tef.TefTestes.janela;

import org.junit.jupiter.api.Test;

class SemImpressoraTest {

  @Test
  void iniciaSemImpressoraEPaginaTesteAvisa() throws Exception {
    // Cleared before the start, so the program's first lookup finds no printer.
    TefTestes.IMPRESSORAS.clear();
    TefTestes.iniciar();

    clicar(botao("P\u00e1gina teste"));
    esperar(() -> janela("SELECIONE A IMPRESSORA") != null);
  }
}

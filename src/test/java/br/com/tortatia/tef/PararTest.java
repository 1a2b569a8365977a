/*
 * Pressing "Parar" must dispose of the main window, remove the tray icon and stop the update
 * checks. The check count is then held still for a second.
 */
package br.com.tortatia.tef;

import static br.com.tortatia.tef.TefTestes.CONSULTAS;
import static br.com.tortatia.tef.TefTestes.botao;
import static br.com.tortatia.tef.TefTestes.clicar;
import static br.com.tortatia.tef.TefTestes.esperar;
import static br.com.tortatia.tef.TefTestes.janela;
import static br.com.tortatia.tef.TefTestes.pausa;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.SystemTray;
import java.awt.Window;

import org.junit.jupiter.api.Test;

class PararTest {

  @Test
  void pararEncerraAChecagemEDescartaAInterface() throws Exception {
    TefTestes.versaoRemota = "1.9.0";
    TefTestes.iniciar();
    Window janela = janela("Tortatia TEF 1.9.0");
    // Two requests show that the update checks are running before the stop.
    esperar(() -> CONSULTAS.get() >= 2);

    clicar(botao("Parar"));
    esperar(() -> !janela.isDisplayable());
    assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);
    // Lets a request that was already under way finish before the count is taken.
    pausa(400);
    int consultas = CONSULTAS.get();
    pausa(1000);
    assertEquals(consultas, CONSULTAS.get());
  }
}

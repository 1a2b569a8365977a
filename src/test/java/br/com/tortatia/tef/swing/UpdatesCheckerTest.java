/*
 * Runs UpdatesChecker on its own thread against a versions file reached through a file URI, with
 * local properties for its URL, architecture and version. The file offers "1.10" for linux against
 * the local "1.9", and the callback must fire, so the comparison must treat the two-digit part as
 * 10 rather than compare text. Interrupting the thread must then end its loop.
 */
package br.com.tortatia.tef.swing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdatesCheckerTest {

  @Test
  void avisaVersaoComDoisDigitosEParaQuandoInterrompido(@TempDir Path pasta) throws Exception {
    Path versoes = pasta.resolve("versoes.properties");
    // Remote versions are keyed by architecture, matching the "arch" property below.
    Files.writeString(versoes, "linux=1.10\n");
    Properties locais = new Properties();
    locais.setProperty("update-check", versoes.toUri().toString());
    locais.setProperty("arch", "linux");
    locais.setProperty("version", "1.9");
    UpdatesChecker checker = new UpdatesChecker(locais);
    CountDownLatch aviso = new CountDownLatch(1);
    checker.setOnUpdate((local, remoto) -> aviso.countDown());
    Thread thread = new Thread(checker);
    try {
      thread.start();
      // Waits up to ten seconds for the onUpdate callback.
      assertTrue(aviso.await(10, TimeUnit.SECONDS));
      thread.interrupt();
      // The thread must end within two seconds of the interrupt.
      thread.join(2000);
      assertFalse(thread.isAlive());
    } finally {
      // the checker downloads into the working directory
      Files.deleteIfExists(TefUtil.getLocalFile("~versoes.properties").toPath());
    }
  }
}

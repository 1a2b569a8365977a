/*
 * Polls a remote properties file every five seconds and calls the update callback with the local
 * and remote properties when the version listed under this machine's arch key is newer than the
 * local version property. The loop runs on whichever thread executes run until setRunning(false)
 * is called or the thread is interrupted, and the volatile flag makes that change visible across
 * threads.
 */
package br.com.tortatia.tef.swing;

import java.io.File;
import java.util.Properties;
import java.util.function.BiConsumer;

import org.apache.maven.artifact.versioning.ComparableVersion;

public class UpdatesChecker implements Runnable {

  private volatile boolean running = true;
  private BiConsumer<Properties, Properties> onUpdate;
  private Properties localProps;
  private String url;
  private String arch;

  public UpdatesChecker(Properties localProperties) {
    localProps = localProperties;
    url = localProps.getProperty("update-check");
    arch = localProperties.getProperty("arch");
  }

  @Override
  public void run() {
    while (running) {
      try {
        Thread.sleep(5000);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }

      File remoteFile = TefUtil.getRemoteFile(url);
      Properties remoteProps = TefUtil.getProperties(remoteFile);

      // checa o arquivo remoto, ve qual a maquina e se a versao é maior que a desse
      // computador.
      String localVersion = localProps.getProperty("version");
      String remoteVersion = remoteProps.getProperty(arch);

      if (remoteVersion != null) {
        // Versions are compared number by number, so local 1.9 against remote 1.10 fires an update.
        if (new ComparableVersion(localVersion).compareTo(new ComparableVersion(remoteVersion)) < 0) {
          if (onUpdate != null) {
            onUpdate.accept(localProps, remoteProps);
          }
        }
      }
    }
  }

  public void setOnUpdate(BiConsumer<Properties, Properties> onUpdate) {
    this.onUpdate = onUpdate;
  }

  public void setRunning(boolean running) {
    this.running = running;
  }
}

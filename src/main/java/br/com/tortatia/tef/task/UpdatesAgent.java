/*
 * Sleeps for timeout milliseconds, then reads the first line of a remote file as a version string
 * and passes it to onUpdate when it is a later version than currentVersion, comparing the numbers
 * part by part. Lombok @Data supplies the accessors used to configure it.
 */
package br.com.tortatia.tef.task;

import br.com.tortatia.tef.mvc.service.IOService;

import java.io.IOException;
import java.net.URL;
import java.util.function.Consumer;

import lombok.Data;

import org.apache.maven.artifact.versioning.ComparableVersion;

@Data
public class UpdatesAgent implements Runnable {

	private volatile boolean running;
	private long timeout;
	private URL url;
	private String currentVersion;
	private Consumer<String> onUpdate;

	@Override
	public void run() {
		// Without a consumer, run returns at once and never starts the loop.
		if (getOnUpdate() != null) {
			while (running) {
				try {
					Thread.sleep(timeout);
					String remoteVersion = IOService.getInstance().readFirstLineOfRemoteFile(getUrl());
					if (remoteVersion != null && new ComparableVersion(remoteVersion).compareTo(new ComparableVersion(currentVersion)) > 0) {
						getOnUpdate().accept(remoteVersion);
					}
				} catch (IOException e) {
					// A failed check skips only this round.
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
}

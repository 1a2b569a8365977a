/*
 * Resolves files against the process working directory and loads Java properties from them,
 * downloading remote files there first. Failures are swallowed, so callers get null, a file that
 * may not exist, or an empty or partial Properties object instead of an exception.
 */
package br.com.tortatia.tef.swing;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

public class TefUtil {

	public static File getCurrentDir() {
		try {
			return new File(new File(".").getCanonicalPath());
		} catch (IOException e) {
			return null;
		}
	}

	public static File getRemoteFile(String url) {
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		// A url ending in /v.properties is saved as ~v.properties in the working directory.
		File remoteFile = new File(getCurrentDir(), "~" + fileName);
		try {
			FileUtils.copyURLToFile(new URL(url), remoteFile);
		} catch (IOException e) {
		}
		return remoteFile;
	}

	public static Properties getProperties(File file) {
		Properties props = new Properties();
		try (FileInputStream fis = new FileInputStream(file)) {
			props.load(fis);
		} catch (Exception e) {
		}
		return props;
	}

	public static Properties getLocalProperties(String fileName) {
		return getProperties(getLocalFile(fileName));
	}

	public static File getLocalFile(String name) {
		return new File(getCurrentDir(), name);
	}

	private TefUtil() {

	}
}

/*
 * Reads and writes Properties files in three places: classpath resources, the process working
 * directory and the user's home directory. It also fetches plain text over HTTP. No fields are
 * kept, so the fresh object that getInstance returns on every call behaves like any other.
 * Preferences always go to one file in the home directory, whose name depends on the operating
 * system.
 */
package br.com.tortatia.tef.mvc.service;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class IOService {

  private static final String APP_PROPERTIES = "application.properties";

  private static final String MESSAGES_PROPERTIES = "messages.properties";

  public void storeProperties(final Properties props, final File file) throws IOException {
    try (FileOutputStream fos = new FileOutputStream(file)) {
      props.store(fos, null);
    }
  }

  public void storeProperties(final Properties props, final String name) throws IOException {
    try (FileOutputStream fos = new FileOutputStream(getLocalFile(name))) {
      props.store(fos, null);
    }
  }

  /**
   * Resolves the name against the canonical working directory; for example, "conf.properties" run
   * from /opt/app becomes /opt/app/conf.properties.
   */
  public File getLocalFile(final String name) throws IOException {
    return new File(new File(".").getCanonicalPath(), name);
  }

  public Properties loadAppProperties() throws IOException {
    return loadResourceProperties(APP_PROPERTIES);
  }

  public Properties loadMessagesProperties() throws IOException {
    return loadResourceProperties(MESSAGES_PROPERTIES);
  }

  /**
   * The "/" prefix looks the name up from the classpath root; if no such resource exists the
   * stream is null and Properties.load throws a NullPointerException.
   */
  public Properties loadResourceProperties(final String name) throws IOException {
    Properties props = new Properties();
    try (final InputStream fis = IOService.class.getResourceAsStream("/" + name)) {
      props.load(fis);
    }
    return props;
  }

  public Properties loadPreferences() throws IOException {
    final Properties properties = new Properties();
    File preferencesFile = new File(getUserDir(), getPreferencesFileName());
    // On first run the empty file is created, so load reads nothing and an empty Properties comes
    // back; if creation fails the method also returns empty properties without reading.
    if (preferencesFile.exists() || preferencesFile.createNewFile()) {
      try (FileInputStream fis = new FileInputStream(preferencesFile)) {
        properties.load(fis);
      }
    }
    return properties;
  }

  public void savePreferences(final Properties properties) throws IOException {
    File preferencesFile = new File(getUserDir(), getPreferencesFileName());
    try (FileOutputStream fos = new FileOutputStream(preferencesFile)) {
      // Rewrites the whole file, and store puts the fixed comment on its first line after "#".
      properties.store(fos, "OC TEF PREFERENCES FILE");
    }
  }

  /**
   * Reads the whole body as UTF-8 lines; for a 4xx or 5xx response
   * HttpURLConnection.getInputStream throws an IOException.
   */
  public List<String> readRemoteFile(final URL url) throws IOException {
    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    connection.setRequestProperty("accept", "text/plain");
    try (InputStream responseStream = connection.getInputStream()) {
      return IOUtils.readLines(responseStream, StandardCharsets.UTF_8);
    }
  }

  public String readFirstLineOfRemoteFile(final URL url) throws IOException {
    List<String> lines = readRemoteFile(url);
    if (CollectionUtils.isNotEmpty(lines)) {
      // Returns null both for an empty body and when the list is null.
      return lines.stream().findFirst().orElse(null);
    }
    return null;
  }

  public String readResourceAsString(final String name) throws IOException {
    // Only the first line of the resource is returned, or null if it is empty.
    try (final InputStream is = IOService.class.getResourceAsStream("/" + name)) {
      final BufferedReader in = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
      return in.readLine();
    }
  }

  public void storeLocalFile(final String name) throws IOException {
    // Uses the same working-directory resolution as storeProperties(String).
    FileUtils.write(getLocalFile(name), null, "utf-8");
  }

  public File getUserDir() {
    return new File(System.getProperty("user.home"));
  }

  public String getPreferencesFileName() {
    // The leading dot hides the file on Linux; every other os.name value, including "Mac OS X",
    // gets the "~" prefix.
    if (System.getProperty("os.name").equalsIgnoreCase("linux")) {
      return ".tortatia-preferences";
    }
    return "~tortatia-preferences";
  }

  private IOService() {
    super();
  }

  /**
   * Not a singleton: each call builds a new object, which costs nothing because there is no state.
   */
  public static IOService getInstance() {
    return new IOService();
  }

}

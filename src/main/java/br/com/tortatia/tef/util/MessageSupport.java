/*
 * Lazily creates one shared instance that loads application.properties and then
 * messages.properties from the classpath root into a single map, so keys in the second file
 * replace the first. Missing or blank keys raise IllegalArgumentException, and the typed getters
 * parse the looked-up text.
 */
package br.com.tortatia.tef.util;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public final class MessageSupport {

  private static final String[] MSGS = new String[] { "application", "messages" };

  private Properties messages;
  private static MessageSupport instance;

  public static MessageSupport getInstance() {
    if (instance == null) {
      instance = new MessageSupport();
    }
    return instance;
  }

  private MessageSupport() {
    messages = new Properties();
    loadMessages();
  }

  public String get(String key, Object... args) {
    final String message = messages.getProperty(key);
    if (StringUtils.isBlank(message)) {
      throw new IllegalArgumentException(MessageFormat.format("message not found {0}", key));
    }
    // Without arguments the raw text is returned, so a doubled quote such as it''s stays doubled
    // instead of being unescaped by MessageFormat.
    if (ArrayUtils.isNotEmpty(args)) {
      return MessageFormat.format(message, args);
    }
    return message;
  }

  public String get(String key) {
    return get(key, new Object[0]);
  }

  private void loadMessages() {

    for (String message : MSGS) {

      final String fileName = MessageFormat.format("/{0}.properties", message);
      // A missing resource gives a null stream, load then throws, and that surfaces as
      // IllegalStateException.
      try (InputStream is = MessageSupport.class.getResourceAsStream(fileName)) {
        messages.load(is);
      } catch (Exception e) {
        throw new IllegalStateException(MessageFormat.format("cannot load messages from  {0}", fileName));
      }
    }
  }

  public Long getLong(String key) {
    return Long.parseLong(get(key));
  }

  public URL getUrl(String key) throws MalformedURLException {
    return new URL(get(key));
  }

  public URI getUri(String key) throws URISyntaxException {
    return new URI(get(key));
  }
}

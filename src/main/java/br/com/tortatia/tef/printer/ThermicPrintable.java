/*
 * Something a ThermicPrinter can print: it writes its content into the printer's buffer and names
 * the print job. Texts go through normalize, which strips the accents the printer can't print.
 */
package br.com.tortatia.tef.printer;

import org.apache.commons.lang3.StringUtils;

public interface ThermicPrintable {

  void produce(ThermicPrinter printer);

  String getJobName();

  default String normalize(String text) {
    return StringUtils.stripAccents(text);
  }

}

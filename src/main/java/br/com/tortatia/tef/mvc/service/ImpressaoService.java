/*
 * Turns tagged text into a thermal printout. The first line is a tag that picks a builder factory
 * from a static map. The builder receives the context and every line, tag included, and its result
 * goes to an ElginI9 printer that wraps the chosen PrintService. The map is filled by the
 * constructor, which getInstance runs once.
 */
package br.com.tortatia.tef.mvc.service;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.printable.builder.ThermicPrintableBuilder;
import br.com.tortatia.tef.printable.builder.impl.NfcePositionalThermicPrintableBuilder;
import br.com.tortatia.tef.printable.builder.impl.NfseThemicPrintableBuilder;
import br.com.tortatia.tef.printable.builder.impl.OsPositionalThermicPrintableBuilder;
import br.com.tortatia.tef.printable.builder.impl.TestPositionalThermicPrintableBuilder;
import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.ThermicPrinter;
import br.com.tortatia.tef.printer.impl.ElginI9;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.print.PrintService;

import org.apache.commons.lang3.StringUtils;

public class ImpressaoService {

  private static ImpressaoService instance;
  /**
   * Keys are bracketed tags matched against the trimmed first line; each value creates a builder
   * from the context and the full line list.
   */
  private static final Map<String, BiFunction<TefAppContext, List<String>, ThermicPrintableBuilder>> BUILDER_MAP = new HashMap<>();

  private ImpressaoService() {
    configMediaMap();
  }

  public static ImpressaoService getInstance() {
    if (instance == null) {
      instance = new ImpressaoService();
    }
    return instance;
  }

  private void configMediaMap() {
    BUILDER_MAP.put("[nfse]", NfseThemicPrintableBuilder::new);
    BUILDER_MAP.put("[nfce]", NfcePositionalThermicPrintableBuilder::new);
    BUILDER_MAP.put("[tortatia_test]", TestPositionalThermicPrintableBuilder::new);
    BUILDER_MAP.put("[service_order]", OsPositionalThermicPrintableBuilder::new);
  }

  public boolean imprimir(String text, final PrintService impressora, final TefAppContext context) {
    if (StringUtils.isNotBlank(text)) {
      // The split is on "\n" only, so CRLF text keeps "\r" at line ends; trimming the tag turns
      // "[nfce]\r" into "[nfce]", but later lines still carry it.
      List<String> lines = Arrays.asList(text.split("\n"));
      String type = lines.get(0).trim();

      // Blank text or an unknown tag returns false without printing, which lets the caller tell
      // that nothing matched.
      if (BUILDER_MAP.containsKey(type)) {
        try {
          final ThermicPrintable printable = BUILDER_MAP.get(type).apply(context, lines).build();
          final ThermicPrinter printer = new ElginI9(impressora);

          printer.print(printable);

          return true;

        } catch (final Exception ex) {
          // Any failure from a builder or the printer is rethrown unchecked, so callers get an
          // exception rather than false.
          throw new IllegalArgumentException(ex);

        }
      }
    }
    return false;
  }

  public void imprimirPaginaTeste(final PrintService impressora, final TefAppContext context) {
    // Text made of the tag alone becomes a one-element line list.
    imprimir("[tortatia_test]", impressora, context);
  }

  public List<String> getMappedKeys() {
    // Returns a new list in HashMap iteration order, not in insertion order.
    return BUILDER_MAP.keySet().stream().collect(Collectors.toList());
  }

}

/*
 * Checks how ThermicText wraps and aligns a text within a width, how join lays several texts side
 * by side, and what a ThermicTable prints through ElginI9 into a test printer. Each line keeps one
 * blank at each end: at width 10, eight characters fit, so "TESTANDO" fills the first line and "O
 * TESTE" moves to the next.
 */
package br.com.tortatia.tef.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.tortatia.tef.ImpressoraTeste;
import br.com.tortatia.tef.printer.impl.ElginI9;
import br.com.tortatia.tef.printer.impl.ThermicTable;
import br.com.tortatia.tef.printer.util.ThermicText;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ThermicTextTest {

  private static List<String> linhas(List<StringBuilder> linhas) {
    return linhas.stream().map(StringBuilder::toString).collect(Collectors.toList());
  }

  @Test
  void quebraEAlinhaOTextoNaLargura() {
    assertEquals(Arrays.asList(" TESTANDO ", " O TESTE  "),
        linhas(new ThermicText("TESTANDO O TESTE", 10, ThermicText.ALIGN_LEFT).getLines()));
    // Right alignment at width 11 puts the extra blanks before the text: "O TESTE" gets three in
    // front and one after.
    assertEquals(Arrays.asList("  TESTANDO ", "   O TESTE "),
        linhas(new ThermicText("TESTANDO O TESTE", 11, ThermicText.ALIGN_RIGHT).getLines()));
    // a word longer than the line is cut, and its rest dropped
    assertEquals(Arrays.asList(" ABCDEFG  "), linhas(new ThermicText("ABCDEFGHIJKL", 10, ThermicText.ALIGN_LEFT).getLines()));
  }

  @Test
  void juntaColunasCompletandoAsMaisCurtasComBrancos() {
    ThermicText curta = new ThermicText("UM", 6, ThermicText.ALIGN_RIGHT);
    ThermicText longa = new ThermicText("TESTANDO O TESTE", 10, ThermicText.ALIGN_LEFT);
    // The short column has only one line, so its second line is six blanks, its full width, before
    // the long column's second line.
    assertEquals(Arrays.asList("   UM  TESTANDO ", "       O TESTE  "), linhas(ThermicText.join(Arrays.asList(curta, longa))));
  }

  @Test
  void tabelaImprimeCabecalhoELinhasEmColunas() {
    ThermicTable tabela = new ThermicTable();
    tabela.setColumn("ITEM", 10, ThermicText.ALIGN_LEFT);
    tabela.setColumn("VALOR", 8, ThermicText.ALIGN_RIGHT);
    tabela.addData(new String[] {"CAFE", "3,50"});
    // A row with more values than there are columns is left out of the print, as the expected
    // output shows.
    tabela.addData(new String[] {"PAO", "1,00", "A MAIS"});
    tabela.addData(new String[] {"BOLO", "12,00"});
    ImpressoraTeste impressora = new ImpressoraTeste("ELGIN");

    new ElginI9(impressora).print(tabela);

    // The header comes first, then the rows, each line ending with a newline.
    assertEquals(" ITEM       VALOR \n CAFE        3,50 \n BOLO       12,00 \n", impressora.retirarImpresso());
  }
}

package br.com.tortatia.tef.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.tortatia.tef.ImpressoraTeste;
import br.com.tortatia.tef.printer.impl.ElginI9;
import br.com.tortatia.tef.printer.test.QrCodePrintable;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class QrCodePrintableTest {

  @Test
  void comandoDeImprimirOSimboloTemTresBytesDeParametros() {
    ImpressoraTeste impressora = new ImpressoraTeste("ELGIN");

    new ElginI9(impressora).print(new QrCodePrintable(Arrays.asList("http://qr.test/nfce?p=1")));

    String impresso = impressora.retirarImpresso();
    // GS ( k pL=3 pH=0 cn=49 fn=81 m=48, after the data stored with its own length
    assertEquals(1, impresso.split("\u001d\\(k\u001a\u00001P0http://qr.test/nfce\\?p=1", -1).length - 1);
    assertEquals(2, impresso.split("\u001d\\(k\u0003\u00001Q0", -1).length - 1);
  }
}

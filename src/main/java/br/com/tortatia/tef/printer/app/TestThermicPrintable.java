package br.com.tortatia.tef.printer.app;

import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.ThermicPrinter;

public class TestThermicPrintable implements ThermicPrintable {

  private String dateHour;
  private String version;

  public TestThermicPrintable(String date, String version) {
    this.dateHour = date;
    this.version = version;
  }

  @Override
  public void produce(ThermicPrinter printer) {
    printer.clearBuffer();
    printer.newLine(4);
    printer.writeln("OS Click Tecnologia");
    printer.writeln("Teste de Impressora Termica");
    printer.writeln("Data/Hora: " + this.dateHour);
    printer.writeln("Versao: " + this.version);
    printer.newLine(4);
    printer.cutPaper();
  }

  @Override
  public String getJobName() {
    return "OS Click - Teste de Impress\ufffd\ufffdo";
  }
}

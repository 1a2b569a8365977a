package br.com.tortatia.tef.printer.impl;

import javax.print.PrintService;

public class ElginI9 extends AbstractThermicPrinter {

  public ElginI9(PrintService service) {
    super(service);
  }

  @Override
  public void clearBuffer() {
    write("");
  }

  @Override
  public void cutPaper() {
    write('\u001d', 'V', '\0');
  }

  @Override
  public void startFontBold() {
    write("");
  }

  @Override
  public void startFontNormal() {
    write("");
  }

  @Override
  public void alignLeft() {
    write("");
  }

  @Override
  public void alignCenter() {
    write("");
  }

  @Override
  public void alignRight() {
    write("");
  }

}

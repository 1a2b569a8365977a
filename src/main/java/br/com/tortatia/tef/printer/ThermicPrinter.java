package br.com.tortatia.tef.printer;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

public interface ThermicPrinter {

  void print(String jobName);

  default void print() {
    print("Impress\ufffd\ufffdo " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
  }

  void print(ThermicPrintable printable);

  void write(String data);

  void write(char... data);

  void write(int data);

  default void writeBold(String data) {
    startFontBold();
    write(data);
    startFontNormal();
  }

  default void writeBold(char... data) {
    startFontBold();
    write(data);
    startFontNormal();
  }

  default void writeln(String data, int lines) {
    write(data);
    newLine(lines);
  }

  default void writeln(char data, int lines) {
    write(data);
    newLine(lines);
  }

  default void writeln(String data) {
    write(data);
    newLine();
  }

  default void writeln(char... data) {
    write(data);
    newLine();
  }

  void writeExact(String data, int size);

  void writeExact(String data, int size, int padOrientation);

  void clearBuffer();

  void cutPaper();

  default void newLine() {
    newLine(BigInteger.ONE.intValue());
  }

  void newLine(int lines);

  void startFontBold();

  void startFontNormal();

  void alignLeft();

  void alignCenter();

  void alignRight();

}

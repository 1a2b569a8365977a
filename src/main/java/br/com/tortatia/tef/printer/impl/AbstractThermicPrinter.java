package br.com.tortatia.tef.printer.impl;

import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.ThermicPrinter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractThermicPrinter implements ThermicPrinter {

  private final StringBuilder buffer = new StringBuilder();
  
  private final PrintService service;

  protected AbstractThermicPrinter(PrintService service) {
    this.service = service;
  }

  @Override
  public void write(String data) {
    buffer.append(data);
  }

  @Override
  public void write(char... data) {
    buffer.append(data);
  }

  @Override
  public void write(int data) {
    buffer.append(data);
  }
  
  private String getNormalizedBuffer() {
    return buffer.toString();
  }

  @Override
  public void print(String jobName) {
    try (InputStream prin = new ByteArrayInputStream(getNormalizedBuffer().getBytes(StandardCharsets.ISO_8859_1))) {
      DocFlavor docFlavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
      SimpleDoc documentoTexto = new SimpleDoc(prin, docFlavor, null);
      PrintRequestAttributeSet printAtrributes = new HashPrintRequestAttributeSet();
      printAtrributes.add(new JobName(StringUtils.defaultString(jobName, "Impress\ufffd\ufffdo"),null));
      printAtrributes.add(OrientationRequested.PORTRAIT);
      printAtrributes.add(MediaSizeName.ISO_A6);
      DocPrintJob printJob = service.createPrintJob();
      printJob.print(documentoTexto, printAtrributes);
    } catch (Exception ioe) {
      throw new IllegalStateException(ioe);
    } finally {
      buffer.delete(0, buffer.length());
    }
  }
  
  @Override
  public void newLine(int num) {
    for (int i = 0; i < num; i++) {
      write("\n");
    }
  }
  
  @Override
  public void print(ThermicPrintable printable) {
    printable.produce(this);
    print(printable.getJobName());
  }
  
  @Override
  public void writeExact(String data, int size) {
    writeExact(data, size, 1);
  }
  
  @Override
  public void writeExact(String data, int size, int padOrientation) {
    StringBuilder str = new StringBuilder();
    if (data.length() < size) {
      if (padOrientation == -1) {
        str.append(StringUtils.leftPad(data, size, " "));
      } else {
        str.append(StringUtils.rightPad(data, size, " "));
      }
    } else if (data.length() == size) {
      str.append(data);
    } else {
      char[] charArray = data.toCharArray();
      int count = 0;
      for (char c : charArray) {
        str.append(c);
        if (++count == size) {
          str.append("\n");
          count = 0;
        }
      }
    }
    write(str.toString());
  }

}

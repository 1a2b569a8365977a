/*
 * Test printer: a PrintService whose print job keeps the bytes it is sent, or refuses them while
 * recusar is set, listed by the PrintServiceLookup that TefTestes registers.
 */
package br.com.tortatia.tef;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class ImpressoraTeste implements PrintService {

  /**
   * Returned by getName; the program lists and chooses printers by this name.
   */
  private final String nome;
  /**
   * Gathers the bytes of every job until retirarImpresso drains them; it is only touched while
   * holding this instance's monitor.
   */
  private final ByteArrayOutputStream impresso = new ByteArrayOutputStream();
  /**
   * Volatile because the test thread sets it while the program's thread calls print.
   */
  public volatile boolean recusar;

  public ImpressoraTeste(String nome) {
    this.nome = nome;
  }

  /**
   * ISO-8859-1 turns each byte into one char, so printer command bytes such as 0x1D survive as
   * single chars that tests can match. Resetting after the copy means each call returns only
   * output written since the last call. Being synchronized, a call never sees half of a job,
   * because print holds the same monitor for the whole copy.
   */
  public synchronized String retirarImpresso() {
    String texto = new String(impresso.toByteArray(), StandardCharsets.ISO_8859_1);
    impresso.reset();
    return texto;
  }

  @Override
  public String getName() {
    return nome;
  }

  @Override
  public DocPrintJob createPrintJob() {
    // A fresh job on every call; all of them write into the one shared buffer.
    return new Trabalho();
  }

  @Override
  public PrintServiceAttributeSet getAttributes() {
    return new HashPrintServiceAttributeSet();
  }

  @Override
  public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
    return null;
  }

  @Override
  public DocFlavor[] getSupportedDocFlavors() {
    // print casts the data to an InputStream, so only input-stream documents are announced.
    return new DocFlavor[] {DocFlavor.INPUT_STREAM.AUTOSENSE};
  }

  @Override
  public boolean isDocFlavorSupported(DocFlavor flavor) {
    // Every flavor and attribute is accepted, so the program's checks never turn this printer
    // down.
    return true;
  }

  @Override
  public Class<?>[] getSupportedAttributeCategories() {
    return new Class<?>[0];
  }

  @Override
  public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
    return true;
  }

  @Override
  public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
    return null;
  }

  @Override
  public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
    return null;
  }

  @Override
  public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
    return true;
  }

  @Override
  public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
    return null;
  }

  @Override
  public ServiceUIFactory getServiceUIFactory() {
    return null;
  }

  @Override
  public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
  }

  @Override
  public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
  }

  private class Trabalho implements DocPrintJob {

    @Override
    public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
      // The refusal comes before the buffer is touched, so a refused job leaves no bytes behind.
      if (recusar) {
        throw new PrintException("impressora sem papel");
      }
      synchronized (ImpressoraTeste.this) {
        // try-with-resources closes the document's stream after it has been copied in full.
        try (InputStream dados = (InputStream) doc.getPrintData()) {
          dados.transferTo(impresso);
        } catch (Exception e) {
          // Read failures are reported as a PrintException, the same way a refusal is.
          throw new PrintException(e);
        }
      }
    }

    @Override
    public PrintService getPrintService() {
      return ImpressoraTeste.this;
    }

    @Override
    public PrintJobAttributeSet getAttributes() {
      return null;
    }

    @Override
    public void addPrintJobListener(PrintJobListener listener) {
    }

    @Override
    public void removePrintJobListener(PrintJobListener listener) {
    }

    @Override
    public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
    }

    @Override
    public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
    }
  }
}

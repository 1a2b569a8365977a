/*
 * One item line of a consumer invoice, every field kept as the text to print.
 */
package br.com.tortatia.tef.printer.nfce;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NfceItem {

  private String codigo;
  private String descricao;
  private String unidade;
  private String quantidade;
  private String valorUnitario;
  private String valorTotal;

}

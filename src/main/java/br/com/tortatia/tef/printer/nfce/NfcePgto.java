/*
 * One payment of a consumer invoice: the payment's name and its value as printed.
 */
package br.com.tortatia.tef.printer.nfce;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class NfcePgto {

  private String nome;
  private String valor;

}

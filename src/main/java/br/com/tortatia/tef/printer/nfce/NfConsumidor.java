/*
 * The consumer named on a consumer invoice: document number and name.
 */
package br.com.tortatia.tef.printer.nfce;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class NfConsumidor {

  private String documento;
  private String nome;

}

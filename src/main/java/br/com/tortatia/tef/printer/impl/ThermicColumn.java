/*
 * A ThermicTable column: its header text, its width in characters and its ThermicText alignment.
 */
package br.com.tortatia.tef.printer.impl;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ThermicColumn {

  private String name;
  private int size;
  private int alignment;

}

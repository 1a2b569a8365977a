/*
 * Contract for objects that produce a ThermicPrintable from their input.
 */
package br.com.tortatia.tef.printable.builder;

import br.com.tortatia.tef.printer.ThermicPrintable;

public interface ThermicPrintableBuilder {

	public ThermicPrintable build();
	
}

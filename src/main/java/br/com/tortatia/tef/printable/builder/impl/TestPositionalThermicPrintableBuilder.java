/*
 * Builds a test-page printable from the current time, formatted as dd/MM/yyyy HH:mm:ss, and from
 * the context's current version. The input lines are not read.
 */
package br.com.tortatia.tef.printable.builder.impl;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.printable.builder.PositionalThermicPrintableBuilder;
import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.app.TestThermicPrintable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TestPositionalThermicPrintableBuilder extends PositionalThermicPrintableBuilder {
	
	public TestPositionalThermicPrintableBuilder(TefAppContext context, List<String> lines) {
		super(context, lines);
	}

	@Override
	public ThermicPrintable build() {
		// A new formatter and Date are created on each call, so the timestamp is taken at the
		// moment build runs.
		return new TestThermicPrintable(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()), getContext().getVersaoAtual());
	}
	
}

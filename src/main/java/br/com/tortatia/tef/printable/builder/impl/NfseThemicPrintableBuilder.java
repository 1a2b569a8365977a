/*
 * Builds an NFS-e printable from exactly two lines, and only the second is read. That line holds
 * Base64 text, which is decoded as UTF-8 JSON and mapped onto Nfse by Gson.
 */
package br.com.tortatia.tef.printable.builder.impl;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.printable.builder.PositionalThermicPrintableBuilder;
import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.nfse.Nfse;
import br.com.tortatia.tef.printer.nfse.NfseThermicPrintable;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Base64;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class NfseThemicPrintableBuilder extends PositionalThermicPrintableBuilder {
	
	private static final int VALID_LINES_SIZE = 2;

	public NfseThemicPrintableBuilder(TefAppContext context, List<String> lines) {
		super(context, lines);
	}

	@Override
	public ThermicPrintable build() {
		
		// Any other count is rejected before decoding, including an empty list or a null one,
		// which CollectionUtils.size reports as 0.
		int size = CollectionUtils.size(getLines());
		if(size != VALID_LINES_SIZE) 
			throw new IllegalArgumentException(MessageFormat.format("line sizes wrong. Expected {0} but {1}", String.valueOf(VALID_LINES_SIZE), String.valueOf(size)));
		
		final String base64Json = getLines().get(1);
		
		// A blank second line returns null instead of a printable, and invalid Base64 or JSON is
		// wrapped in IllegalStateException.
		if(StringUtils.isNotBlank(base64Json)) {
			try {
				final String decoded = new String(Base64.getDecoder().decode(base64Json), StandardCharsets.UTF_8);
				return new NfseThermicPrintable(new Gson().fromJson(decoded, Nfse.class));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		
		return null;
	}
	
	
}

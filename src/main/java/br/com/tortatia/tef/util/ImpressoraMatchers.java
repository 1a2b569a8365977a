/*
 * Builds a predicate that accepts a print service whose name contains any entry of NOMES_COMUNS,
 * ignoring case, so a printer named ELGIN i9 matches.
 */
package br.com.tortatia.tef.util;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.print.PrintService;

import org.apache.commons.lang3.StringUtils;

public class ImpressoraMatchers {

	private static final List<String> NOMES_COMUNS = Arrays.asList("elgin");

	public static Predicate<PrintService> nomesComunsMatcher() {
		return impressora -> NOMES_COMUNS.stream().anyMatch(comum -> StringUtils.containsIgnoreCase(impressora.getName(), comum));
	}

	private ImpressoraMatchers() {
	}

}

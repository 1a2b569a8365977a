/*
 * Base for builders that turn semicolon-separated text lines into a printable, where the leading
 * text of each line marks its record type. Subclasses read the context and the lines through
 * protected getters and pick out records with getDataByType.
 */
package br.com.tortatia.tef.printable.builder;

import br.com.tortatia.tef.mvc.context.TefAppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter(AccessLevel.PROTECTED)
public abstract class PositionalThermicPrintableBuilder implements ThermicPrintableBuilder {
	
	private final TefAppContext context;
	private final List<String> lines;
	
	/**
	 * Matches by prefix, so type "1" also takes a line starting "12;". Each match is split on ';',
	 * and String.split drops trailing empty fields, so "3;10;;" yields only ["3","10"]. No match
	 * gives an empty, unmodifiable list.
	 */
	protected List<String[]> getDataByType(List<String> lines, String type) {
		final List<String> dataLines = lines.stream().filter(line -> line.startsWith(type)).collect(Collectors.toList());
		if(CollectionUtils.isNotEmpty(dataLines)) {
			List<String[]> itemLines = new ArrayList<>();
			for(String dataLine : dataLines) {
				itemLines.add(dataLine.split(";"));
			}
			return itemLines;
		}
		return Collections.emptyList();
	}
}

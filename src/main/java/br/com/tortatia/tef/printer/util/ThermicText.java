/*
 * Wraps text into fixed-width printer lines with a blank first and last column, padding words left
 * or right, and joins several texts side by side as columns. Wrapping runs once, lazily, in the
 * first getLines, getLine or getLineCount call; getLineOrEmpty never triggers it, so join fills
 * each text through getMax first.
 */
package br.com.tortatia.tef.printer.util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ThermicText {

	private final int size;
	private final int usableSize;
	private final int align;
	private final String text;
	private boolean filled = false;
	
	private final List<StringBuilder> lines = new ArrayList<>();
	
	public static final int ALIGN_LEFT = -1;
	public static final int ALIGN_RIGHT = 1;
	
	private StringBuilder currentLine;
	private String lineControl;
	
	public ThermicText(final String text, final int size, final int align) {
		this.text = text;
		this.size = size;
		this.align = align;
		this.usableSize = size - 2;
	}
	
	private void fill() {
		if (!filled) {
			addLine();
			String[] words = text.split(" ");
			for (int i = 0; i < words.length; i++) {
				addWord(words[i]);
			}
			filled = true;
		}
	}
	
	public List<StringBuilder> getLines() {
		fill();
		return this.lines;
	}
	
	/**
	 * Without a prior fill the list is empty, so every index yields size spaces.
	 */
	public StringBuilder getLineOrEmpty(final int line) {
		if (lines.size() > line) {
			return lines.get(line);
		} else {
			return new StringBuilder(StringUtils.leftPad("", size, " "));
		}
	}
	
	/**
	 * Example, size 10: "TESTANDO" fills the 8 usable columns, " O" does not fit so a new line
	 * starts with "O", then " TESTE" joins it, giving " TESTANDO " and " O TESTE  " when left
	 * aligned.
	 */
	private void addWord(final String word) {
		final boolean hasContent = hasContent();
		final String currentWord = hasContent ? " " + word : word;
		if (fits(currentWord)) {
			if (ALIGN_LEFT == align) {
				lineControl = StringUtils.rightPad(lineControl.trim() + currentWord, usableSize);
			} else if (ALIGN_RIGHT == align) {
				lineControl = StringUtils.leftPad(lineControl.trim() + currentWord, usableSize);
			}
			// Replaces columns 1 to size-2 with the padded content, leaving both edge spaces in
			// place.
			currentLine.replace(BigInteger.ONE.intValue(), currentLine.length() - 1, lineControl);
		} else if (neverFits(word)) {
			//corta a palavra
			addWord(word.substring(0, usableSize - 1));
		} else {
			addLine();
			addWord(word);
		}
	}
	
	private void addLine() {
		currentLine = new StringBuilder(size);
		currentLine.append(StringUtils.leftPad("", size, " "));
		lineControl = "";
		lines.add(currentLine);
	}
	
	private boolean hasContent() {
		return lineControl.length() > 0;
	}
	
	private boolean fits(final String text) {
		return lineControl.trim().length() + text.length() <= usableSize;
	}
	
	/**
	 * Words longer than usableSize are cut to usableSize-1 characters and the remainder dropped; a
	 * word that fits a line alone goes whole to a new line.
	 */
	private boolean neverFits(final String text) {
		return text.length() > usableSize;
	}
	
	public StringBuilder getLine() {
		fill();
		if (CollectionUtils.isNotEmpty(lines)) {
			return lines.get(BigInteger.ZERO.intValue());
		} else {
			return new StringBuilder();
		}
	}
	
	public int getLineCount() {
		fill();
		return lines.size();
	}
	
	/**
	 * An empty or null list throws inside the stream and the catch returns 0.
	 */
	public static int getMax(final List<ThermicText> textList) {
		try {
			return textList.stream().mapToInt(ThermicText::getLineCount).max().getAsInt();
		} catch (Exception e) {
			return BigInteger.ZERO.intValue();
		}
	}
	
	/**
	 * Row i concatenates line i of each text, or a blank of that text's width, so columns stay
	 * aligned when texts wrap to different line counts.
	 */
	public static List<StringBuilder> join(final List<ThermicText> texts) {
		List<StringBuilder> data = new ArrayList<>();
		int max = getMax(texts);
		for (int i = 0; i < max; i++) {
			StringBuilder line = new StringBuilder();
			for (ThermicText text : texts) {
				line.append(text.getLineOrEmpty(i));
			}
			data.add(line);
		}
		return data;
	}
	
	public static void main(String[] args) {
		
		String text = "NOTA FISCAL EMITIDA EM AMBIENTE DE HOMOLOGA\uFFFD\uFFFD\uFFFD\uFFFDO - SEM VALOR FISCAL";
		String text2 = "TESTANDO O TESTE";
		ThermicText t1 = new ThermicText(text, 20, ThermicText.ALIGN_RIGHT);
		ThermicText t2 = new ThermicText(text2, 10, ThermicText.ALIGN_LEFT);
		
		List<StringBuilder> lines = ThermicText.join(Arrays.asList(t1, t2));
		
		for (StringBuilder line : lines) {
			System.out.println(line.toString());
		}
	}
	
}

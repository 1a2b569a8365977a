/*
 * Static helpers that break words and text into printer lines of a given width, hyphenating where
 * a word is split.
 */
package br.com.tortatia.tef.printer.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WordUtil {

	public static final int ALIGN_LEFT = -1;
	public static final int ALIGN_RIGHT = 1;
	
	private WordUtil() {}
	
	/**
	 * Example, size 5: "ABCDEFGH" gives "ABCD-" and "EFGH"; a hyphen follows each size-1
	 * characters unless fewer than two characters come after, and an empty word gives an empty
	 * list.
	 */
	public static final List<String> cut(String word, int size) {
		
		char[] chars = word.toCharArray();
		int line = 0;
		int count = 0;
		List<String> strLine = new ArrayList<String>();
		StringBuilder lineData = new StringBuilder();
		
		for (int i = 0; i < chars.length; i++) {
			lineData.append(chars[i]);
			
			if (count == size - 2 && i < chars.length - 2) {
				lineData.append("-");
				strLine.add(line, lineData.toString());
				lineData.setLength(0);
				count = 0;
				line++;
			} else if ( i == chars.length - 1) {
				strLine.add(line, lineData.toString());
			} else {
				count++;
			}
		}
		
		return strLine;
	}
	
	/**
	 * Splits the word into the part that fits in size (hyphenated) and the rest.
	 * */
	public static final List<String> cutStart(String word, int size) {
		
		// Example: "COLUMN " with size 4 gives "COL-" and "UMN ".
		if (word.length() <= size)
			return Arrays.asList(word, "");
		
		String result = word.trim().substring(0, size - 1);
		if (!result.endsWith(" ")) {
			result += "-";
		}
		
		return Arrays.asList(result, word.substring(size - 1));
	}
	

	/**
	 * Tokens from splitByCharacterType, spaces included, are appended while length plus token
	 * minus 2 stays within size; otherwise a new line starts with the token cut to size
	 * characters.
	 */
	public static List<StringBuilder> fitText(String text, int size, int align) {
		List<StringBuilder> data = new ArrayList<>();
		List<String> words = Arrays.asList(StringUtils.splitByCharacterType(text));
		int wordsAdded = 0;
		StringBuilder blder = new StringBuilder();
		data.add(blder);
		while (wordsAdded < words.size()) {
			if ((blder.length() + words.get(wordsAdded).length() - 2) <= size ) {
				blder.append(words.get(wordsAdded));
			} else {
				blder = new StringBuilder();
				data.add(blder);
				blder.append(StringUtils.substring(words.get(wordsAdded), 0, size));
			}
			wordsAdded++;
		}
		int i = 0;
		// Each line is trimmed, padded to size-2 on the aligned side, then centered in size, so
		// size 8 turns "AB CD" into " AB CD  " when left aligned.
		while (i < data.size()) {
			if (ALIGN_LEFT == align) {
				blder = new StringBuilder(StringUtils.center(StringUtils.rightPad(data.get(i).toString().trim(), size - 2), size));
			} else if (ALIGN_RIGHT == align) {
				blder = new StringBuilder(StringUtils.center(StringUtils.leftPad(data.get(i).toString().trim(), size - 2), size));
			}
			data.set(i, blder);
			i++;
		}
		return data;
	}
	
	public static void main(String[] args) {
		String text = "NOTA FISCAL EMITIDA EM AMBIENTE DE HOMOLOGA\uFFFD\uFFFD\uFFFD\uFFFDO - SEM VALOR FISCAL";
		String text2 = "TESTANDO O TESTE";
	}
	
}

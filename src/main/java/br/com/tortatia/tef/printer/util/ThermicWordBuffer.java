/*
 * Wraps words into lines of a fixed width, each word stored with a trailing space. currentLine
 * indexes the last entry of data, and getDataAt pads lines to that width so buffers read side by
 * side stay aligned.
 */
package br.com.tortatia.tef.printer.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ThermicWordBuffer {

	private List<StringBuilder> data = new ArrayList<>();
	private final int size;
	private int currentLine;
	private final boolean cutWords;

	public ThermicWordBuffer(int size, boolean cutWords) {
		this.size = size;
		this.cutWords = cutWords;
		data.add(currentLine, new StringBuilder());
	}

	private int getCurrentSpace() {
		return this.size - data.get(currentLine).length();
	}

	private void addToBuffer(String word) {
		int currentSpace = getCurrentSpace();
		// Strictly less: a word exactly filling the space takes the last branch, which also opens
		// the next line.
		if (word.length() < currentSpace) {
			data.get(currentLine).append(word);
		} else {
			if (word.length() > currentSpace) {
				// With cutWords, cutStart splits off a hyphenated piece as long as the space,
				// which fills the line and opens the next, and the remainder goes there.
				if (cutWords && word.length() > 3) {
					// Adiciona a quantidade de letras permitida e move o resto
					List<String> cuttedWord = WordUtil.cutStart(word, currentSpace);
					addToBuffer(cuttedWord.get(0));
					addToBuffer(cuttedWord.get(1));
				} else {
					// preenche o espaço restante da linha
					data.get(currentLine).append(StringUtils.rightPad(" ", currentSpace));
					// Move para a proxima linha
					currentLine++;
					// adiciona a palavra da linha nova
					data.add(currentLine, new StringBuilder());
					data.get(currentLine).append(word);
				}
			} else {
				// Adiciona o resto da palavra a linha atual e move o buffer
				// para a proxima linha
				data.get(currentLine).append(word);
				currentLine++;
				data.add(currentLine, new StringBuilder());
			}
		}
	}

	public List<StringBuilder> getData() {
		return this.data;
	}

	public int getSize() {
		return data.size();
	}

	/**
	 * Blank input adds nothing; repeated inner spaces give empty pieces, each added as a lone
	 * space.
	 */
	public void add(String newWord) {
		if (StringUtils.isNotBlank(newWord)) {
			String fullWord = StringUtils.strip(newWord);
			List<String> wordList = Arrays.asList(fullWord.split(" "));
			for (String word : wordList) {
				this.addToBuffer(word + " ");
			}  
		}
	}
	
	/**
	 * Lines past the end come back as size spaces.
	 */
	public String getDataAt(int line) {
		if (line > (data.size() - 1)) {
			return StringUtils.leftPad("", size, " ");
		}
		return StringUtils.rightPad(data.get(line).toString(), size, " ");
	}
	
	public static int getMaxSize(ThermicWordBuffer[] buffers) {
		int max = 0;
		if (buffers != null) {
			for (ThermicWordBuffer buffer : buffers) {
				max = Integer.max(max, buffer.getSize());
			}
		}
		return max;
	}

}

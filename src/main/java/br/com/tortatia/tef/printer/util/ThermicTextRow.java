/*
 * Lays out a table row: each cell is wrapped into its column width by a ThermicWordBuffer, then
 * the buffers are read line by line and concatenated into one string per printed line.
 */
package br.com.tortatia.tef.printer.util;

import java.util.ArrayList;
import java.util.List;

public class ThermicTextRow {

	private int[] cols;
	private String[] data;

	public ThermicTextRow(int[] cols, String[] data) {
		this.cols = cols;
		this.data = data;
	}

	public List<String> getRows() {

		ThermicWordBuffer[] buffers = new ThermicWordBuffer[cols.length];
		// data needs at least as many entries as cols.
		for (int i = 0; i < cols.length; i++) {
			buffers[i] = new ThermicWordBuffer(cols[i], false);
			buffers[i].add(data[i]);
		}

		int lines = ThermicWordBuffer.getMaxSize(buffers);
		List<String> lineData = new ArrayList<>(lines);

		for (int i = 0; i < lines; i++) {
			StringBuilder str = new StringBuilder();
			for (int j = 0; j < buffers.length; j++) {
				str.append(buffers[j].getDataAt(i));
			}
			lineData.add(i, str.toString());
		}

		return lineData;
	}

	public String getRow() {
		return this.getRows().get(0);
	}

}

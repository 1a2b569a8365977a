package br.com.tortatia.tef.printer.test;

import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.ThermicPrinter;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class QrCodePrintable implements ThermicPrintable {

	private final List<String> urls;
	
	@Override
	public void produce(ThermicPrinter printer) {
		if (CollectionUtils.isNotEmpty(urls)) {
			urls.forEach(url -> {
				printer.clearBuffer();
				printer.write("\u001b\f");
				printer.write("\u001b!\u0001");
				
				for (int j = 0; j < 5; j++) {
					printer.writeln('\r');
				}
				printer.alignCenter();
				printer.alignCenter();
				printer.writeln("\nQR CODE TEST");
				
				printer.clearBuffer();
				int storeLen = url.length() + 3;
				int storePl = storeLen % 256;
				int storePh = storeLen / 256;
				
				// QR Code: Select the model
				// Model 2
				printer.write('\u001d', '(', 'k', '\u0004', '\000', '1', 'A', '2', '\000');
				
				// QR Code: Set the size of module
				printer.write('\u001d', '(', 'k', '\u0003', '\000', '1', 'C', '\u0005');
				
				//  QR Code: Select the error correction level
				// L:7% M:15% Q:25% H:30%
				printer.write('\u001d', '(', 'k', '\u0003', '\000', '1', 'E', '0');

				// QR Code: Store the data in the symbol storage area
				printer.write('\u001d', '(', 'k', (char) storePl, (char) storePh, '1', 'P', '0');
				printer.write(url);

				// QR Code: Print the symbol data in the symbol storage area
				printer.write('\u001d', '(', 'k', '\u0003', '\000', '1', 'Q', '0');
				
				printer.clearBuffer();
				printer.write(url);
				// QR Code: Print the symbol data in the symbol storage area
				printer.write('\u001d', '(', 'k', '\u0003', '\000', '1', 'Q', '0');
				printer.newLine();
				

				for (int j = 0; j < 10; j++) {
					printer.writeln('\r');
				}
				printer.cutPaper();
			});
		}
	}

	@Override
	public String getJobName() {
		return "QR CODE " + new Date().toString();
	}

	public QrCodePrintable(List<String> urls) {
		this.urls = urls;
	}
	
}

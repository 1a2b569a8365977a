/*
 * Builds a service-order printable from positional records: the type 0 header, type 1 items each
 * joined with the type 2 services that share its id, type 3 totals, type 99 messages, the single
 * fields of types 4 to 6 and the two flags of type 7. Types 0, 3, 4, 5, 6 and 7 are each required
 * through get(0). Any failure prints the stack trace and returns null.
 */
package br.com.tortatia.tef.printable.builder.impl;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.printable.builder.PositionalThermicPrintableBuilder;
import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.so.ServiceOrderThermicPrintable;
import br.com.tortatia.tef.printer.so.SoItem;
import br.com.tortatia.tef.printer.so.SoItemService;

import java.util.List;
import java.util.stream.Collectors;

public class OsPositionalThermicPrintableBuilder extends PositionalThermicPrintableBuilder {
	
	public OsPositionalThermicPrintableBuilder(TefAppContext context, List<String> lines) {
		super(context, lines);
	}

	@Override
	public ThermicPrintable build() {
		try {
			ServiceOrderThermicPrintable so = new ServiceOrderThermicPrintable();

			// Field 6 must parse as an integer, and field 7, when present, sets invert through
			// Boolean.parseBoolean.
			String[] data = getDataByType(getLines(), "0").get(0);
			so.setEmpresa(data[1]);
			so.setNumero(data[2]);
			so.setAno(data[3]);
			so.setData(data[4]);
			so.setHora(data[5]);
			so.setVias(Integer.valueOf(data[6]));
			if(data.length > 7)
				so.setInvert(Boolean.parseBoolean(data[7]));

			List<String[]> itemDataList = getDataByType(getLines(), "1");
			List<String[]> serviceDataList = getDataByType(getLines(), "2");

			for(String[] itemData : itemDataList) {
				SoItem item = new SoItem();
				final String id = itemData[1];
				item.setDescricao(itemData[2]);
				// Services link to items by exact string match on field 1. Item "1;A7;..."
				// collects every "2;A7;..." record in file order. A service whose id matches no
				// item is never added, and one whose id matches two items is attached to both.
				List<String[]> serviceFiltered = serviceDataList.stream().filter(service -> service[1].equals(id)).collect(Collectors.toList());
				for(String[] service : serviceFiltered) {
					SoItemService svc = new SoItemService();
					svc.setNome(service[2]);
					svc.setObservacao(service[3]);
					svc.setValor(service[4]);
					item.addService(svc);
				}
				so.addItem(item);
			}

			data = getDataByType(getLines(), "3").get(0);
			so.setPago(data[1]);
			so.setDesconto(data[2]);
			so.setSaldo(data[3]);
			so.setValorTotal(data[4]);
			// Field 5 is optional; with only five fields the four required values are set and
			// previsao is left alone.
			if(data.length > 5)
				so.setPrevisao(data[5]);

			List<String[]> dataByType = getDataByType(getLines(), "99");
			// Messages are stored upper-cased in file order, and having none is allowed.
			for(String[] msgs : dataByType) {
				so.addMessage(msgs[1].toUpperCase());
			}
			
			data = getDataByType(getLines(), "4").get(0);
			so.setEndereco(data[1]);

			data = getDataByType(getLines(), "5").get(0);
			so.setTelefones(data[1]);

			data = getDataByType(getLines(), "6").get(0);
			so.setClient(data[1]);

			data = getDataByType(getLines(), "7").get(0);
			// Each flag is true only for the text "true", ignoring case.
			so.setOrcamento(Boolean.valueOf(data[1]));
			so.setCancelada(Boolean.valueOf(data[2]));
			
			return so;
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		}
	}
	
}

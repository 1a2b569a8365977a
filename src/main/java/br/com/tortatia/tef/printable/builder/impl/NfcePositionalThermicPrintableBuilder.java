/*
 * Builds an NfceThermicPrintable from positional records. Types 1, 3, 5, 6 and 7 must each be
 * present, because the first match of each is read with get(0). Type 2 records become the item
 * list and type 4 records the payment list, both in file order. Types 8, 0 and 9 are optional. Any
 * exception while reading, such as a missing record, a short field array or a bad number, is
 * printed and makes build return null.
 */
package br.com.tortatia.tef.printable.builder.impl;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.printable.builder.PositionalThermicPrintableBuilder;
import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.nfce.NfConsumidor;
import br.com.tortatia.tef.printer.nfce.NfceItem;
import br.com.tortatia.tef.printer.nfce.NfcePgto;
import br.com.tortatia.tef.printer.nfce.NfceThermicPrintable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class NfcePositionalThermicPrintableBuilder extends PositionalThermicPrintableBuilder {
	
	public NfcePositionalThermicPrintableBuilder(TefAppContext context, List<String> lines) {
		super(context, lines);
	}
	
	@Override
	public ThermicPrintable build() {
		
		try {
			
			// Field 4 of this record is not read; fields 1 to 3, 5 and 6 are.
			String[] data = getDataByType(getLines(), "1").get(0);
			
			NfceThermicPrintable nfce = new NfceThermicPrintable();
			nfce.setRazaoSocial(data[1]);
			nfce.setCnpj(data[2]);
			nfce.setInscricaoEstadual(data[3]);
			nfce.setEndereco(data[5]);
			nfce.setTelefone(data[6]);
			
			nfce.setItens(getItems(getLines()));
			
			data = getDataByType(getLines(), "3").get(0);
			nfce.setQuantidadeItens(data[1]);
			nfce.setValorTotal(data[2]);
			// Example: "3;2;15.00;1.00;14.00" splits into five fields, so the discount 1.00 and
			// the amount 14.00 are set. "3;2;15.00" sets only the count and the total.
			if(data.length > 4) {
				nfce.setDesconto(data[3]);
				nfce.setValorPagar(data[4]);
			}
			
			nfce.setPgtos(getPgtos(getLines()));
			
			data = getDataByType(getLines(), "5").get(0);
			nfce.setTextoTribAprox(data[1]);
			
			data = getDataByType(getLines(), "6").get(0);
			nfce.setNumero(data[1]);
			nfce.setSerie(data[2]);
			nfce.setChaveAcesso(data[3]);
			nfce.setDataHoraEmissao(data[4]);
			nfce.setProtocoloAutorizacao(data[5]);
			nfce.setDataHoraAutorizacao(data[6]);
			
			data = getDataByType(getLines(), "7").get(0);
			nfce.setFazendaUrl(data[1]);
			nfce.setQrCodeUrl(data[2]);
			
			List<String[]> dataByType = getDataByType(getLines(), "8");
			// The consumer is set only when exactly one type 8 record exists; zero or several
			// leave it unset.
			if(CollectionUtils.size(dataByType) == 1) {
				final String[] clientData = dataByType.get(0);
				nfce.setConsumidor(new NfConsumidor(clientData[1], clientData[2]));
			}
			
			dataByType = getDataByType(getLines(), "0");
			// Without a type 0 record the copy count defaults to 1, and a non-numeric count
			// throws, so build returns null.
			nfce.setQuantidadeVias(CollectionUtils.isNotEmpty(dataByType) ? Integer.parseInt(dataByType.get(0)[1]) : 1);
			
			dataByType = getDataByType(getLines(), "9");
			if(CollectionUtils.isNotEmpty(dataByType)) {
				// Boolean.valueOf yields true only for "true", ignoring case; any other text gives
				// false.
				nfce.setContingencia(Boolean.valueOf(dataByType.get(0)[1]));
			}
			
			return nfce;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Every type 2 record needs at least seven fields, or indexing throws and the whole build
	 * returns null.
	 */
	private List<NfceItem> getItems(List<String> lines){
		List<String[]> items = getDataByType(lines, "2");
		List<NfceItem> itemList = new ArrayList<>();
		for(String[] item : items) {
			NfceItem nfceItem = new NfceItem();
			nfceItem.setCodigo(item[1]);
			nfceItem.setDescricao(item[2]);
			nfceItem.setUnidade(item[3]);
			nfceItem.setQuantidade(item[4]);
			nfceItem.setValorUnitario(item[5]);
			nfceItem.setValorTotal(item[6]);
			itemList.add(nfceItem);
		}
		return itemList;
	}
	
	private List<NfcePgto> getPgtos(List<String> lines){
		List<String[]> items = getDataByType(lines, "4");
		List<NfcePgto> pgtos = new ArrayList<>();
		for (String[] item : items) {
			// Each type 4 record adds fields 1 and 2 as one payment.
			NfcePgto pgto = new NfcePgto(item[1], item[2]);
			pgtos.add(pgto);
		}
		return pgtos;
	}
	
}

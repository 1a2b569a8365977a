package br.com.tortatia.tef.printer.so;

import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.ThermicPrinter;
import br.com.tortatia.tef.printer.util.ThermicTextRow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ServiceOrderThermicPrintable implements ThermicPrintable {
	private String empresa;
	private String endereco;
	private String telefones;


	private String numero;
	private String ano;


	private String data;
	private String hora;


	private String pago;
	private String desconto;
	private String saldo;
	private String valorTotal;


	private String previsao;

	private String client;
	private List<SoItem> items = new ArrayList<>();
	private int vias = 1;
	private List<String> messages = new ArrayList<>();

	private static final String SEPARATOR = "--------------------------------------------------------------";

	private boolean invert = false;

	private boolean orcamento;

	private boolean cancelada;

	@Override
	public void produce(ThermicPrinter printer) {
		for (int i = 0; i < vias; i++) {
			final boolean viaLoja = invert ? i == 0 : i == 1;
			final int colNome = 62;
			printer.clearBuffer();
			printer.write("");
			printer.write("");
			printer.alignCenter();
			printer.write(SEPARATOR);
			printer.startFontBold();
			printer.writeln("\n" + normalize(empresa));
			if (isOrcamento()) {
				printer.write("");
				printer.writeln("ORCAMENTO " + numero + " " + ano);
			} else {
				printer.write("");
				printer.writeln("" + numero + " " + ano);
				if (isCancelada()) {
					printer.writeln("CANCELADA");
				}
			}
			printer.write("");
			printer.writeln((isOrcamento() ? "Emitido em: " : "Emitida em: ") + data + " " + hora);
			printer.startFontNormal();
			printer.write(SEPARATOR);
			printer.newLine();
			printer.startFontBold();
			printer.writeExact("Cliente", colNome);
			printer.startFontNormal();
			printer.newLine();
			final String[] namePhone = splitNameAndPhone(client);
			printer.write("");
			printer.writeExact(" " + namePhone[0], colNome - 15);
			if (StringUtils.isNotBlank(namePhone[1])) {
				printer.writeExact(namePhone[1], 15);
			}
			printer.write("");
			printer.newLine();
			printer.write("");
			printer.write(SEPARATOR);
			printer.newLine();
			if(CollectionUtils.isNotEmpty(items)) {
				for (SoItem item : items) {
					printer.startFontBold();
					printer.writeExact(normalize(item.getDescricao()), colNome);
					printer.newLine();
					printer.startFontNormal();
					for (SoItemService service : item.getServices()) {
						printer.writeExact(normalize(service.getDescricao()), colNome - 15);
						printer.writeExact(service.getValor(), 15, -1);
						printer.newLine();
					}
				}
			}

			printer.write(SEPARATOR);
			printer.newLine();
			printer.startFontBold();
			printer.writeExact("Total em Servicos", 30);
			printer.writeExact(valorTotal, colNome - 30, -1);
			printer.newLine();
			printer.write(SEPARATOR);
			printer.newLine();
			printer.writeExact(isOrcamento() ? "-" : "Pago", 11);
			printer.writeExact(isOrcamento() ? "-" : "Desc", 11);
			printer.writeExact(isOrcamento() ? "-" : "Saldo", 11);
			printer.writeExact(previsao != null ? "Previsao" : "-", colNome - 33, -1);
			printer.newLine();
			printer.startFontNormal();
			printer.writeExact(isOrcamento() ? "-" : pago, 11);
			printer.writeExact(isOrcamento() ? "-" : desconto, 11);
			printer.writeExact(isOrcamento() ? "-" : saldo, 11);
			printer.writeExact(previsao != null ? previsao : "", colNome - 33, -1);
			printer.newLine();
			printer.write(SEPARATOR);
			if (viaLoja && !isOrcamento()) {
				printer.startFontBold();
				printer.newLine(3);
				// Bloco de entrega
				printer.writeExact("__________/__________/__________ _____________________________", colNome);
				printer.newLine();
				printer.write("Confirmo que o servico foi realizado e ENTREGUE a mim nesta data");
				printer.newLine();
				printer.startFontNormal();
				printer.write(SEPARATOR);
			}
			printer.newLine();

			List<ThermicTextRow> thermicRowList = new ArrayList<>();

			if (CollectionUtils.isNotEmpty(messages)) {
				for (String message : messages) {
					thermicRowList.add(new ThermicTextRow(new int[] { 2, colNome - 2 }, new String[] { "# ", normalize(message) }));
				}
			}

			print(printer, thermicRowList);


			printer.write(SEPARATOR);
			printer.alignCenter();
			printer.newLine();
			printer.write(normalize(endereco));
			printer.alignCenter();
			printer.newLine();
			printer.write(normalize(telefones));
			printer.newLine();
			printer.write(SEPARATOR);
			printer.newLine(5);
			printer.cutPaper();
		}
	}

	@Override
	public String getJobName() {
		return "Ordem de Servico" + numero + " " + ano;
	}

	public void addItem(final SoItem item) {
		items.add(item);
	}

	public void addMessage(final String message) {
		messages.add(message);
	}

	private void print(final ThermicPrinter printer,
					   final List<ThermicTextRow> thermicRowList) {
		for (final ThermicTextRow row : thermicRowList) {
			final List<String> rowList = row.getRows();
			for (final String rowData : rowList) {
				if (StringUtils.isNotBlank(rowData)) {
					printer.write(rowData + "\n");
				}
			}
		}
	}

	private String[] splitNameAndPhone(final String nome) {
		int startPhone = -1;

		for (int i = 0; i < nome.length(); i++) {
			if (Character.isDigit(nome.charAt(i))) {
				startPhone = i;
				break;
			}
		}

		if (startPhone != -1) {
			return new String[] { nome.substring(0, startPhone).trim(), nome.substring(startPhone).trim() };
		}
		return new String[] { nome.trim(), "" };

	}

	public String getEmpresa() {
		return empresa;
	}

	public String getEndereco() {
		return endereco;
	}

	public String getTelefones() {
		return telefones;
	}

	public String getNumero() {
		return numero;
	}

	public String getAno() {
		return ano;
	}

	public String getData() {
		return data;
	}

	public String getHora() {
		return hora;
	}

	public String getPago() {
		return pago;
	}

	public String getDesconto() {
		return desconto;
	}

	public String getSaldo() {
		return saldo;
	}

	public String getValorTotal() {
		return valorTotal;
	}

	public String getPrevisao() {
		return previsao;
	}

	public String getClient() {
		return client;
	}

	public List<SoItem> getItems() {
		return items;
	}

	public int getVias() {
		return vias;
	}

	public List<String> getMessages() {
		return messages;
	}

	public boolean isInvert() {
		return invert;
	}

	public boolean isOrcamento() {
		return orcamento;
	}

	public boolean isCancelada() {
		return cancelada;
	}
	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public void setTelefones(String telefones) {
		this.telefones = telefones;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public void setPago(String pago) {
		this.pago = pago;
	}

	public void setDesconto(String desconto) {
		this.desconto = desconto;
	}

	public void setSaldo(String saldo) {
		this.saldo = saldo;
	}

	public void setValorTotal(String valorTotal) {
		this.valorTotal = valorTotal;
	}

	public void setPrevisao(String previsao) {
		this.previsao = previsao;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setItems(List<SoItem> items) {
		this.items = items;
	}

	public void setVias(int vias) {
		this.vias = vias;
	}

	public void setMessages(List<String> messages) {
		this.messages = messages;
	}

	public void setInvert(boolean invert) {
		this.invert = invert;
	}

	public void setOrcamento(boolean orcamento) {
		this.orcamento = orcamento;
	}

	public void setCancelada(boolean cancelada) {
		this.cancelada = cancelada;
	}
}

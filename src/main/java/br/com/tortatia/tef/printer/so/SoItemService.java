/*
 * One service done on a service order item. Its description is the name, followed by the note
 * when there is one.
 */
package br.com.tortatia.tef.printer.so;

import org.apache.commons.lang3.StringUtils;

import lombok.Getter;
import lombok.Setter;

@Setter
public class SoItemService {

	private String nome;
	private String observacao;
	@Getter
	private String valor;

	public String getDescricao() {
		return StringUtils.isBlank(observacao) ? nome : nome + " - " + observacao;
	}

}

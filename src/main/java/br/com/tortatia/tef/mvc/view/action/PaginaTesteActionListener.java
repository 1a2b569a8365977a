/*
 * Mouse listener that asks the ImpressaoController to print a test page on every click. The
 * constructor is private, so instances come from getInstance, which builds a new listener on each
 * call. Lombok @Data adds accessors, equals, hashCode and toString for the controller.
 */
package br.com.tortatia.tef.mvc.view.action;

import br.com.tortatia.tef.mvc.controller.ImpressaoController;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class PaginaTesteActionListener extends MouseAdapter {

	private ImpressaoController controller;
	
	@Override
	public void mouseClicked(MouseEvent e) {
		controller.imprimirPaginaTeste();
	}
	
	public static PaginaTesteActionListener getInstance(ImpressaoController controller) {
		return new PaginaTesteActionListener(controller);
	} 

}

/*
 * One item of a service order, with the services done on it in the order they were added.
 */
package br.com.tortatia.tef.printer.so;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class SoItem {

	@Setter
	private String descricao;
	private final List<SoItemService> services = new ArrayList<>();

	public void addService(final SoItemService service) {
		services.add(service);
	}

}

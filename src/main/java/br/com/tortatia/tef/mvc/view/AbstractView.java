/*
 * Gives each view subclass, through getView, the ViewSupport instance captured when it is
 * constructed.
 */
package br.com.tortatia.tef.mvc.view;

public abstract class AbstractView {

	private ViewSupport view = ViewSupport.getInstance();

	protected ViewSupport getView() {
		return view;
	}

}

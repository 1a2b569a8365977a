/*
 * Creates controllers wired to the shared view and context singletons; each ImpressaoController
 * built here looks up printers again and resets the automatic selection in the context.
 */
package br.com.tortatia.tef.mvc.factory;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.mvc.controller.ApplicationController;
import br.com.tortatia.tef.mvc.controller.ImpressaoController;
import br.com.tortatia.tef.mvc.view.ViewSupport;

public class ControllerFactory {

    public ApplicationController createMainController() {
        return new ApplicationController(ViewSupport.getInstance(), TefAppContext.getInstance());
    }

    public ImpressaoController createImpressaoController() {
        return new ImpressaoController(ViewSupport.getInstance(), TefAppContext.getInstance());
    }
}

/*
 * Entry point: passes the shared context and view singletons to an ApplicationController and
 * starts it; startApp reports its own startup failures.
 */
package br.com.tortatia.tef.app;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.mvc.controller.ApplicationController;
import br.com.tortatia.tef.mvc.view.ViewSupport;

public class ApplicationMain {

    public static void main(String[] args) {
        TefAppContext context = TefAppContext.getInstance();
        ViewSupport view = ViewSupport.getInstance();
        ApplicationController controller = new ApplicationController(view, context);
        controller.startApp();
    }

}

/*
 * Base for controllers: keeps the view and context passed in, plus the shared log and application
 * service singletons, and exposes them to subclasses.
 */
package br.com.tortatia.tef.mvc.controller;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.mvc.service.ApplicationService;
import br.com.tortatia.tef.mvc.view.ViewSupport;
import br.com.tortatia.tef.printer.util.LogUtil;
import br.com.tortatia.tef.util.MessageSupport;

public abstract class AbstractController {

    private final ViewSupport view;
    private TefAppContext context;
    private LogUtil log = LogUtil.getInstance();
    private ApplicationService applicationService = ApplicationService.getInstance();

    public AbstractController(ViewSupport view, TefAppContext context) {
        this.view = view;
        this.context = context;
    }

    protected ViewSupport getView() {
        return view;
    }

    protected TefAppContext getContext() {
        return context;
    }

    public LogUtil getLog() {
        return log;
    }

    /**
     * Reads through the context on each call, so it sees messages set after construction, such as
     * those set by startApp.
     */
    public MessageSupport getMessages() {
        return getContext().getMessages();
    }

    public ApplicationService getApplicationService() {
        return this.applicationService;
    }
}

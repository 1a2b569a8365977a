/*
 * Printer controller for the UI: on construction it lists the system's print services and
 * preselects one, storing the choice in the shared context. Printing, test pages and the selection
 * index given to the view all read the printer from that context. A manual selection also saves
 * the printer name to preferences. The other getters pass message texts, version data and the stop
 * signal through to the view.
 */
package br.com.tortatia.tef.mvc.controller;

import br.com.tortatia.tef.mvc.context.TefAppContext;
import br.com.tortatia.tef.mvc.service.IOService;
import br.com.tortatia.tef.mvc.service.ImpressaoService;
import br.com.tortatia.tef.mvc.view.ViewSupport;
import br.com.tortatia.tef.util.ImpressoraMatchers;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ImpressaoController extends AbstractController {

    /**
     * Print services found at construction, in lookup order; positions here map to the 1-based
     * selection index used by the view.
     */
    private List<PrintService> impressoras;
    private ImpressaoService impressaoService = ImpressaoService.getInstance();

    public ImpressaoController(final ViewSupport view, final TefAppContext context) {
        super(view, context);
        // Printers must be loaded before the automatic selection, which reads this list.
        carregarImpressoras();
        selecionarImpressora();
    }

    /**
     * Returns false when no printer is selected, when the text is blank or null, or when printing
     * throws; the exception is logged, not propagated.
     */
    public boolean imprimir(String texto) {
        if (!this.getContext().isImpressoraSelecionada()) {
            getLog().error("NENHUMA IMPRESSORA SELECIONADA");
        } else {
            if (StringUtils.isNotBlank(texto)) {
                try {
                    return impressaoService.imprimir(texto, this.getContext().getImpressora(), getContext());
                } catch (Exception e) {
                    getLog().handle(e);
                    return false;
                }
            }
        }
        return false;
    }

    public boolean isImpressoraSelecionada() {
        return getContext().isImpressoraSelecionada();
    }

    private void carregarImpressoras() {
        impressoras = Arrays.asList(PrintServiceLookup.lookupPrintServices(null, null));
    }

    public void selecionarImpressora(int index) {
        // Index 0 means no choice and keeps the current printer; other values are 1-based, so
        // index 2 selects impressoras.get(1). Only this manual path saves the choice to
        // preferences.
        if (index != BigInteger.ZERO.intValue()) {
            getContext().setImpressora(impressoras.get(index - 1));
            salvarImpressoraSelecionada();
        }
    }

    private void selecionarImpressora() {
        if (CollectionUtils.isNotEmpty(impressoras)) {
            // Picks the first printer matching the common-name matcher, otherwise the first in the
            // list; an empty list leaves the context unchanged.
            PrintService impressora = impressoras
                .stream()
                .filter(ImpressoraMatchers.nomesComunsMatcher())
                .findFirst()
                .orElse(impressoras.stream().findFirst().orElse(null));
            getContext().setImpressora(impressora);
        }
    }

    private void salvarImpressoraSelecionada() {
        try {
            // Stores the name under printer.name and writes the preferences; an IOException is
            // only logged, so the in-memory selection is kept.
            getContext().getPreferences().setProperty("printer.name", getContext().getImpressora().getName());
            IOService.getInstance().savePreferences(getContext().getPreferences());
        } catch (IOException e) {
            getLog().error(e.getMessage());
        }
    }

    public List<String> getImpressoras() {
        if (CollectionUtils.isNotEmpty(impressoras)) {
            return impressoras.stream().map(p -> p.getName()).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    public void imprimirPaginaTeste() {
        if (!getContext().isImpressoraSelecionada()) {
            getView().showWarning("SELECIONE A IMPRESSORA", "NENHUMA IMPRESSORA SELECIONADA");
        } else {
            ImpressaoService.getInstance().imprimirPaginaTeste(this.getContext().getImpressora(), getContext());
        }
    }

    public Integer getImpressoraSelecionada() {
        if (getContext().isImpressoraSelecionada()) {
            // Adds 1 to match selecionarImpressora(int), so the first printer in the list gives 1.
            return impressoras.indexOf(getContext().getImpressora()) + 1;
        }
        return null;
    }

    public URI getURIInstalador() throws URISyntaxException {
        return getMessages().getUri("app.updates.download-link");
    }

    public String getTextoPrincipal() {
        return getMessages().get("app.main-text");
    }

    public String getTextoAtualizacoes() {
        return getMessages().get("app.updates-text");
    }

    public String getNomeComVersao() {
        return getContext().getNomeVersao();
    }

    public String getVersao() {
        return getContext().getVersaoAtual();
    }

    public String getTituloVersaoDisponivel() {
        return getMessages().get("app.atualizacao.titulo", getContext().getVersaoRemota());
    }

    public void pararAplicacao() {
        getApplicationService().sendStopSignal();
    }

    public List<String> getMediaKeys() {
        return ImpressaoService.getInstance().getMappedKeys();
    }

}

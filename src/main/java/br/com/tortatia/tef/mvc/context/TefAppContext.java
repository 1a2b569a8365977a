/*
 * Lazily created, process-wide holder for the selected printer, messages, preferences and remote
 * version; Lombok @Data supplies the accessors.
 */
package br.com.tortatia.tef.mvc.context;

import br.com.tortatia.tef.util.MessageSupport;

import java.util.Properties;

import javax.print.PrintService;

import lombok.Data;

@Data
public class TefAppContext {

    private static TefAppContext instance;

    private PrintService impressora;
    private MessageSupport messages;
    private Properties preferences;
    private String versaoRemota;

    public static TefAppContext getInstance() {
        if (instance == null) {
            instance = new TefAppContext();
        }
        return instance;
    }

    public boolean isImpressoraSelecionada() {
        return this.getImpressora() != null;
    }

    /**
     * Both version getters read from messages, so setMessages must run first, as startApp does.
     */
    public String getVersaoAtual() {
        return getMessages().get("app.version");
    }

    public String getNomeVersao() {
        return getMessages().get("app.nome-versao");
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private TefAppContext() {

    }

}

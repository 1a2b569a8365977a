/*
 * Holds the printable data of one invoice: its number, verification code, credit value, provider,
 * customer, RPS data, QR code, service amounts, IBPT values and free notes, kept as strings or
 * nested value objects. Objects come from the no-arg constructor or Lombok's builder, since the
 * all-args constructor is private, and `toBuilder` lets callers copy and change one. Two derived
 * getters give printing decisions: whether a customer is shown, and which number text to print.
 */
package br.com.tortatia.tef.printer.nfse;

import static lombok.AccessLevel.PRIVATE;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Getter
@FieldDefaults(level = PRIVATE)
@NoArgsConstructor
@AllArgsConstructor(access = PRIVATE)
@Builder(toBuilder = true)
public class Nfse {

    String numero;
    String codigoVerificacao;
    String valorCredito;
    Prestador prestador;
    Tomador tomador;
    Rps rps;
    String qrCode;
    Servico servico;
    Ibpt ibpt;
    String outrasInformacoes;

    /**
     * True only when a tomador is set and its documento is neither null nor blank, so a tomador
     * holding just a razaoSocial counts as absent.
     */
    public boolean isTomadorPresent() {
        return getTomador() != null && isNotBlank(getTomador().getDocumento());
    }

    /**
     * A null, empty or whitespace numero yields the fixed text "EM CONTINGENCIA"; for example "  "
     * gives that text, while "123" is returned unchanged.
     */
    public String getNumeroOrContingencia() {
        return defaultIfBlank(getNumero(), "EM CONTINGENCIA");
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor(access = PRIVATE)
    @FieldDefaults(level = PRIVATE)
    @Builder(toBuilder = true)
    public static class Ibpt {
        String valorNacionalFederal;
        String valorImportadoFederal;
        String valorEstadual;
        String valorMunicipal;
        String versao;
        String chave;
        String legislacao;
        String fonte;
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor(access = PRIVATE)
    @FieldDefaults(level = PRIVATE)
    @Builder(toBuilder = true)
    public static class Servico {
        String valorServicos;
        String valorLiquido;
        String valorDescCondicionado;
        String valorDescIncondicionado;
        String discriminacao;
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor(access = PRIVATE)
    @FieldDefaults(level = PRIVATE)
    @Builder(toBuilder = true)
    public static class Rps {
        String numero;
        String serie;
        String dataEmissao;
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor(access = PRIVATE)
    @FieldDefaults(level = PRIVATE)
    @Builder(toBuilder = true)
    public static class Endereco {
        String descricao;
        String complemento;
        String bairro;
        String codigoMunicipio;
        String uf;
        String cep;

        /**
         * Appends each non-null part in field order plus a space, then trims the ends; with
         * descricao "Rua A", bairro "Centro" and the rest null the result is "Rua A Centro", and
         * all nulls give "".
         */
        public String getFormatted() {
            return Arrays.asList(descricao, complemento, bairro, codigoMunicipio, uf, cep).stream()
                .filter(Objects::nonNull)
                .reduce("", (a, b) -> a.concat(b).concat(" "))
                .trim();
        }
    }

    /**
     * Unlike Ibpt, Servico, Rps and Endereco, this class and Prestador also have setters, so their
     * fields can change after building.
     */
    @Getter
    @Setter
    @NoArgsConstructor
    @AllArgsConstructor(access = PRIVATE)
    @FieldDefaults(level = PRIVATE)
    @Builder(toBuilder = true)
    public static class Tomador {
        String documento;
        String razaoSocial;
    }

    @Getter
    @Setter
    @NoArgsConstructor
    @AllArgsConstructor(access = PRIVATE)
    @FieldDefaults(level = PRIVATE)
    @Builder(toBuilder = true)
    public static class Prestador {
        String documento;
        String razaoSocial;
        String nomeFantasia;
        Endereco endereco;
    }

}

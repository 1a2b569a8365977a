package br.com.tortatia.tef.printer.nfse;

import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.ThermicPrinter;

import java.text.MessageFormat;
import java.time.LocalDate;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

@Getter
@RequiredArgsConstructor
public class NfseThermicPrintable implements ThermicPrintable {

  @NonNull
  private final Nfse nfse;

  private static final String IBPT_VALS_PATTERN = "Nacional Federal: {0}, Importado Federal: {1}\n Estadual: {2}, Municipal: {3}";

  private static final String IBPT_INFO_PATTERN = "Fonte: {0}, Versao: {1}, Chave: {2}";

  private static final String SEPARATOR =
      "--------------------------------------------------------------";

  @Override
  public void produce(ThermicPrinter printer) {

    printer.clearBuffer();
    printer.write("");
    printer.write("");
    printer.alignCenter();
    printer.startFontBold();
    printer.writeln("DOCUMENTO AUXILIAR DA NOTA FISCAL DE SERVICOS (SIMPLIFICADO)");
    printer.newLine();
    printer.writeln("DADOS DO PRESTADOR DE SERVICOS");
    printer.startFontNormal();
    printer.writeln(normalize(nfse.getPrestador().getRazaoSocial()));
    printer.writeln(normalize(nfse.getPrestador().getNomeFantasia()));
    printer.writeln(normalize(nfse.getPrestador().getEndereco().getFormatted()));
    printer.writeln(MessageFormat.format("", nfse.getPrestador().getDocumento()));
    printer.startFontBold();
    printer.writeln(SEPARATOR);
    printer.writeln("IDENTIFICACAO DA NOTA FISCAL ELETRONICA");
    printer.startFontNormal();
    printer.write(MessageFormat.format("NOTA: {0}", nfse.getNumeroOrContingencia()));
    printer.newLine();
    printer.writeln(MessageFormat.format("RPS: {0} / SERIE: {1} /  EMISSAO: {2}",
        nfse.getRps().getNumero(), nfse.getRps().getSerie(), nfse.getRps().getDataEmissao()));

    if (nfse.getCodigoVerificacao() != null) {
      printer.writeln(
          MessageFormat.format("CODIGO DE VERIFICACAO: {0}", nfse.getCodigoVerificacao()));
    }
    printer.startFontBold();
    printer.writeln(SEPARATOR);
    printer.writeln("DADOS DO TOMADOR DE SERVICOS");
    printer.startFontNormal();
    if (nfse.isTomadorPresent()) {
      printer.writeln(normalize(nfse.getTomador().getRazaoSocial()));
      printer.writeln(MessageFormat.format("",
          StringUtils.defaultString(nfse.getTomador().getDocumento())));
      printer.writeln(MessageFormat.format("NOME: {0}", StringUtils.defaultString(nfse.getTomador().getRazaoSocial())));
    } else {
      printer.writeln("CONSUMIDOR NAO IDENTIFICADO");
    }
    printer.startFontBold();
    printer.writeln(SEPARATOR);
    printer.writeln("DESCRICAO DOS SERVICOS");
    printer.startFontNormal();
    printer.alignLeft();
    printer.write(normalize(nfse.getServico().getDiscriminacao()));
    printer.newLine();
    printer.alignCenter();
    printer.startFontBold();
    printer.writeln(SEPARATOR);
    printer.writeln("VALORES DA NOTA FISCAL");
    printer.startFontNormal();
    printer.writeln(
        MessageFormat.format("VALOR DOS SERVICOS: {0}", nfse.getServico().getValorServicos()));
    printer.writeln(
        MessageFormat.format("DESCONTO CONDICIONADO: {0}", nfse.getServico().getValorDescCondicionado()));
    printer.writeln(
        MessageFormat.format("DESCONTO INCONDICIONADO: {0}", nfse.getServico().getValorDescIncondicionado()));
    printer.writeln(MessageFormat.format("VALOR FINAL / PAGO: {0}", nfse.getServico().getValorLiquido()));
    if (StringUtils.isNotBlank(nfse.getQrCode())) {
      printer.newLine();
      // QR code data length, split into low and high bytes
      int storeLen = nfse.getQrCode().length() + 3;
      int storePl = storeLen % 256;
      int storePh = storeLen / 256;
      printer.write("");
      printer.write("");
      printer.write("");
      printer.write("" + (char) storePl + "" + (char) storePh + "" + '1' + "" + 'P' + "" + '0');
      printer.write(nfse.getQrCode());
      printer.write("");
    }
    printer.newLine();
    printer.startFontBold();
    printer.writeln(SEPARATOR);
    printer.writeln("INFORMACOES SOBRE IMPOSTOS APROXIMADOS");
    printer.startFontNormal();
    printer.writeln(MessageFormat.format(IBPT_VALS_PATTERN,
        nfse.getIbpt().getValorNacionalFederal(),
        nfse.getIbpt().getValorImportadoFederal(),
        nfse.getIbpt().getValorEstadual(),
        nfse.getIbpt().getValorMunicipal()));
    printer.writeln(MessageFormat.format(IBPT_INFO_PATTERN, nfse.getIbpt().getFonte(),
        nfse.getIbpt().getVersao(),
        nfse.getIbpt().getChave()));

    if (StringUtils.isNotBlank(nfse.getOutrasInformacoes())) {
      printer.newLine();
      printer.startFontBold();
      printer.writeln(SEPARATOR);
      printer.writeln("OUTRAS INFORMACOES");
      printer.startFontNormal();
      printer.writeln(normalize(StringEscapeUtils.unescapeHtml4(nfse.getOutrasInformacoes())
          .replaceAll("", "")));
    }
    printer.writeln(SEPARATOR);
    printer.writeln(
        MessageFormat.format("{0} {1}", "OS CLICK TECNOLOGIA", String.valueOf(LocalDate.now().getYear())));
    printer.writeln(SEPARATOR);
    printer.newLine(5);
    printer.cutPaper();
  }

  @Override
  public String getJobName() {
    return String.join("", "NFSE", nfse.getNumero());
  }

}

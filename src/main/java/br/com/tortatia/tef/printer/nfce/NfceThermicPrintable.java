package br.com.tortatia.tef.printer.nfce;

import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.ThermicPrinter;
import br.com.tortatia.tef.printer.util.ThermicTextRow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class NfceThermicPrintable implements ThermicPrintable {

  private String razaoSocial;
  private String cnpj;
  private String inscricaoEstadual;
  private String endereco;
  private String telefone;
  private List<NfceItem> itens;
  private List<NfcePgto> pgtos;
  private String quantidadeItens;
  private String valorTotal;
  private String valorPagar;
  private String textoTribAprox;
  private String fazendaUrl;
  private String chaveAcesso;
  private NfConsumidor consumidor;
  private String numero;
  private String serie;
  private String protocoloAutorizacao;
  private String dataHoraEmissao;
  private String dataHoraAutorizacao;

  private static final String NFE = "Documento Auxiliar da Nota Fiscal de Consumidor Final";

  private int quantidadeVias = 2;
  
  private String qrCodeUrl;
  private String desconto;
  private boolean contingencia;

  // codigo, descricao, quantidade, unidade, valor unitario, valor total: 62 columns, as SEPARATOR
  private static final int[] COLUNAS = {8, 22, 6, 4, 11, 11};

  private static final String SEPARATOR = "--------------------------------------------------------------";

  @Override
  public void produce(ThermicPrinter printer) {
    if (contingencia) {
      setQuantidadeVias(2);
    }
    for (int via = 0; via < quantidadeVias; via++) {
      printer.clearBuffer();
      printer.write("");
      printer.write("");
      printer.alignCenter();
      printer.writeln("\n" + normalize(razaoSocial));
      printer.writeln("" + cnpj + "" + inscricaoEstadual);
      printer.writeln(normalize(endereco));
      printer.writeln(telefone);
      printer.writeln(NFE);
      printer.writeln(SEPARATOR);
      printer.startFontBold();
      List<ThermicTextRow> thermicRowList = new ArrayList<>();
      printer.write(new ThermicTextRow(COLUNAS,
          new String[] {"", "", "", "", "", ""}).getRow());
      printer.startFontNormal();
      printer.newLine();
      if (CollectionUtils.isNotEmpty(itens)) {
        for (NfceItem item : itens) {
          thermicRowList.add(new ThermicTextRow(COLUNAS,
              new String[] {item.getCodigo(), 
                  normalize(item.getDescricao()),
                  item.getQuantidade(), 
                  item.getUnidade(), 
                  item.getValorUnitario(), 
                  item.getValorTotal()}));
        }
      }
      print(printer, thermicRowList);
      printer.startFontNormal();
      printer.alignLeft();
      printer.write(SEPARATOR);
      printer.newLine();
      printer.writeExact("Qtde. Total de Itens", 30);
      printer.writeExact(getQuantidadeItens(), 32, -1);
      printer.newLine();
      printer.startFontBold();
      printer.writeExact("Valor Total dos Itens R$", 30);
      printer.writeExact(getValorTotal(), 32, -1);
      printer.newLine();
      printer.startFontNormal();
      if (StringUtils.isNotBlank(getDesconto())) {
        printer.writeExact("Descontos Totais R$", 30);
        printer.writeExact(getDesconto(), 32, -1);
        printer.newLine();
        printer.writeExact("Valor da Nota R$", 30);
        printer.writeExact(getValorPagar(), 32, -1);
      }
      printer.newLine();
      printer.startFontNormal();
      printer.writeExact("FORMA DE PAGAMENTO", 30);
      printer.writeExact("VALOR PAGO R$", 32, -1);
      printer.alignLeft();
      printer.newLine();
      thermicRowList = new ArrayList<>();
      if (CollectionUtils.isNotEmpty(pgtos)) {
        for (NfcePgto pgto : pgtos) {
          printer.writeExact(normalize(pgto.getNome()), 30);
          printer.writeExact(pgto.getValor(), 32, -1);
          printer.writeln();
        }
      }
      print(printer, thermicRowList);
      printer.newLine();
      printer.write(SEPARATOR);
      printer.newLine();
      printer.alignCenter();
      printer.startFontBold();
      printer.writeln("Consulte pela chave de acesso em");
      printer.startFontNormal();
      printer.writeln(fazendaUrl);
      printer.writeln(chaveAcesso);
      if (hasConsumidor()) {
        printer.writeExact(consumidor.getDocumento(), 30);
        printer.writeExact(normalize(consumidor.getNome()), 32, -1);
      } else {
        printer.alignCenter();
        printer.writeln("CONSUMIDOR NAO IDENTIFICADO");
      }
      printer.newLine();
      printer.alignCenter();
      printer.writeBold("");
      printer.write(numero);
      printer.writeBold("  Serie  ");
      printer.write(serie);
      printer.writeln("  " + dataHoraEmissao);
      if (contingencia) {
        printer.writeBold("EMITIDA EM CONTINGENCIA");
        printer.newLine();
        printer.writeln("Pendente de Autorizacao");
        if (via == 1) {
          printer.writeln("Via do estabelecimento");
        }
        printer.startFontNormal();
      } else {
        printer.writeBold("Protocolo de autorizacao: ");
        printer.writeln(" " + protocoloAutorizacao);
        printer.writeBold("Data de autorizacao: ");
        printer.writeln(" " + dataHoraAutorizacao);
      }
      printer.newLine();
      // QR code data length, split into low and high bytes
      int storeLen = qrCodeUrl.length() + 3;
      int storePl = storeLen % 256;
      int storePh = storeLen / 256;
      printer.write("");
      printer.write("");
      printer.write("");
      printer.write("" + ((char) storePl) + "" + ((char) storePh) + "1P0");

      printer.write(qrCodeUrl);
      printer.write("");
      printer.newLine();
      printer.writeBold(normalize(textoTribAprox));
      printer.newLine();
      printer.write(SEPARATOR);
      printer.newLine(5);
      printer.cutPaper();
    }
  }

  public void setRazaoSocial(String razaoSocial) {
    this.razaoSocial = razaoSocial;
  }

  public String getRazaoSocial() {
    return this.razaoSocial;
  }

  public String getCnpj() {
    return this.cnpj;
  }

  public void setCnpj(String cnpj) {
    this.cnpj = cnpj;
  }

  public String getInscricaoEstadual() {
    return inscricaoEstadual;
  }

  public void setInscricaoEstadual(String inscricaoEstadual) {
    this.inscricaoEstadual = inscricaoEstadual;
  }

  public String getEndereco() {
    return endereco;
  }

  public void setEndereco(String endereco) {
    this.endereco = endereco;
  }

  public String getTelefone() {
    return telefone;
  }

  public void setTelefone(String telefone) {
    this.telefone = telefone;
  }

  public void setItens(List<NfceItem> items) {
    this.itens = items;
  }

  public void setQuantidadeItens(String quantidadeItens) {
    this.quantidadeItens = quantidadeItens;
  }

  public String getQuantidadeItens() {
    return quantidadeItens;
  }

  public void setValorTotal(String valorTotal) {
    this.valorTotal = valorTotal;
  }

  public void setValorPagar(String valorPagar) {
    this.valorPagar = valorPagar;
  }
  
  public String getValorPagar() {
    return valorPagar;
  }
  
  public void setDesconto(String desconto) {
    this.desconto = desconto;
  }

  public String getValorTotal() {
    return valorTotal;
  }

  public void setPgtos(List<NfcePgto> pgtos) {
    this.pgtos = pgtos;
  }

  private void print(ThermicPrinter printer, List<ThermicTextRow> thermicRowList) {
    for (ThermicTextRow row : thermicRowList) {
      List<String> rowList = row.getRows();
      for (String rowData : rowList) {
        if (StringUtils.isNotBlank(rowData)) {
          printer.write(rowData + "\n");
        }
      }
    }
  }

  public void setTextoTribAprox(String textoTribAprox) {
    this.textoTribAprox = textoTribAprox;
  }

  public void setFazendaUrl(String fazendaUrl) {
    this.fazendaUrl = fazendaUrl;
  }

  public void setChaveAcesso(String chaveAcesso) {
    this.chaveAcesso = chaveAcesso;
  }

  public void setConsumidor(NfConsumidor consumidor) {
    this.consumidor = consumidor;
  }

  private boolean hasConsumidor() {
    return this.consumidor != null;
  }

  public void setQuantidadeVias(int quantidadeVias) {
    this.quantidadeVias = quantidadeVias;
  }

  public void setDataHoraEmissao(String dataHoraEmissao) {
    this.dataHoraEmissao = dataHoraEmissao;
  }
  
  public void setDataHoraAutorizacao(String dataHoraAutorizacao) {
    this.dataHoraAutorizacao = dataHoraAutorizacao;
  }
  
  public void setNumero(String numero) {
    this.numero = numero;
  }
  
  public void setProtocoloAutorizacao(String protocoloAutorizacao) {
    this.protocoloAutorizacao = protocoloAutorizacao;
  }
  
  public void setSerie(String serie) {
    this.serie = serie;
  }
  
  public void setQrCodeUrl(String qrCodeUrl) {
    this.qrCodeUrl = qrCodeUrl;
  }
  
  public String getDesconto() {
    return desconto;
  }
  
  public void setContingencia(boolean contingencia) {
    this.contingencia = contingencia;
  }
  
  @Override
  public String getJobName() {
    return "NFCE " + cnpj;
  }

}

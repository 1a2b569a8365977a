package br.com.tortatia.tef.printer.impl;

import br.com.tortatia.tef.printer.ThermicPrintable;
import br.com.tortatia.tef.printer.ThermicPrinter;
import br.com.tortatia.tef.printer.util.ThermicText;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class ThermicTable implements ThermicPrintable {

  private List<ThermicColumn> columns = new ArrayList<>();
  private List<String[]> dataList = new ArrayList<>();

  public void setColumn(String header, int size, int alignment) {
    columns.add(new ThermicColumn(header, size, alignment));
  }

  public void addData(String[] data) {
    if (ArrayUtils.getLength(data) == columns.size()) {
      dataList.add(data);
    }
  }

  @Override
  public void produce(ThermicPrinter printer) {
    List<ThermicText> texts = new ArrayList<>();
    for (ThermicColumn column : columns) {
      texts.add(new ThermicText(column.getName(), column.getSize(), column.getAlignment()));
    }
    ThermicText.join(texts).forEach(line -> printer.writeln(line.toString()));
    for (String[] data : dataList) {
      texts.clear();
      for (int i = 0; i < columns.size(); i++) {
        texts.add(new ThermicText(data[i], columns.get(i).getSize(), columns.get(i).getAlignment()));
      }
      ThermicText.join(texts).forEach(line -> printer.writeln(line.toString()));
    }
  }

  @Override
  public String getJobName() {
    return null;
  }

}

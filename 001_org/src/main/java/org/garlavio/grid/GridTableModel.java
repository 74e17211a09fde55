package org.garlavio.grid;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.garlavio.codegen.TreeNode;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.datatype.DataValue;

/**
 * The table model for this 'grid' component.
 */
public class GridTableModel extends AbstractTableModel {

  /**
   * The model (tree) that holds all of the data for this InputField.
   */
  private Container2 data;

  /**
   * The model (tree) that holds the answer that should be inputed for this
   * InputField.
   */
  private Container2 expectedData;

  /**
   * Indication if the field is editable or is only for visual reference.
   */
  private boolean editable;

  /**
   * Matrix of dimensions (rows and columns) to indicate the state of each of
   * the cells.
   */
  private int[][] states;

  private int columnCount;

  @SuppressWarnings("unchecked")
  private int[][] createStates(Vector items) {
    final int rows = ((Integer) items.firstElement()).intValue();

    int columns;
    if (items.size() > 1) {
      columns = ((Integer) items.elementAt(1)).intValue();
    } else {
      columns = 1;
    }

    final int[][] values = new int[rows][columns];

    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        values[i][j] = 0;
      }
    }
    return values;
  }

  private TreeNode getCell(final int rowAt, final int columnAt) {
    return findCell(data, rowAt, columnAt);
  }

  /**
   * Create the model.
   * 
   * @param data
   *          the data displayed by this model
   * @param expectedData
   *          the expected answer for the data
   * @param editable
   *          identify if the model should allow editing of its data or not
   */
  public GridTableModel(final Container2 data,
                        final Container2 expectedData,
                        final boolean editable) {
    super();
    this.data = data;
    this.expectedData = expectedData;

    final Vector items = this.data.getSizes();

    columnCount = items.size();
    this.editable = editable;
    this.states = createStates(items);
  }

  /**
   * Returns the editable flag regardless of parameter values.
   * 
   * @param row
   *          the row whose value is to be queried
   * @param column
   *          the column whose value is to be queried
   * @return true if the cell is editable
   */
  public boolean isCellEditable(int row, int column) {
    return editable;
  }

  /**
   * @return the current number of columns.
   */
  public int getColumnCount() {
    if (columnCount >= 2) {
      return ((Container2) data.getItem(0)).childCount();
    }
    return 1;
  }

  /**
   * @return the current number of rows.
   */
  public int getRowCount() {
    return data.childCount();
  }

  /**
   * @return the class that will be used to render and edit cells in this
   *         column.
   */
  public Class getColumnClass(int columnIndex) {
    return CodeEmitter.class;
  }

  /**
   * Retrieves the value of a particular cell.
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    return getCell(rowIndex, columnIndex).getValue();
  }

  /**
   * @return the name for the given column index.
   */
  public String getColumnName(int column) {
    return new String("[" + column + "]");
  }

  /**
   * Retrieve the current text of a particular cell.
   * 
   * @param row
   *          the row whose contents are to be queried
   * @param col
   *          the column whose contents are to be queried
   * @return the text of the cell
   */
  public String getCellText(int row, int col) {
    return getCell(row, col).getText();
  }

  /**
   * Retrieve the state of a particular cell.
   * 
   * @param row
   *          the row whose state is to be queried
   * @param col
   *          the column whose state is to be queried
   * @return the state of the cell
   */
  public int getState(int row, int col) {
    return states[row][col];
  }

  public void setValueAt(Object aValue, int row, int col) {
    TreeNode tn = getCell(row, col);
    DataValue dv = DataValue.fromText(aValue.toString());
    tn.setValue(dv);
    if (dv.matchesValue(findCell(expectedData, row, col).getValue())) {
      states[row][col] = 1;
    } else {
      states[row][col] = 3;
    }
    fireTableCellUpdated(row, col);
  }

  private TreeNode findCell(Container2 root, int row, int col) {
    if (root.getSizes().size() >= 2) {
      return (TreeNode) ((Container2) root.getItem(row)).getItem(col);
    }
    return (TreeNode) root.getItem(row);
  }

  public static void main(String[] args) {

  }
}

package org.garlavio.markup.tree;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.garlavio.core.source.Question;

/**
 * CellTableModel.java is used by the GridEditorPanel class.
 * 
 * The model stores a reference to the original grid node, so that any changes made to this are reflected back to the original node.
 */
public class CellTableModel extends AbstractTableModel 
{
    private CompositeNode grid; //the grid node under edit -- the changes must be propagated directly to this node
    private int[][] cellStates; //cell shadings for success,fail and default
    private boolean editable; //flag that decides if the grid is editable
    static Class columnClass;
    private int columnCount;
    private CompositeNode headers;

	/**
     * Returns the toolTip as the contents of cell[rowNumber][columnNumber]
     * @param rowNumber the row of the tooltip
     * @param columnNumber the column of the tooltip
     */
	public String getToolTipAt(int rowNumber, int columnNumber)
	{
		return cellAt(rowNumber,columnNumber).getText();
	}
	
    /**
     * Creates a model for a grid question. The question is defined as a composite node with either one or two dimensions.
     * @param grid the composite node of the grid
     * @param headers the composite node whose cells hold the expected values
     * @param editable true if the grid is editable
     */
    public CellTableModel(CompositeNode grid, CompositeNode headers, boolean editable) 
    {
        this.grid = grid;
        this.headers = headers;
        Vector dimensions = grid.getDimensions();
        columnCount = dimensions.size();
        this.editable = editable;
        cellStates = createCellStates(dimensions);
    }

    /**
     * Returns {@link org.garlavio.c.d.a.x} class
     */
    public Class getColumnClass(int columnIndex) 
    {
        Class clazz;
        if((clazz = columnClass) == null) {
            try {
                clazz = Class.forName("org.garlavio.c.d.a.x");
            }
            catch(ClassNotFoundException _ex) {
                throw new NoClassDefFoundError(_ex.getMessage());
            }
            columnClass = clazz;
        }
        return clazz;
    }

    /**
     * Returns the value for a cell
     * @param rowIndex the cell's row coordinate
     * @param columnIndex the cell's column coordinate
     */
    public Object getValueAt(int rowIndex, int columnIndex) 
    {
        Question cell = cellAt(rowIndex, columnIndex);
        return cell.getValue();
    }

    /**
     * Returns the state of the cell (0 initial, 1 right, 3 wrong)
     * @param rowIndex the cell's row coordinate
     * @param columnIndex the cell's column coordinate
     */
    public int getCellState(int rowIndex, int columnIndex)
    {
    	return cellStates[rowIndex][columnIndex];
    }
    
    
    public static void main(String args[])
    {

    }

    /**
     * Returns the row count of the grid
     */
    public int getRowCount() 
    {
    	return grid.size2();
    }


    /**
     * Returns the name of the column
     * @param i the column's coordinate
     */
    public String getColumnName(int i) 
    {
        return new String ("[" + i + "]");
    }

    /**
     * Creates state matrix
     * @param dimensions the dimensions of the grid
     */
    private int[][] createCellStates(Vector dimensions) 
    {
        int size1 = ((Integer)dimensions.firstElement()).intValue();
        int size2 = 1;
        if(dimensions.size() > 1)
            size2 = ((Integer)dimensions.elementAt(1)).intValue();
        int states[][] = new int[size1][size2];
        for(int i = 0; i < size1; i++)
        {
            for(int j = 0; j < size2; j++)
                states[i][j] = 0;
        }
        return states;
    }

    /**
     * Sets value of cell to aValue. It compares the value to the true value of the cell and fires an update
     * @param aValue value of cell
     * @param rowIndex the cell's row coordinate
     * @param columnIndex the cell's column coordinate
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
    {
        Question cell = cellAt(rowIndex, columnIndex);
        org.garlavio.core.result.Value cellValue = org.garlavio.core.result.Value.parseValue(aValue.toString());
        cell.setData(cellValue);
        if(cellValue.equalsValue(cellAt(headers,rowIndex,columnIndex).getValue()))
        	cellStates[rowIndex][columnIndex] = 1;
        else
        	cellStates[rowIndex][columnIndex] = 3;
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    /**
     * Decides whether the cell is editable
     * @param rowIndex the cell's row coordinate
     * @param columnIndex the cell's column coordinate
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
        return editable;
    }

    private Question cellAt(CompositeNode grid, int rowIndex, int columnIndex) 
    {
    	if(grid.getDimensions().size() >= 2)
    		return (Question)((CompositeNode)grid.getChild(rowIndex)).getChild(columnIndex);
    	return (Question)grid.getChild(rowIndex);
    }

    /**
     * Returns the column count of the table
     */
    public int getColumnCount() 
    {
        if(columnCount >= 2)
        	return ((CompositeNode)grid.getChild(0)).size2();
       return 1;
    }

    private Question cellAt(int rowIndex, int columnIndex) 
    {
        return cellAt(grid,rowIndex,columnIndex);
    }

}

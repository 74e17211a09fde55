/*
 * Shows a grid question as a JTable backed by a CellTableModel, with a numbered row header and one
 * shared JTextField as the cell editor. Each change in that field is written into the model at the
 * editing cell, which grades it; the panel then logs a note and reports the question as answered.
 * The model's change event repaints the editor and the table and sends a SessionEvent to the
 * action listener. The editor must exist before createTable runs, because createTable attaches its
 * listeners to it.
 */
package org.garlavio.markup.tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.garlavio.config.SessionEvent;
import org.garlavio.core.source.Question;
import org.garlavio.core.source.QuestionPanel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * A Swing based visualization of a one or two dimensional grid that accepts user input for its cells.
 */
public class GridEditorPanel extends QuestionPanel implements TableModelListener
{	
	/**
	 * A single text field shared by every cell; its document listener writes each change into the
	 * model.
	 */
	private JTextField editor;
    private JTable table;
	public static final double SCALE_FACTOR = 0.5D;
    /**
     * A class resolved once by name and reused as the key for both the default editor and the row
     * header renderer.
     */
    static Class cachedClass;

    /**
     * Repaints the editor and the table and notifies the action listener when the table changes
     */    
	public void tableChanged(TableModelEvent e) 
	{
		// This runs on every setValueAt, so each keystroke repaints both components and notifies
		// the action listener.
		this.editor.repaint();
		this.table.repaint();
		super.actionListener.actionPerformed(new SessionEvent(this, ""));
	}

	/**
	 * These static accessors let the anonymous listeners below reach the panel's members through
	 * the panel reference they captured.
	 */
	static void refresh(GridEditorPanel p)
	{
		p.fireAnswered();
	}
	
	public static void main(String args[])
	{

	}

	static Question getFieldHandler(GridEditorPanel p)
	{
		return p.question;
	}

	static EventLogger getListener(GridEditorPanel p)
	{
		return p.context;
	}
	
	public GridEditorPanel(ActionListener al, EventLogger listener, CompositeNode question, CompositeNode reference, String text)
    {
		super(al, listener, question, reference, text);
		// The panel's referenced flag becomes the model's editable flag, so either every cell is
		// editable or none is.
		CellTableModel tableModel = new CellTableModel((CompositeNode)this.question,(CompositeNode)this.reference,this.referenced);
        tableModel.addTableModelListener(this);
        editor = new JTextField();
        table = createTable(tableModel);       
        table.setFont(org.garlavio.config.Fonts.DEFAULT_FONT);
        // A one-dimensional grid has a single column, so the column header is removed.
        if(((CompositeNode)this.question).getDimensions().size() == 1)
            table.setTableHeader(null);
        JScrollPane jsp = new JScrollPane(table);
        jsp.setBorder(BorderFactory.createEmptyBorder());
        // The row header gets one numbered row per grid row and uses the main table's row height
        // so its rows line up.
        RowHeaderTable columnHeaderTable = createRowHeader(((CompositeNode)this.question).size2(), table.getRowHeight());
        jsp.setRowHeaderView(columnHeaderTable);
        label = new JLabel(super.title);
        label.setFont(org.garlavio.config.Fonts.DEFAULT_FONT);
        setLayout(new BorderLayout());
        add(label, StringDecoder.unscramble(""));
        add(jsp, StringDecoder.unscramble(""));
        setPreferredSize(getPanelSize());
    }

    private void attachDocumentListener(JTextField textField)
    {
        textField.getDocument().addDocumentListener(new DocumentListener()
        {
            final GridEditorPanel panel;
 
            public void insertUpdate(DocumentEvent de)
            {
                // Document changes made while no cell is being edited (row or column -1) are
                // ignored.
                int rowIndex = GridEditorPanel.getTable(panel).getEditingRow();
                int columnIndex = GridEditorPanel.getTable(panel).getEditingColumn();
                if(rowIndex == -1 || columnIndex == -1)
                    return;
                ((CellTableModel)GridEditorPanel.getTable(panel).getModel()).setValueAt(GridEditorPanel.getTextField(panel).getText(), rowIndex, columnIndex);
                // The note combines the question text, the row index and the field's new text.
                GridEditorPanel.getListener(panel).addNote(new StringBuffer(StringDecoder.unscramble("")).append(GridEditorPanel.getFieldHandler(panel).getText()).append("").append(rowIndex).append(StringDecoder.unscramble("")).append(GridEditorPanel.getTextField(panel).getText()).toString());
                // The question is reported as answered after every change, not only when editing
                // ends.
                GridEditorPanel.refresh(panel);
            }

            public void changedUpdate(DocumentEvent de)
            {
                // Edits and deletions run the same update, so the model always holds the field's
                // current text.
                insertUpdate(de);
            }

            public void removeUpdate(DocumentEvent de)
            {
                insertUpdate(de);
            }

            {
                panel = GridEditorPanel.this;
            } 
        });
    }
	
	private JTable createTable(final CellTableModel tableModel)
	{
        // The listener is attached before the table exists; it only reaches the table while an
        // edit is in progress, and by then the table field has been assigned.
        attachDocumentListener(editor);
        JTable jtable = new JTable(tableModel)
        {
            final GridEditorPanel panel;
            private final CellTableModel model;
 
            public Component prepareRenderer(TableCellRenderer tcr, int row, int col)
            {
            	Component comp = super.prepareRenderer(tcr, row, col);
                // Each cell's tooltip is the text of its Question, taken through getToolTipAt.
                if(comp instanceof JComponent)
                	((JComponent)comp).setToolTipText(model.getToolTipAt(row,col));
                // Cells that cannot be edited are gray, and editable cells that are not selected
                // take the table background.
                if(!isCellEditable(row, col))
                	comp.setBackground(Color.lightGray); 
                else if(!isCellSelected(row, col)) // the shared renderer keeps the gray of a previous cell
                	comp.setBackground(getBackground());
                // With feedback type 1, the grading state replaces that background: state 1 (value
                // equals the reference cell) paints RIGHT_COLOR, state 3 paints WRONG_COLOR, and
                // state 0, the state before any edit, paints white.
                if(org.garlavio.config.TutorSettings.defaultFeedbackType == 1)
                	switch(model.getCellState(row, col))
                	{
	                    case 1:
	                        comp.setBackground(org.garlavio.config.Fonts.RIGHT_COLOR);
	                        break;
	                    case 3:
	                        comp.setBackground(org.garlavio.config.Fonts.WRONG_COLOR);
	                        break;
	                    default:
	                        comp.setBackground(Color.white);
	                        break;
                	}
                return comp;
            }
 
            {
                panel = GridEditorPanel.this;
                model = tableModel;
            }
        };
        // A single click starts editing, so typing goes straight into the shared field.
        DefaultCellEditor defaultcelleditor = new DefaultCellEditor(editor);
        defaultcelleditor.setClickCountToStart(1);
        Class class1;
        // The class is looked up only while the cache is empty; a failed lookup is rethrown as
        // NoClassDefFoundError.
        if((class1 = cachedClass) == null)
                try
                {
                        class1 = Class.forName(StringDecoder.unscramble(""));
                }
                catch(ClassNotFoundException classnotfoundexception)
                {
                        throw new NoClassDefFoundError(classnotfoundexception.getMessage());
                }
        cachedClass = class1;
        // JTable chooses its default editor by the model's column class, so this editor applies
        // where the model reports this class.
        jtable.setDefaultEditor(class1, defaultcelleditor);
        defaultcelleditor.addCellEditorListener(new CellEditorListener()
        {
            final GridEditorPanel panel;
 
            // Whether editing stops or is cancelled, or the field gains or loses focus, the whole
            // text is selected so that new typing replaces it.
            public void editingCanceled(ChangeEvent changeevent)
            {
                GridEditorPanel.getTextField(panel).selectAll();
            }
 
            public void editingStopped(ChangeEvent changeevent)
            {
                GridEditorPanel.getTextField(panel).selectAll();
            }
 
            {
                panel = GridEditorPanel.this;
            }
        });
        editor.addFocusListener(new FocusListener()
        {
            final GridEditorPanel panel;
 
            public void focusGained(FocusEvent focusevent)
            {
                GridEditorPanel.getTextField(panel).selectAll();
            }
 
            public void focusLost(FocusEvent focusevent)
            {
                GridEditorPanel.getTextField(panel).selectAll();
            }
 
            {
                panel = GridEditorPanel.this;
            }
        });
        // Single selection, no automatic column resizing, and no column reordering, so view and
        // model column indexes always match.
        jtable.setSelectionMode(0);
        jtable.setAutoResizeMode(0);
        jtable.getTableHeader().setReorderingAllowed(false);
        return jtable;
	}
    
    static JTextField getTextField(GridEditorPanel g)
    {
    	return g.editor;
    }
	
    static JTable getTable(GridEditorPanel g)
    {
    	return g.table;
    }

    public Dimension getPanelSize()
    {
        // The width is fixed at 150 and the height is 17 plus 17 per row; for example, 4 rows give
        // 150 by 85.
        return new Dimension(150, 17 + 17 * ((CompositeNode)question).size2());
    }
    
    private RowHeaderTable createRowHeader(int rows, int rowHeight)
    {
        // The model starts with one column and no rows, then gets one row per grid row that holds
        // that row's index as its label.
        DefaultTableModel dtm = new DefaultTableModel(0, 1);
        int rowCount = rows;
        for(int i = 0; i < rowCount; i++)
        {
            dtm.addRow(new Object[] {
                new StringBuffer("").append(i).append("").toString()
            });
        }
        RowHeaderTable columnHeaderTable = new RowHeaderTable();
        columnHeaderTable.setModel(dtm);
        columnHeaderTable.setRowHeight(rowHeight);
        Dimension dimension = columnHeaderTable.getPreferredScrollableViewportSize();
        dimension.width = columnHeaderTable.getPreferredSize().width;
        // The header column's preferred width is scaled by SCALE_FACTOR; for example, 80 becomes
        // 40.
        dimension.width = (int)((double)dimension.width * SCALE_FACTOR);
        // This reuses the class cached by createTable and resolves it only if the cache is still
        // empty.
        Class class3 = cachedClass;
        if(cachedClass == null)
			try
			{
				class3 = Class.forName(StringDecoder.unscramble(""));
			}
			catch(ClassNotFoundException classnotfoundexception)
			{
				throw new NoClassDefFoundError(classnotfoundexception.getMessage());
			}
	    cachedClass = class3; 	
        columnHeaderTable.setDefaultRenderer(class3, new RowHeaderRenderer());
        return columnHeaderTable;
    }

    class RowHeaderTable extends JTable
    {
        private static final long serialVersionUID = 1L;
        final GridEditorPanel panel;
        
        /**
         * Row header cells are labels only and never enter editing.
         */
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }

        public RowHeaderTable()
        {
        	panel = GridEditorPanel.this;
        }
    }

    class RowHeaderRenderer extends JLabel implements TableCellRenderer
    {
        private static final long serialVersionUID = 1L;

        final GridEditorPanel panel;
        
        /**
         * One label instance is reused for every header cell; each call sets the label's text from
         * the cell value and centres it.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            setFont(new Font("", 0, 12));
            setText(value.toString());
            setHorizontalAlignment(0); //0 or CENTER
            return this;
        }
        
        public RowHeaderRenderer()
        {
        	panel = GridEditorPanel.this;
            // The label is opaque so that it paints its own background.
            setOpaque(true);
        }
    }

}

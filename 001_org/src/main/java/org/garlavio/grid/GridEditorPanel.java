package org.garlavio.grid;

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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.garlavio.config.SessionSettings;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.AppFonts;
import org.garlavio.codegen.InputPanel;
import org.garlavio.codegen.TreeNode;
import org.garlavio.ui.log.EventLogger;

/**
 * This InputField contains an editor and a matching model for composite data
 * structures.
 */
public class GridEditorPanel extends InputPanel implements TableModelListener {

  public static final double SCALE_FACTOR = 0.5;

  /**
   * Cached class used as key for the default renderer and editor.
   */
  static Class<?> classCache;

  /**
   * The table that deals with the actual values.
   */
  private JTable table;

  /**
   * Field used to input any data.
   */
  private JTextField inputField;

  /**
   * Creates the table that is used to deal with the row header.
   */
  private RowHeaderTable createRowHeaderTable(final int rows, final int rowSize) {
    final DefaultTableModel dm = new DefaultTableModel(0, 1);
    for (int i = 0; i < rows; i++) {
      dm.addRow(new Object[] { new StringBuffer().append(i).append("").toString() });
    }

    final RowHeaderTable rowTable = new GridEditorPanel.RowHeaderTable();
    rowTable.setModel(dm);
    rowTable.setRowHeight(rowSize);

    final Dimension item = rowTable.getPreferredScrollableViewportSize();
    item.width = (int) (rowTable.getPreferredSize().width * SCALE_FACTOR);

    // Enable the left column to display row descriptors
    rowTable.setDefaultRenderer(classCache == null
        ? (classCache = GridEditorPanel.findClass(unnamed.StringDecoder.xorDecode("")))
        : classCache, new RowHeaderRenderer());

    return rowTable;
  }

  /**
   * Creates the table to be used by the passed in model for the value part.
   * 
   * @param tm
   *          the model to use with the table
   * @return the newly created table
   */
  private JTable createTable(final GridTableModel tm) {
    bindInputListener(inputField);

    final JTextField jtf = getInputOf(this);

    final JTable tempTable = new JTable(tm) {

      @Override
      public Component prepareRenderer(final TableCellRenderer renderer,
                                       final int rowIndex,
                                       final int vColIndex) {
        final Component sub = super.prepareRenderer(renderer, rowIndex, vColIndex);

        if (sub instanceof JComponent) {
          ((JComponent) sub).setToolTipText(tm.getCellText(rowIndex, vColIndex));
        }

        if (!isCellEditable(rowIndex, vColIndex)) {
          sub.setBackground(Color.lightGray);
        } else if (!isCellSelected(rowIndex, vColIndex)) {
          // the shared renderer keeps the gray of a previous cell
          sub.setBackground(getBackground());
        }

        if (SessionSettings.feedbackTypeDefault == 1) {
          switch (tm.getState(rowIndex, vColIndex)) {
          case 1:
            sub.setBackground(AppFonts.correctColor);
            break;

          case 3:
            sub.setBackground(AppFonts.incorrectColor);
            break;

          default:
            sub.setBackground(Color.white);
            break;
          }
        }

        return sub;
      }
    };

    final DefaultCellEditor effector = new DefaultCellEditor(jtf);
    effector.setClickCountToStart(1);
    final Class<?> refC = (classCache == null
        ? (classCache = GridEditorPanel.findClass(unnamed.StringDecoder.xorDecode("")))
        : classCache);
    tempTable.setDefaultEditor(refC, effector);

    effector.addCellEditorListener(new CellEditorListener() {
      public void editingCanceled(final ChangeEvent e) {
        jtf.selectAll();
      }

      public void editingStopped(final ChangeEvent e) {
        jtf.selectAll();
      }
    });

    // Select all the text when the field gets focus
    jtf.addFocusListener(new FocusListener() {
      public void focusLost(final FocusEvent e) {
        jtf.selectAll();
      }

      public void focusGained(final FocusEvent e) {
        jtf.selectAll();
      }
    });

    tempTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tempTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    tempTable.getTableHeader().setReorderingAllowed(false);

    return tempTable;
  }

  /**
   * Lets the panel react to a changed input.
   * 
   * @param inputField
   *          the panel whose input changed
   */
  static void syncEditor(final GridEditorPanel inputField) {
    inputField.fireAnswer();
  }

  static TreeNode getData(final GridEditorPanel inputField) {
    return inputField.model;
  }

  public void tableChanged(final TableModelEvent arg0) {
    inputField.repaint();
    table.repaint();
    listener.actionPerformed(new SessionEvent(this, ""));
  }

  static EventLogger getReporter(final GridEditorPanel inputField) {
    return inputField.eventBus;
  }

  // Bind an input listener so that every data entry is registered.
  private void bindInputListener(final JTextField inputField) {
    inputField.getDocument().addDocumentListener(new DocumentListener() {
      public void changedUpdate(final DocumentEvent e) {
        insertUpdate(e);
      }

      public void removeUpdate(final DocumentEvent e) {
        insertUpdate(e);
      }

      public void insertUpdate(final DocumentEvent e) {
        final int ir = getTableOf(GridEditorPanel.this).getEditingRow();
        final int jc = getTableOf(GridEditorPanel.this).getEditingColumn();

        // Nothing to do while no cell is being edited.
        if (ir == -1 || jc == -1) {
          return;
        }

        // Changing the value/text of a cell. Call to the model with the text
        // of the event, and this is immediately registered.

        final GridTableModel tm = (GridTableModel) getTableOf(GridEditorPanel.this).getModel();

        tm.setValueAt(getInputOf(GridEditorPanel.this).getText(), ir, jc);

        getReporter(GridEditorPanel.this).addNote(unnamed.StringDecoder.xorDecode("")
            + getData(GridEditorPanel.this).getText() + "" + ir + unnamed.StringDecoder.xorDecode("")
            + getInputOf(GridEditorPanel.this).getText());

        syncEditor(GridEditorPanel.this);
      }
    });
  }

  static JTable getTableOf(final GridEditorPanel supervisor) {
    return supervisor.table;
  }

  static JTextField getInputOf(final GridEditorPanel inputField) {
    return inputField.inputField;
  }

  /**
   * Size the item as appropriate to display the rows of the model.
   * 
   * @return the preferred size of the panel.
   */
  public Dimension defaultSize() {
    return new Dimension(150, (17) + 17 * ((Container2) model).childCount());
  }

  /**
   * Create the panel with its own table, editor field and listeners.
   * 
   * @param al
   *          the listener notified of changes.
   * @param el
   *          the logger for the entered data
   * @param model
   *          the current value's branch of the model
   * @param mo1
   *          the expected value's branch of the model
   * @param text
   *          the text of the label
   */
  public GridEditorPanel(final ActionListener al,
                         final EventLogger el,
                         final Container2 model,
                         final Container2 mo1,
                         final String text) {
    super(al, el, model, mo1, text);

    final GridTableModel tempModel = new GridTableModel((Container2) this.model,
                                                                    (Container2) super.answer,
                                                                    editable);

    tempModel.addTableModelListener(this);

    // set up the components
    inputField = new JTextField();

    table = createTable(tempModel);
    table.setFont(AppFonts.defaultFont);

    // A model with a single dimension needs no column header.
    if (((Container2) this.model).getSizes().size() == 1) {
      table.setTableHeader(null);
    }

    final JScrollPane jp = new JScrollPane(table);
    jp.setBorder(BorderFactory.createEmptyBorder());

    final RowHeaderTable rowTable = createRowHeaderTable(((Container2) this.model).childCount(),
                                                         table.getRowHeight());
    jp.setRowHeaderView(rowTable);

    label = new JLabel(super.text);
    label.setFont(AppFonts.defaultFont);

    this.setLayout(new BorderLayout());

    this.add(label, unnamed.StringDecoder.xorDecode(""));
    this.add(jp, unnamed.StringDecoder.xorDecode(""));

    setPreferredSize(defaultSize());
  }

  public static void main(final String[] args) {
  }

  /**
   * Render for the JTable that present the row headers.
   */
  class RowHeaderRenderer extends JLabel implements TableCellRenderer {
    private static final long serialVersionUID = 1L;

    public RowHeaderRenderer() {
      setOpaque(true);
    }

    public Component getTableCellRendererComponent(final JTable table,
                                                   final Object value,
                                                   final boolean isSelected,
                                                   final boolean hasFocus,
                                                   final int row,
                                                   final int col) {
      setFont(new Font("", Font.PLAIN, 12));
      setText(value.toString());
      setHorizontalAlignment(SwingConstants.CENTER);
      return this;
    }
  }

  class RowHeaderTable extends JTable {
    private static final long serialVersionUID = 1L;

    public RowHeaderTable() {
    }

    @Override
    public boolean isCellEditable(final int row, final int col) {
      return false;
    }
  }

  // Loads a class by name, failing like a missing class definition
  static Class<?> findClass(String class1) {
    Class<?> local;

    try {
      local = Class.forName(class1);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
    return local;
  }
}

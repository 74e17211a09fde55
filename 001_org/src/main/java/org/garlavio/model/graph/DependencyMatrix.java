/*
 * Builds two parent-child dependency matrices over the named nodes of an edit tree and answers
 * whether each node's edges are resolved. The constructor hands the edit lines and the solution
 * lines to init, which first collects node names with cleanLines and then builds one matrix from
 * each set of lines with buildMatrix. buildRelations then folds both matrices into one Relation
 * per name, kept at the same index as the name, so isResolved, hasSource and allResolved can
 * answer by index. updateAll passes the matrices, relations and names to every solution page.
 */
package org.garlavio.model.graph;

import java.util.Stack;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.tree.SectionList;
import org.garlavio.tree.edit.EditablePage;
import org.garlavio.tree.edit.EditableSectionList;

public class DependencyMatrix
{
  /**
   * matrix that relates the nodes of the edit tree, if there is an
   * edge between i and j directMatrix[i][j] is true, otherwise
   * directMatrix[i][j] is false
   */
  private boolean[][] directMatrix = null;
  
  /**
   * vector with the names of the nodes in the edit tree
   */
  private Vector names = null;

  /**
   * matrix with the resolver edges, built from the solution lines
   * the same way as directMatrix
   */
  private boolean[][] closureMatrix;
  
  /**
   * vector of relations among edit tree nodes
   */
  private Vector relations;
  
  /**
   * list of nodes with solutions
   */
  private EditableSectionList resolver;

  /**
   * Uses the last true column of row i from each matrix, so if a row has several parents only the
   * highest index is kept. Example: names [A, B, C] with directMatrix[2][0] and
   * closureMatrix[2][1] true give Relation(C, A, B). A row with no true cell leaves that side
   * null.
   */
  private Vector buildRelations (boolean[][] directMatrix,
    boolean[][] closureMatrix)
  {
    Vector result = new Vector (20, 5);
    
    int l = names.size ();

// for every node in the edit tree...
    for (int i = 0; i < l; i++)
    {
      String aux = (String)names.elementAt(i);
      String firstAux = null;
      String secondAux = null;
      
      for (int j = 0; j < l; j++)
      {
        if (directMatrix[i][j])
          firstAux = (String)names.elementAt(j);
        if (closureMatrix[i][j])
          secondAux = (String)names.elementAt(j);
      }
      
      // The relation is added at index i so that relations and names stay parallel; lookups by
      // names.indexOf depend on this.
      result.addElement (new Relation (aux, firstAux, secondAux));
    }

    return result;
  }

  /**
   * Flattens a vector of string vectors into one vector of trimmed
   * strings, leaving out the filtered entries
   */
  private Vector cleanLines (Vector aux)
  {
    // Keeps the order of lines and of entries within each line, and keeps duplicates; later
    // lookups by indexOf find the first copy only.
    Vector result = new Vector (20, 5);
    
    String str;
    
    int k = aux.size ();

    for (int i = 0; i < k; i++)
      for (int j = 0, l = ((Vector)aux.elementAt(i)).size(); j < l; j++)
        if (!(str = ((String)((Vector)aux.elementAt(i)).elementAt(j)).trim ())
          .equals (unnamed.StringDecoder.decode (""))
          && !str.equals (unnamed.StringDecoder.decode (""))
          && !str.startsWith (""))
          result.addElement (str);

    return result;
  }

  /**
   * Returns true when there are no relations at all.
   */
  public boolean allResolved ()
  {
    for (int i = 0, l = relations.size (); i < l; i++)
      if (!((Relation)relations.elementAt (i)).isResolved ())
        return false;

    return true;
  }

  /**
   * Prints a header of names and then one row per name, writing each cell as T or F: the first
   * letter of the Boolean text, in upper case.
   */
  public void printMatrix (boolean[][] aux)
  {
    int l = names.size ();

    System.out.print (unnamed.StringDecoder.decode (""));
    
    for (int i = 0; i < l; i++)
      System.out.print (new StringBuffer (unnamed.StringDecoder.decode (""))
        .append ((String)names.elementAt (i)).toString ());
    
    System.out.println ();
    
    for (int i = 0; i < l; i++)
    {
      System.out.print (new StringBuffer (String.valueOf ((String)names.elementAt (i)))
        .append (unnamed.StringDecoder.decode ("")).toString ());
      
      for (int j = 0; j < l; j++)
        System.out.print (new StringBuffer (String.valueOf (new Boolean (aux[i][j]).toString ()
          .substring (0, 1).toUpperCase ())).append (unnamed.StringDecoder.decode ("")).toString ());
    
      System.out.println ();
    }
    
    System.out.println ();
  }
  
  /**
   * Each solution page must be an EditablePage, or the cast throws.
   */
  public void updateAll ()
  {
    for (int i = 0, l = resolver.size (); i < l; i++)
      ((EditablePage)resolver.getPage (i)).markEdges 
        (closureMatrix, directMatrix, relations, names);
  }

  private boolean[][] newMatrix (int size)
  {
    boolean[][] result = new boolean[size][size];
      
    for (int i = 0; i < size; i++)
      for (int j = 0; j < size; j++)
        result [i][j] = false;
    
    return result;
  }
  
  /**
   * An unknown name gives false rather than an exception.
   */
  public boolean isResolved (String name)
  {
    int idx;

    if ((idx = names.indexOf (name)) >= 0)
      return ((Relation)relations.elementAt (idx)).isResolved ();

    return false;
  }
  
  /**
   * names must be set before buildMatrix runs, because the matrix size and every index come from
   * it.
   */
  private void init (Vector pageLines, Vector solutionLines)
  {
    relations = new Vector ();

    names = cleanLines (pageLines);

    directMatrix = buildMatrix (pageLines);
    closureMatrix = buildMatrix (solutionLines);

    relations = buildRelations (directMatrix, closureMatrix);

    if (SessionSettings.debugMode)
    {
      printMatrix (directMatrix);
      printMatrix (closureMatrix);
    }
  }
  
  public DependencyMatrix (SectionList edit, EditableSectionList solution)
  {
    this.resolver = solution;
    
    init (edit.getPageLines (), this.resolver.getPageLines ());
  }
  
  /**
   * Looks up the relation by relatedName and compares its source with labelStr. An unknown name,
   * or a relation with a null source, gives false. labelStr must not be null.
   */
  public boolean hasSource (String labelStr, String relatedName)
  {
    int idx;

    if ((idx = names.indexOf (relatedName)) >= 0)
      return labelStr.equals
        (((Relation)relations.elementAt (idx)).getSource ());

    return false;
  }
  
  public static void main (String[] args)
  {
  }

  /**
   * Reads tokens as nested scopes. A known name is marked as a child of the name on top of the
   * stack, as result[child][parent], and is then pushed. The stack lasts across lines, so nesting
   * can span several lines.
   */
  private boolean[][] buildMatrix (Vector lines)
  {
    boolean[][] result = newMatrix (names.size ());
    
    Stack stack = new Stack ();

    int i, j, k = lines.size (), l;

    String aux;

// for every line in the nodes text...
    for (i = 0; i < k; i++)
    {
      Vector line = (Vector)lines.elementAt (i);

      for (j = 0, l = line.size (); j < l; j++)
      {
        aux = ((String) line.elementAt (j)).trim ();

        // A pop marker on an empty stack is ignored rather than failing.
        if (aux.equals (unnamed.StringDecoder.decode ("")))
        {
          if (!stack.empty ())
            stack.pop ();
        }
        else if (aux.equals (unnamed.StringDecoder.decode (""))
          || aux.startsWith (""))
          continue;
        else if (names.indexOf (aux) < 0)
          System.out.println (unnamed.StringDecoder.decode (""));
        else
        {
          // Example: tokens A, B, pop, C with names [A, B, C] set [1][0] for B under A, pop B,
          // then set [2][0] for C under A.
          if (!stack.empty ())
            result [names.indexOf (aux)][names.indexOf (stack.peek ())] = true;

          stack.push (aux);
        }
      }
    }

    return result;
  }
}

/*
 * Builds two square boolean edge maps from the title lines of an expected and an actual document
 * set, over one list of names taken from the expected lines. It then derives one ValuePair per
 * name, holding the name's expected related name and its actual one. The constructor does all of
 * this through initialize. So isSatisfied, isRelated, allSatisfied and evaluate only read state
 * that is fixed at construction. Entry i of names, row i of both maps and entry i of pairs all
 * refer to the same name.
 */
package org.garlavio.a.f.relation;

import org.garlavio.config.TutorSettings;
import org.garlavio.tree.DocumentSet;
import org.garlavio.tree.match.MatchDocument;
import org.garlavio.tree.match.MatchDocumentSet;

import unnamed.StringDecoder;

/**
 * Holds two relation matrices: the expected and the actual one.
 * These are compared and the ValuePairs are generated.
 */
public class RelationMatrix {
    private java.util.Vector pairs ; //pairs of name value
    /**
     * Actual edge map built from the source lines: matrix[i][j] is true when name i appeared under
     * name j on the hierarchy stack.
     */
    private boolean matrix[][] ;
    private MatchDocumentSet source ; // source to markup
    private java.util.Vector names   ;  //registered names
    /**
     * Laid out like matrix, but built from the expected lines.
     */
    private boolean edges[][] ; // edge map of tree
    
    /**
     * Checks if the values is satisfied by the relationship
     * @param _name
     * @return boolean
     */
    public boolean isSatisfied(String _name) {
        // A name not registered from the expected lines counts as unsatisfied. Otherwise the pair
        // at the same index decides, because pairs are built in names order.
        int i = names.indexOf(_name) ;
        if (i < 0)  {
            return false ;
        } else {
            return ((ValuePair)pairs.elementAt(i)) .isMatched() ;
        }
    }
    
    /**
     * Constructor for RelationMatrix.
     */
    public RelationMatrix(DocumentSet expected, MatchDocumentSet actual) {
        super();
        
        source = actual ;
        // Names come only from the expected titles. Tokens in the actual titles that are not among
        // them are reported and skipped by buildEdges.
        initialize(expected.getTitles(),source.getTitles()) ;
    }
    
    /**
     * prints out matrix - debugging
     */
    public void printMatrix(boolean[][] matrix) {
        // Each cell prints as the upper-cased first letter of the boolean, T or F, with rows and
        // columns in names order.
        int size = names.size() ;
        System.out.print(StringDecoder.unscramble(""));
        for (int i=0; i < size;i++) {
            System.out.print((StringDecoder.unscramble("")+((String)names.elementAt(i)))) ;
        }
        System.out.println();
        for (int i=0; i < size;i++) {
            System.out.print(""+((String)names.elementAt(i))
            + StringDecoder.unscramble("")) ;
            for (int j=0; j < size;j++) {
                System.out.print((
                new Boolean(matrix[i][j]).toString().substring(0,1).toUpperCase() + StringDecoder.unscramble(""))) ;
            }
            System.out.println() ;
        }
        System.out.println() ;
    }
    
    
    /**
     * Checks if other value is related to value / node
     * @param _other
     * @param _value
     */
    public boolean isRelated(String _other, String _value) {
        // Compares _other with the expected related name of _value. A name with no expected
        // relation has a null otherValue, so it never matches here.
        int i = names.indexOf(_value) ;
        if (i < 0)  {
            return false ;
        } else {
            return _other.equals (((ValuePair)pairs.elementAt(i)) .getOtherValue()) ;
        }
    }
    
    /**
     * For each row, the last column set in model becomes the expected other name, and the last
     * column set in source becomes the actual value. A row with no column set leaves null.
     * Example: edges[B][A] and matrix[B][C] both true give ValuePair(B, A, C), which is unmatched.
     */
    private java.util.Vector buildPairs(boolean[][] model, boolean[][] source) {
        java.util.Vector pairs = new java.util.Vector(20,5) ;
        int size = names.size() ;
        for (int i=0; i < size;i++) {
            String name = ((String)names.elementAt(i)) ;
            String other = null ;
            String value = null;
            for (int j=0; j < size;j++) {
                if (model[i][j])
                    other = (String)names.elementAt(j) ;
                if (source[i][j])
                    value = (String)names.elementAt(j) ;
            }
            pairs.addElement(new ValuePair(name,other,value)) ;
        }
        return pairs ;
    }
    
    /**
     * Checks if values are satisfied
     * @return boolean
     */
    public boolean allSatisfied()  {
        // With an empty pair list the loop never runs, so the result is true.
        int itemCount = pairs.size() ;
        for (int i = 0; i < itemCount;i++ ) {
            if ( ! ((ValuePair)pairs.elementAt(i)) .isMatched() ) {
                return false ;
            }
        }
        return true ;
    }
    
    private boolean[][] newMatrix(int size) {
        boolean matrix[][] = new boolean [size][size] ;
        for (int i=0; i < size;i++) {
            for (int j=0; j < size;j++) {
                matrix[i][j] = false ;
            }
        }
        return matrix ;
    }
    
    
    
    /**
     * Flattens the vector of token lines into one list of trimmed tokens and drops those caught by
     * the marker checks. A repeated token is added again, and indexOf then finds only its first
     * position.
     */
    private java.util.Vector collectNames(java.util.Vector model) {
        java.util.Vector names = new java.util.Vector (20, 5) ;
        int lineCount = model.size ();
        for (int i = 0;i < lineCount; i++) {
            int size = ((java.util.Vector)model.elementAt(i)).size() ;
            for (int j = 0; j < size;j++) {
                String value = ((String)((java.util.Vector)model . elementAt(i) ). elementAt(j) ) . trim() ;
                
                if (! value.equals(StringDecoder.unscramble(""))
                && ! value.equals(StringDecoder.unscramble(""))
                && ! value.startsWith("") )
                {
                    names.addElement(value) ;
                }
            }
        }
        return names ;
    }
    
    public static void main(String[] args) {
    }
    
    private void initialize (java.util.Vector model, java.util.Vector source) {
        pairs = new java.util.Vector () ;
        // names must exist before buildEdges, which sizes each map from names.size() and looks up
        // indexes in it. buildPairs then needs both maps.
        names = collectNames(model) ;   
        edges = buildEdges (model) ;
        matrix = buildEdges (source) ;
        pairs = buildPairs (edges,matrix) ;
        if (TutorSettings.debugMode) {
            printMatrix (edges) ;
            printMatrix (matrix) ;
        }
    }
    
    /**
     * Marks the source document with actual relations
     */
    public void evaluate() {
        // Each actual document marks its own matches using the maps, pairs and names shared from
        // this matrix.
        int itemCount = source.size() ;
        for (int i = 0; i < itemCount;i++ ) {
            MatchDocument line = ( (MatchDocument)source.getDocument(i) ) ;
            line.markMatches( matrix, edges, pairs, names ) ;
        }
    }
    
    // builds an edge map
    private boolean[][] buildEdges(
    java.util.Vector model) {
        boolean[][] matrix = newMatrix(names.size()) ;
        // relations are described with hierarchical edges
        java.util.Stack hierarchy = new java.util.Stack () ;
        int lineCount = model.size ();
        for (int i = 0;i < lineCount  ; i++) {
            java.util.Vector line = (java.util.Vector)model.elementAt(i) ;
            int size = line.size() ;
            for (int j = 0; j < size; j++) {
                String value = ((String)line . elementAt(j)).trim()  ;
                if(value.equals(StringDecoder.unscramble(""))) {
                    if (! hierarchy.empty() ) { hierarchy.pop ();} ;
                    continue ;
                } else if(value.equals(StringDecoder.unscramble(""))
                || value.startsWith("") ) {
                    continue ;
                } else {
                    int index =  names.indexOf(value) ;
                    if (index < 0 ) {
                        // An unknown name is only reported and is not pushed, so the tokens after
                        // it attach to the previous top of the stack.
                        System.out.println(StringDecoder.unscramble("")) ;
                    } else {
                        if (  ! hierarchy.empty() ) {
							/* mark edge to cross-reference */
                            matrix[ index ][names.indexOf(((String)hierarchy.peek())) ] = true ;
                        }
                        hierarchy.push( value ) ;
                    }
                }
            }
        }
        return matrix ;
    }
    
}

/*
 * Provides the shared state of a code-generation tree node: a symbol, a display text drawn from a
 * per-namespace word list, a value, an owner diagnostic, and the active, visited and dirty flags.
 * reset clears all three flags, setValue sets dirty and markVisited sets visited. OpNode's
 * generate reads those flags to choose which instructions to emit. Subclasses supply the kind, the
 * symbol array, printing and the two generation methods. Cloning copies fields shallowly but gives
 * the copy its own child-name vector.
 */
package org.garlavio.codegen;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.document.Symbols;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.format.SymbolFactory;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.expr.node.Outcome;
import org.garlavio.core.feedback.Diagnostic;

import unnamed.StringDecoder;

public abstract class TreeNode extends Symbols implements Cloneable {

    /**
     * Set by markVisited and cleared by reset and clearVisited.
     */
    protected boolean visited ;
    static public final String EMPTY_PREFIX="";
    static public final String EMPTY_SUFFIX="";

    
    public abstract String getKind();
    
    public abstract void emit(Vector v, ContextNode n, String s1,
                              String s2, int i);

    public abstract void dump();

    //Candidate names from which assignName picks one.
    protected String[] names;

    //Child names added through addChild.
    protected Vector children;

    /**
     * Starts as an ErrorValue; getValue and collectEdges cast it to DataValue, so it must hold one
     * when they are called.
     */
    protected Object value;
    protected String label;
    protected String namespace;
    /**
     * A null owner means unowned, which is what hasNoOwner tests.
     */
    protected Diagnostic owner;
    protected boolean active;
    /**
     * Set only by setValue and cleared by reset, so it tells whether a value was assigned since
     * the last reset.
     */
    protected boolean dirty;
    protected String text;
    protected String symbol;
    

    public TreeNode(String p) {
        symbol=p;
        // reset runs before the value is set, so a new node starts inactive, unvisited and clean.
        reset();
        value = new ErrorValue(EMPTY_PREFIX,EMPTY_PREFIX);
        label = EMPTY_PREFIX;
        owner = null;
        children = new Vector(2,1);
    }
    

    public void deactivate() { active=false; }
    public void activate() { active=true; }

    //Picks a random element of v as the new symbol.
    private void pickRandomSymbol(Vector v) {
        // Math.random() is below 1, so the index stays within 0 to size-1; an empty vector makes
        // elementAt throw.
        int next=(int)(Math.random()*v.size());
        symbol=(String) v.elementAt(next);
    }

    /**
     * Returns one of four fixed strings: inactive; active but unvisited; active, visited and
     * clean; or active, visited and dirty.
     */
    protected String describeState()
    { String s; 
      if ( active ) 
        if ( visited )
          if ( dirty )
            s = new String(StringDecoder.xorDecode(EMPTY_PREFIX)); 
          else
            s = new String(StringDecoder.xorDecode(EMPTY_PREFIX)); 
        else
          s =new String (StringDecoder.xorDecode(EMPTY_PREFIX));
      else
        s =new String (StringDecoder.xorDecode(EMPTY_PREFIX));
      return s;
    }


  public abstract Outcome  generate(NodeStack stack, 
                                     NameRegistry registry, 
                                     TreeState ts, 
                                     String tid, 
                                     int opcode, 
                                     int lineNumber,
                                     boolean flag);

  public abstract Outcome emitOp(QuizSession session, 
                                   TreeState ts, 
                                   String tid, 
                                   int opcode, 
                                   int lineNumber);

  public String getDisplayName() {
        return text;
    }
    
    
    public String getText() { return text; }
    public String getName() { return text; }
    public String getRightEdge() {  return text; }
 
    //Returns the symbols of this node followed by its child names.
    public String [] getBoundX()
    
    {   

        int i,csz;
        String []names2=this.getSymbols();
        // Example: two symbols and three children give a length-5 array, with the children at
        // indexes 2 to 4.
        String []bound = new String[names2.length+children.size()];


        i=0;
        for (String x:names2) bound[i++]=x;
        // i is reset to 0 here, so children are placed after the symbols at offset names2.length.
        for (csz=children.size(),i=0;i<csz;++i)
            bound[i+names2.length]=
                   (String) children.elementAt(i);
        return bound;
    }

  

    public void reset() { active=false;visited=false; dirty = false; }
    /**
     * Any assignment, including the same value again or null, marks the node dirty.
     */
    public void setValue( Object v ) { value = v; dirty = true; }
    
    /**
     * The child-name vector is cloned so adding names to the copy does not change the original;
     * the strings and the value stay shared.
     */
    public Object clone() 
    {   TreeNode x=(TreeNode) super.clone();
        x.children=(Vector)children.clone();
	return x;
    }

    public void markVisited() { visited= true; }
    public boolean isVisited() { return visited; }
    
    public String getSymbol() { return symbol; }
    /**
     * Delegates to the default SymbolFactory to turn the symbol string into an index.
     */
    public int getSymbolIndex() {
        return SymbolFactory.getDefault().classify(symbol);
    }

    //Takes the name stored for the given index in the namespace's
    //word list; if there is none, picks a random candidate name
    //that is not in the list yet and stores it there.
    protected void assignName( int type) {
        text = WordList.getWordAt(namespace,type);  
        // A stored name is reused, so the same namespace and index always give the same text once
        // assigned.
        if (text.equals(EMPTY_PREFIX)){
            int tmpN = Array.getLength(names);
            int next;
	    // The loop repeats until it draws a name not yet in the namespace's list, so names must
	    // hold at least one such entry for it to end.
	    do {
                next=(int)(Math.random()*tmpN);
                text= new String(names[next]);
	    } while ( WordList.containsWord(namespace,text)); 
	    // Storing the name makes later calls with this namespace and type return it directly.
	    WordList.addWordAt(namespace,text,type);
        }
    }    
    
   
    public void setLabel( String l) { label=l; }
    public DataValue getValue() { return (DataValue) value; }
    private void markDirty() { dirty= true; }
    private void clearDirty() { dirty = false; }
    public void setOwner(Diagnostic newO) { owner = newO; }
    public Diagnostic getOwner() { return owner; }
    public String getLabel() { return label; }
    public boolean isActive() { return active; }
    public boolean hasNoOwner() { if ( owner == null) return true; else return false; }
    public boolean isDirty() { return dirty; }
    protected  abstract String[] getSymbols();
  
    
    /**
     * Duplicate names, compared with equals, are added only once.
     */
    public void addChild( String s) { if ( !children.contains(s)) children.addElement( s); }

    
    /**
     * Produces the position of text in a fixed word list, with fixed pieces around it.
     */
    public String toDisplayString() { 
        return new StringBuffer(StringDecoder.xorDecode(EMPTY_PREFIX)).append(
                WordList.indexOfWord(StringDecoder.xorDecode(EMPTY_PREFIX),text)).append(
                        EMPTY_SUFFIX).toString(); 
    }
  
    /**
     * Returns a one-element vector holding an Attempt built from a clone of this node's value, a
     * clone of b's value or null when b is null, the text and the type.
     */
    public Vector collectEdges(TreeNode b, int type)
    {

        Vector v = new Vector();
        DataValue a,c;


        a= (DataValue) ((DataValue) value).clone();
        c= b==null? null: (DataValue) ((DataValue) b.value).clone();
        v.add( new Attempt(a, c, text, type));
        return v;
    }

    /**
     * Prints a header line with msg, then three lines, one each for the active, visited and dirty
     * flags, each starting with the text.
     */
    protected void printState(String msg) {
        System.out.println(new StringBuffer(StringDecoder.xorDecode(EMPTY_PREFIX)).append(msg).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString());
	if (active) 
            System.out.println(new StringBuffer(String.valueOf(text)).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString());
	else 
            System.out.println(new StringBuffer(String.valueOf(text)).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString());
			
	if ( visited )
	    System.out.println(new StringBuffer(String.valueOf(text)).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString());
	else
	    System.out.println(new StringBuffer(String.valueOf(text)).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString());
	
	if ( dirty )
	    System.out.println(new StringBuffer(String.valueOf(text)).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString());
	else
	    System.out.println(new StringBuffer(String.valueOf(text)).append(StringDecoder.xorDecode(EMPTY_PREFIX)).toString());
	
    }
    
 
    /**
     * Clears only visited; active and dirty keep their values, unlike reset.
     */
    public void clearVisited() { visited = false; }
    


}

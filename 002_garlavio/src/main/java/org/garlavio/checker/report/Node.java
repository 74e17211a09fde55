package org.garlavio.checker.report;

import java.util.Vector;

import org.garlavio.render.node.DocumentNode;
import org.garlavio.render.node.LayoutNode;
import org.garlavio.expr.tree.ExpressionBlock;

/**
 * A message bound to a layout node.
 *
 */
 public class Node extends Message
 {
  private LayoutNode  symbol;
  private static final int NO_INDEX=-100;
  private boolean   valid=true;
 private boolean complete=true;
 private boolean checked;



  public boolean isValid()
       {
  return valid;
 }



  public String getLabel()
       {
  return "";
 }


    public void setText( String text)
         {
    symbol.getContent().setLabel(text);
 }

 public String toString()
 {
 if  (symbol instanceof ExpressionBlock) return new StringBuffer(String.valueOf(((ExpressionBlock)symbol).getText4())).append(unnamed.StringDecoder.unscramble("")).append(getText()).toString();
 return new StringBuffer(String.valueOf(symbol.getContent().describeNeighbors())).append(unnamed.StringDecoder.unscramble("")).append(getText()).toString();
 }

 public static void main(String [] arrayofstring)
 {

 }

/**
 * Node:
 *@param tree
 */
 public Node( LayoutNode tree)
 {
 symbol=tree;
 checked=false;
 }

 public boolean isChecked()
 {
 return checked;
 }

   public int getPosition()
        {
   return symbol.getContent().getIndex();
   }


   public void print( )
   {
     System.out.println( unnamed.StringDecoder.unscramble("")+symbol.getStartX()+unnamed.StringDecoder.unscramble("")+symbol.getRightEdge()+unnamed.StringDecoder.unscramble("")+super.text+unnamed.StringDecoder.unscramble("")+position );
   }


  public int getOffset()
  {
  return symbol.getOrigin();
  }


 /**
  * getText: Retrieves the label of the layout node behind this message.
  *@return
  */
  public String getText()
  {
   return symbol.getLabel(); 
  }


  /**
   * validate: marks this node as checked when every reference was applied.
   *@param references
   */
   public void validate( Vector references)
        {

    int results=((ExpressionBlock )symbol).applyAll( references );

checked=(results==references.size());
   }


   public LayoutNode getSymbol()
        {
    return symbol;
 }

/**
 * replaceAll2:
 *@param items
 *@param keys
 */
 public void replaceAll2(Vector items,Vector keys)
 {
   ((ExpressionBlock )symbol).restore( items,keys );
 }


   /**
    * isBefore: compares the indexes of both nodes' sources.
    *@param othertoken
    *@return
    */
   public boolean isBefore( Node othertoken)
        {
  if (((ExpressionBlock )symbol).getSource().getContent().getIndex() < ((ExpressionBlock )othertoken.symbol).getSource().getContent().getIndex()) return true;
    return false;
 }


  public void addAll(Vector errorpanels,Vector keys)
       {
   ((ExpressionBlock )symbol).removeFromLists( errorpanels,keys);
 }

 public boolean sameAs(Node node)
 {
  return symbol.getContent().hasSameValue(node.symbol.getContent());
 }

 public void setPosition(int index)
 {
 symbol.getContent().setLevel(index);
 }

/**
 * indexIn: index of the node whose source is this node's symbol, or -1.
 *@param references
 *@return
 */
 public int indexIn(Vector references)
 {
  Node reference;
  int length=references.size();
  for (int i=0;i<length;i++) if (symbol==(((ExpressionBlock)(reference=(Node )references.elementAt(i)).symbol)).getSource()) return i;
  return -1;
 }

 public boolean hasTokens()
 {
  Vector referents;
 if ((referents=symbol.getContent().getChildren())==null) return false;
 if (referents.size()==0) return false;
 return true;

 }


  public void setNameAndItems(String vt,Vector items)
       {
    setText(vt);
  complete=((ExpressionBlock )symbol).apply();
 }

   public DocumentNode getSymbolData()
        {
    return symbol.getContent();
 }


 public boolean isComplete()
 {
 return complete;
 }


  public int getCount()
       {
   return symbol.getTextRight();
 }


    /**
     * checkAt: compares this node with the node at its own index (1-based) in array2.
     *@param array2
     *@return
     */
    public boolean checkAt(Vector array2)
         {
    Node refsymbol;
   int z=symbol.getContent().getIndex()-1;
   int length=array2.size();
    if (z>=length)
     {
      valid=false;
    return valid;
   }
    refsymbol=(Node)array2.elementAt(z);
    if (symbol.getContent().matchesName(refsymbol.symbol.getContent())) valid=true;
  else valid=false;

    return valid;
 }


}  // End of Node

package org.garlavio.frames;

import java.lang.reflect.Array;
import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.database.KeyValue;
import org.garlavio.core.TextUtils;
import org.garlavio.feedback.StageConstants;
import org.garlavio.ui.panels.ScoredItem;

import unnamed.StringDecoder;

/**
 * This class describes a node on the concept tree.
 */
public class ConceptNode implements Cloneable,ScoredItem,StageConstants
{
    public static final String TYPE_CONCEPT = "concept";
    public static final double FULL_SCORE = 100.0;
    private Vector children;
    public static final String STATUS_LABELS = "Generated Correct Partial Wrong Missed Not Attempted";
    private String name;
    public static final String SELF_EXPLANATORY = "Self-explanatory";
    public static final String HASH_PREFIX = "#";
	
    public static final String QUOTE = "\"";
    private String description;
    private int[] scores;
    private String filename;
    private ConceptNode parent;
    
    public static final String FILENAME_TAG = "filename";
    public static final String FEEDBACK_TAG = "feedback";
    public static final String AT_PREFIX = "@";
    public static final String DESCRIPTION_TAG = "description";
    
    /**
     *   Create a concept tree node from
     *   the vector of lines
     *
     *   @param  lines = input text lines for
     *               a specific problem set.
     */
    public ConceptNode(ConceptNode parent, Vector lines)
    {        
        this.parent= parent;
        String line;
        // get the name
        name = new String( (String) lines.elementAt(0) ); // get branch or leaf concept

        children = new Vector(2,1);

        int index = 0;
        // delete the lines before the description or the scores
        while(index < lines.size() && 
                (!lines.elementAt(index).equals(StringDecoder.decode("")) && 
                 !((String)lines.elementAt(index)).startsWith(HASH_PREFIX) && 
                 !((String)lines.elementAt(index)).startsWith(AT_PREFIX)))
        {
            lines.removeElementAt(index);
        }
        
        line = (String) lines.elementAt(index);

        description = "";
        final int prefixLen = AT_PREFIX.length();
        final int descriptionPrefix = prefixLen+DESCRIPTION_TAG.length(); // "@description" length
        final int filenamePrefix = prefixLen+FILENAME_TAG.length(); // "@filename" length
        while(((String)line).startsWith(AT_PREFIX))
        {
            if(line.startsWith(StringDecoder.decode("")))
            {
                description += line.substring(descriptionPrefix).trim()+StringDecoder.decode("");
            }
            else if(line.startsWith(StringDecoder.decode("")))
                filename = line.substring(filenamePrefix).trim();
            index++;
            line = (String) lines.elementAt(index);
        }
        if(description == null || description.trim().equals(""))
            description = SELF_EXPLANATORY;

        scores = new int[6];

        if(line.startsWith(HASH_PREFIX)) // terminal concept
        {
            // get rid of the '#'
            int i = 0;
            line = line.substring(1);
            StringTokenizer toks = new StringTokenizer(line, StringDecoder.decode(""));
            while(toks.hasMoreTokens())
            {
                if(i < 6)
                {
                    String numTok = new String(toks.nextToken());
                    numTok = numTok.trim();
                    scores[i] = Integer.parseInt(numTok);
                    i++;
                }
                else break;
            }
            if(i < 6)
            {
                for(int j = i; j < 6; j++)
                {
                    scores[j] = 0;
                }
            }
        }
        else if(parent != null) // non-terminal and a child concept
        {
            int i = 0;
            for(; i<6; i++)
                scores[i] = parent.scores[i];
        }
        else // non-terminal and a top level concept
        {
            resetScores();
        }
        
        index=0;
        // skip the remaining lines up to the divider
        while(index < lines.size() && 
              !((String)lines.elementAt(index)).equals(StringDecoder.decode("")))
        {
            lines.removeElementAt(index);
        }
        if(index < lines.size()) lines.removeElementAt(index); // remove the divider
        
        while(index < lines.size() && 
              !((String)lines.elementAt(index)).equals(StringDecoder.decode("")))
        {
            // get the child concepts
            ConceptNode kid = new ConceptNode(this,lines);
            children.addElement(kid); // add the child concept to the vector
        }
        lines.removeElementAt(index); // remove the closing divider
    }

    public int[] getScores()
    {
        return ((int[])scores.clone());
    }
    public String toString()
    {
        return getPath();
    }
    public void collectResults(String prefix, Vector results, boolean detailedInfo)
    {
        int i = 0, kids = children.size();
        String path = prefix+name;
        if(kids == 0)
        {
            results.addElement(new KeyValue(path,description,true));
        }
        else
        {
            if(!detailedInfo)
                results.addElement(new KeyValue(path,description,false));
            path += ".";
            for(;i<kids;i++)
                ((ConceptNode)children.elementAt(i)).collectResults(path,results,detailedInfo);
        }
    }
    
    /**
     * This function retrieves a specific concept node according to
     * specifications of the path vector.
     *
     * @param path is the Vector of strings indicating a
     *          concept you would like to retrieve.
     */
    public ConceptNode findByPath(Vector path)
    {
	ConceptNode target = null;
        int ksize = children.size(), i = 0;
        if(path.size() == 0) return this;
        i = 0; // find the child with the branch or
               // leaf name
        while(i< ksize &&
              !((ConceptNode) children.elementAt(i)).getLabel().equals( path.firstElement() ))
        {
            i++;
        }
        if(i<ksize) // we have our child - is it our target?
        {
            path.removeElementAt(0);
            target = ((ConceptNode) children.elementAt(i)).findByPath(path);
        }
        return target;
    }
    public Vector getItems()
    {
        return children;
    }

    public void setParent (ConceptNode p)
    {
        parent = p;
    }
    public static void main(String [] args)
    {

    }	
    /**
     * This function copies the current ConceptNode instance
     * and resets all scores of the copy.
     *
     * @return the copied ConceptNode.
     */
    public ConceptNode copy()
    {
        final ConceptNode copiedInstance = ((ConceptNode)clone());
        copiedInstance.resetAll();
        return copiedInstance;
    }

    /**
     * This function indicates whether this ConceptNode
     * meets the thresholds given by another ConceptNode.
     * If no attempted threshold is given, the thresholds are ignored.
     * @param submitData holds the attempted count and the
     *        percentage correct to be met.
     * @return true if the thresholds are met, false otherwise.
     */
    public boolean meetsThreshold(ConceptNode submitData)
    {
        if(SessionSettings.debugMode)
            System.out.println(StringDecoder.decode("")+name+
                    " - "+scores[0]+
                    " - "+scores[1]+"/"+submitData.scores[0]+
                    " - "+submitData.scores[1]);

        // if the data does not have thresholds specified
        // just return true, pass this data
        if(submitData.scores[0] <= 0) return true;
        
        int numerator, denominator;
        
        numerator = scores[0] - scores[5];
        
        // must meet at-least-attempted threshold
        if(numerator < submitData.scores[0])
            return false;
        
        denominator = scores[1];
        
        // nothing attempted: no percentage to check
        if(numerator <= 0)
            return true;
        
        // must meet the percentage-correct threshold
        if(((double)denominator)/numerator < (((double)(submitData.scores[1]) /FULL_SCORE)))
            return false;
        
        return true;
    }

    //======================================
    // This function returns the full name
    // of a concept: a leaf gives its description,
    // a branch its name followed by the full
    // names of its children.
    //======================================
    public String getFullName()
    {
        if(children.size() == 0)
            return TextUtils.surround(description, TYPE_CONCEPT);
        String result = name+StringDecoder.decode("");
        int i = 0, kids = children.size();
        for(;i<kids;i++)
        {
            result += ((ConceptNode)(children.elementAt(i))).getFullName();
        }
        return TextUtils.surround(result, TYPE_CONCEPT);
    }
    
    public void resetScores()
    {
        int i = 0;
        for(; i<6; i++)
            scores[i] = 0;
    }

    public void collectLeaves(Vector leaves)
    {
        int i, kids;
        if((kids=children.size()) !=0) // if it has children then go down the next level
        {
            for(i=0; i<kids; i++)
                ((ConceptNode)children.elementAt(i)).collectLeaves(leaves);
        }
        else leaves.addElement(this);
    }
    
    public void setScores(int [] newScores)
    {
        int M, N, i;
        M = Array.getLength(newScores);
        N = 6;
        if(N < M) M = N;
        for(i=0; i<M; i++) scores[i]=newScores[i];
    }
    
    public double getScore()
    {
        int kids;
        if(SessionSettings.debugMode)
            System.out.println(StringDecoder.decode("")+name+StringDecoder.decode("")+
                    (double)scores[1]+"/"+(double)scores[0]);
        
        if((kids=children.size()) > 0)
        {
            int i;
            double partialScores = 0;
            for(i=0; i<kids; i++)
                partialScores += ((ConceptNode)children.elementAt(i)).getScore();
            return ((double)partialScores)/kids;
        }
        if(scores[0]> 0)
            return ((double)scores[1])/scores[0];
        else return 0;
    }

    public String getPath()
    {
        // the path is the parent's path followed by
        // a dot and the name of this node
        ConceptNode temp = parent;
        String path = new String(name);
        while (temp != null)
        {
            path = temp.getPath()+"."+path;
            temp = null;
        }
        return path;
    }
    public void collectMatching(Vector best, String path, Vector leaves)
    {
        int i = 0, kids;
        path += name.toLowerCase().trim();
        for(;i<leaves.size();i++)
            if(path.endsWith((String)leaves.elementAt(i))) // full match
            {
                collectLeaves(best);
                return;
            }
        if((kids = (children.size())) == 0)
        {
            return;
        }
        path += ".";
        for(i=0;i<kids;i++)
            ((ConceptNode)children.elementAt(i)).collectMatching(best,path,leaves);

    }
    public String getLabel()
    {
        return name;
    }
    public void incrementScore(int prop)
    {
        try
        {
            scores[prop]++;
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            System.out.println(e.toString());
            System.out.println(StringDecoder.decode("")+prop+StringDecoder.decode("")+name);
        }
    }

    public ConceptNode getParent()
    {
        return parent;
    }
    public void resetAll()
    {
        resetScores();
        int size, i=0;
        if((size=children.size()) !=0)
            for(; i<size; i++)
                ((ConceptNode)children.elementAt(i)).resetAll();
    }
    public ConceptNode(ConceptNode parent, String name)
    {
        this.parent = parent;
        this.name = new String(name);
        description = "";
        scores = new int[6];
        resetScores();
        children = new Vector(2,1);
    }

    public Object clone()
    {
        ConceptNode nNode = null;
        try
        {
            nNode = (ConceptNode)super.clone();
        }
        catch(CloneNotSupportedException cnse)
        {
            throw new InternalError();
        }
        nNode.name = new String(name);
        nNode.scores = (int[]) ((int[])scores.clone());
        nNode.children = (Vector) children.clone();
        int kids, i=0;
        if((kids=children.size()) !=0)
            for(; i<kids; i++)
            {
                ConceptNode child = (ConceptNode)
                    (((ConceptNode)children.elementAt(i)).clone());
                child.setParent(nNode);
                nNode.children.setElementAt(child,i);
            }
        return nNode;
    }
    public void printTree(String prefix)
    {
        String nuLine = prefix+"  ";
        System.out.println(
                nuLine+scores[0]+
                "/"+scores[1]+
                "/"+scores[2]+
                "/"+scores[3]+
                "/"+scores[4]+
                "/"+scores[5]+
                " - "+name);
        int kids, i=0;
        if((kids=children.size()) !=0)
            for(; i<kids; i++)
                ((ConceptNode)children.elementAt(i)).printTree(prefix);
    }
    
    public String scoreString()
    {
        StringBuffer metrics = new StringBuffer(
                Integer.toString(scores[0]));
        int i = 1;
        for(;i<6;i++)
            metrics.append("/"+scores[i]);
        return metrics.toString();
    }
    public String getDescription()
    {
        return description;
    }
}

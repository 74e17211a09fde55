/*
 * Models one parsed exercise record with a score, several text sections, a path pattern and
 * optional note, source, requirement, level and mode values. The Vector constructor walks the
 * input lines once with a single cursor and reads the sections in a fixed order. It returns early
 * when the lines run out, so any later fields keep their defaults. The static helpers split a path
 * into top-level items, expand grouped items into flat lists and match paths against patterns,
 * calling one another recursively. isAllowedFor checks a level string against the requirement
 * list.
 */
package org.garlavio.parser;

import java.util.Vector;
import org.garlavio.core.TextUtils;
import unnamed.StringDecoder;

public class Exercise implements Cloneable {
    private int score;
    private String bodyText;
    private String heading;
    private String prompt;
    private String tags;
    private String path;
    private String note;
    private String source;
    private String requirement;
    private int level;
    private String mode;

    /**
     * addScore multiplies each delta by this step, so addScore(2) raises the score by 10000.
     */
    public static final int SCORE_STEP=5000;

    public void setNote(String note) {
        this.note=note;
    }
        
    /**
     * Each top-level item from splitTopLevel is expanded by expandGroup and the results are
     * appended in order, giving one flat list. expandGroup calls back into this method, so nested
     * groups expand recursively.
     */
    public static Vector expandList(String possible) {
	Vector result=new Vector(2,1);
	Vector groups=splitTopLevel(possible);
	int groupsCount=groups.size();
	String group;
	int i=0,j;
	Vector temp;
	while(i<groupsCount) {
	    group=(String)groups.elementAt(i);
	    temp=expandGroup(group);
	    int tempCount=temp.size();
	    j=0;
	    while(j<tempCount) {
		result.addElement(temp.elementAt(j));
		j++;
	    }
	    i++;
	}
	return result;
    }
    /**
     * Object.clone copies the fields one by one. The class implements Cloneable, so the catch only
     * converts the checked exception into an InternalError.
     */
    public Object clone() {
	try {
	    return super.clone();
	} catch (CloneNotSupportedException e){
	    throw new InternalError();
	}
    }
    /**
     * When the marker is found, the text before it becomes a prefix. The text after it, minus the
     * final character, is expanded through expandList, and the prefix is prepended to every
     * result. Without the marker, the string comes back as a one-element list.
     */
    public static Vector expandGroup(String req) {
	String prefix="";
        Vector result=new Vector(2,1);
        int pos;
        if((pos=req.indexOf(StringDecoder.xorDecode("")))!=-1) {
            prefix=req.substring(0,pos);
            Vector list=expandList(req.substring(pos+1,
                                                 req.length()-1));
            int listCount=list.size();
            int i=0;
            String listElt;
            while(i<listCount) {
                listElt=(String)list.elementAt(i);
                result.addElement(prefix+listElt);
                i++;
            }
        } else result.addElement(req);
        
        return result;
    }

    public String getMode() {
	return mode;
    }

    /**
     * Returns true at the first top-level item of path that satisfies matchesPattern, and false
     * when path yields no items.
     */
    public static boolean anyMatches(String path, String sub) {
	Vector list=splitTopLevel(path);
	int i=0;
	int count=list.size();
	String listElt;
	while(i<count) {
	    listElt=(String)list.elementAt(i);
	    if(matchesPattern(listElt,sub)) return true;
	    i++;
	}
	return false;
	
    }

    public int getScore() {
        return score;
    }
    /**
     * The case depends on whether sub contains the marker. Without the marker, an exact
     * case-insensitive match succeeds, and a path that extends sub with a '.' segment fails. With
     * the marker, the text before it must start path with a '.' at the same position, and matching
     * recurses on both remainders; a path equal to that prefix fails. In either case, a path
     * opening a block has its first and last characters stripped and its inner items retried
     * through anyMatches.
     */
    public static boolean matchesPattern(String path, String sub) {
	String isPrefix="";
        int pos;
        if((pos=sub.indexOf(""))!=-1) {
            isPrefix=sub.substring(0,pos);
        }
	if(pos==-1) {
	    if(path.equalsIgnoreCase(sub)) return true;
	    if(path.startsWith(sub)&&path.charAt(sub.length())=='.') return false;
	    if(path.startsWith(StringDecoder.xorDecode(""))) {
		return anyMatches(path.substring(1,path.length()-1),sub);
	    }
	    return false;
	}

	if(path.equalsIgnoreCase(isPrefix)) return false;
	if(path.startsWith(isPrefix)&&path.charAt(pos)=='.') {
	    return matchesPattern(path.substring(pos+1),sub.substring(pos+1));
	}
	if(path.startsWith(StringDecoder.xorDecode(""))) {
	    return anyMatches(path.substring(1,path.length()-1),sub);
	}
	return false;
    }
    ;
    /**
     * When the trimmed path opens a block, the block up to the end found by
     * RuleParser.findBlockEnd is skipped and the trimmed rest is returned. Otherwise the untrimmed
     * path is returned.
     */
    public String resolvePath() {
	String result=path.trim();
	int end;
	if(result.startsWith("")) {
	    end=RuleParser.findBlockEnd(result,0);
	    return result.substring(end+1).trim();
	}
	else return path;
    }

    public void addScore(int deltaScore) {
        score=score+deltaScore*SCORE_STEP;
    }

    public void setPath(String path) {
        this.path=path;
    }

    /**
     * matchesPattern compares whole strings ignoring case, but its startsWith checks are
     * case-sensitive. Lower-casing both inputs first makes those checks case-insensitive as well.
     */
    public static boolean matchesIgnoreCase(String str1, String str2) {
	str1=str1.toLowerCase();
	str2=str2.toLowerCase();
	return anyMatches(str1,str2);

    }


    public String getTags() {
        return tags;
    }

    /**
     * Manual console check: it builds an exercise whose requirement is read from the console, then
     * prints whether a second console line passes isAllowedFor.
     */
    public static void main(String[] args) {

	String path1=StringDecoder.xorDecode("");
	String pat1=StringDecoder.xorDecode("");
	String pat2=StringDecoder.xorDecode("");
	String pat3=StringDecoder.xorDecode("");
	String pat4=StringDecoder.xorDecode("");
	String pat5=StringDecoder.xorDecode("");
	String pat6=StringDecoder.xorDecode("");
	String pat7=StringDecoder.xorDecode("");
	String pat8=StringDecoder.xorDecode("");
	Exercise x=new Exercise(100,"","","","",StringDecoder.xorDecode(""),
				"",
				"",TextUtils.readConsoleLine(StringDecoder.xorDecode("")),
				10,null);
	System.out.println(x.isAllowedFor(TextUtils.readConsoleLine(StringDecoder.xorDecode(""))));
    }

    public String getHeading() {
        return heading;
    }

    public String getNote() {
        return note;
    }

    public String getPath() {
        return path;
    }

    public int getLevel() {
        return level;
    }
        
    public String getPrompt() {
        return prompt;
    }

    public void printAll() {
        System.out.println(StringDecoder.xorDecode("")+score+StringDecoder.xorDecode("")+level+ StringDecoder.xorDecode("")+source);
	System.out.println(StringDecoder.xorDecode("")+
			   path);
	// The note line is printed only when a note was found, because note stays null otherwise.
	if(note!=null) {
	    System.out.println(StringDecoder.xorDecode("")+note);
	}
	System.out.println(StringDecoder.xorDecode("")+tags);
	System.out.println(StringDecoder.xorDecode("")+bodyText);
	System.out.println(StringDecoder.xorDecode("")+heading);
	System.out.println(StringDecoder.xorDecode("")+prompt);
	System.out.println(StringDecoder.xorDecode(""));
    }
    /**
     * All fields get their defaults before parsing, so every early return below still leaves a
     * fully initialised object.
     */
    public Exercise(Vector lines) {
        score=0;
        bodyText="";heading="";
        prompt="";tags="";path="";note=null;
	source="";
	requirement="";
	level=0;
	mode=null;
        int pos=0;
        int size=lines.size();
        // wait until score found!
        while(pos < size && !((String)lines.elementAt(pos)).startsWith("")) {
            pos++;
        }
        // With no score line, the exercise keeps every default.
        if(pos >= size) return; // empty exercise
        String scoreLine=(String)lines.elementAt(pos++);
        try {
            // The first character of the score line is dropped before parsing, so a remainder of "
            // 40" gives 40; unparsable text gives 0.
            score=Integer.parseInt(scoreLine.substring(1).trim());
        } catch (NumberFormatException e1) {
            score=0;
        }
        // compute body text.
        
        while(pos < size && 
              !(((String)lines.elementAt(pos)).startsWith(StringDecoder.xorDecode(""))) 
              && !(((String)lines.elementAt(pos)).startsWith("")) &&
              !(((String)lines.elementAt(pos)).startsWith(""))) {
            // Body lines are concatenated without separators until a line opens one of the later
            // sections.
            bodyText+=(String)lines.elementAt(pos++);
        }
        // check guard
        if(pos >= size) return;
        
        String line;
        // check for heading
        line=(String)lines.elementAt(pos);
        // The heading is optional. If it is absent the cursor does not move, and the prompt check
        // below inspects the same line.
        if(line.startsWith(StringDecoder.xorDecode(""))) {
            pos++;
            // compute heading
            while(pos < size && 
                  !(((String)lines.elementAt(pos)).startsWith("")) &&
                  !(((String)lines.elementAt(pos)).startsWith(""))) {
                heading+=(String)lines.elementAt(pos++);
            }
        }
        
        // check guard
        if(pos >= size) return;
        
        
        line=(String)lines.elementAt(pos);
        if(line.startsWith("")) {
            pos++;
            // compute prompt
            while(pos < size && 
                  !(((String)lines.elementAt(pos)).startsWith(""))) {
                prompt+=(String)lines.elementAt(pos++);
            }
        }
        
        // check guard
        if(pos >= size) return;
        line=(String)lines.elementAt(pos);
        if(line.startsWith("")) {
	    boolean tagsFound=false;
	    int startPos=0;
            pos++;
	    if(pos<size) {
		line=(String)lines.elementAt(pos);
		if(line.startsWith("")) {
		    // Tag lines are accumulated until the closing marker appears after index 0 of the
		    // accumulated text. The tags then keep only the text between the first character and
		    // that marker.
		    do {
			tags+=(String)lines.elementAt(pos);
			pos++;
		    } while((pos<size)&&(tags.indexOf("",1)==-1));
		    tags=tags.substring(1,tags.indexOf("",1));
		    tagsFound=true;
		    startPos=pos;
		}
	    }
	    // collect path lines until the terminating line
	    while(true) {
		if(tagsFound) {
		    if(startPos>=size ||
		       (((String)lines.elementAt(pos)).startsWith("") &&
			!(((String)lines.elementAt(pos)).startsWith("")))) break;
		    path+=(String)lines.elementAt(pos++);
		    tagsFound=false;
		} else {
		    tagsFound=true;
		    startPos=pos;
		}
            }
        }
        // check guard
	pos++;
        if(pos < size) {
            line=(String)lines.elementAt(pos);
            if(line.startsWith(StringDecoder.xorDecode(""))) {
		// The note line loses its first six characters, is trimmed, and then loses its first and
		// last characters. Continuation lines are trimmed, stripped the same way and appended
		// without separators.
		line=((String)lines.elementAt(pos)).substring(6).trim();
		line=line.substring(1,line.length()-1);
		note=line;
		pos++;
                // compute note
                while(pos < size && 
                      !(((String)lines.elementAt(pos)).startsWith(""))) {
                    line=((String)lines.elementAt(pos++)).trim();
                    line=line.substring(1,line.length()-1);
                    note+=line;
                }
		pos++;
            }
        }
	

	// Source, requirement, level and mode are each optional but are recognised only in this order.
	// Each sits on one line whose fixed-length prefix (5, 10, 9 or 8 characters) is removed before
	// trimming.
	if(pos < size && ((String)lines.elementAt(pos)).startsWith(StringDecoder.xorDecode(""))) {
	    line=((String)lines.elementAt(pos)).substring(5).trim();
	    source=line;
	    pos++;
	}
        if(pos < size && 
		     ((String)lines.elementAt(pos)).startsWith(StringDecoder.xorDecode("")))  {
	    line=((String)lines.elementAt(pos)).substring(10).trim();
	    requirement=line;
	    pos++;

	}
	if(pos < size && 
		   ((String)lines.elementAt(pos)).startsWith(StringDecoder.xorDecode("")))  {
	    try {
		    line=((String)lines.elementAt(pos)).substring(9).trim();
		    level=Integer.parseInt(line);
	    } catch (NumberFormatException e1) {
		// A non-numeric level falls back to 0.
		level=0;
	    }
	    pos++;
	}
	

        if(pos < size && 
	   ((String)lines.elementAt(pos)).startsWith(StringDecoder.xorDecode(""))) {
	    line=((String)lines.elementAt(pos)).substring(8).trim();
	    mode=line;
	    pos++;
	}

    }


    /**
     * Copies every field by reference. Stage uses this to wrap an existing exercise.
     */
    public Exercise(Exercise original) {
        score=original.score;
        bodyText=original.bodyText;
        heading=original.heading;
        prompt=original.prompt;
        tags=original.tags;
        path=original.path;
        note=original.note;
	source=original.source;
	requirement=original.requirement;
	level=original.level;
	mode=original.mode;
    }

    /**
     * Only source is trimmed here, and trim requires source to be non-null.
     */
    public Exercise(int score, String bodyText, String heading,
                    String prompt, String tags, String path, String note,
		    String source, String requirement,int level, String mode) {
        super();
        this.score=score;
        this.bodyText=bodyText;
        this.heading=heading;
        this.prompt=prompt;
        this.tags=tags;
        this.path=path;
        this.note=note;
	this.source=source.trim();
	this.requirement=requirement;
	this.level=level;
	this.mode=mode;
    }

    public String getSource() {
	return source;
    }
    /**
     * An empty requirement admits any level. Otherwise an occurrence of the trimmed level counts
     * only if it starts the requirement or follows a space or comma, and either reaches the
     * trimmed end or is followed by a space or comma. For requirement "a1, b2", level "b2" matches
     * at index 4 (preceded by ' ', with end 6 reaching the length 6). Level "1" at index 1 follows
     * 'a', so it is skipped and the result is false.
     */
    public boolean isAllowedFor(String level) {
	level=level.trim();
	if(requirement.equals("")) return true;
	else {
	    int index=-1,end;
	    while((index=requirement.indexOf(level,index+1))!= -1) {
		if(index>0&&requirement.charAt(index-1)!=' '&&
		   requirement.charAt(index-1)!=',') continue;
		if((end=index+level.length())>=
		   requirement.trim().length()) return true;
		else {
		    if((requirement.charAt(end)==' ')||
		       (requirement.charAt(end)==','))
			return true;
		}
	    }
	    return false;
	}
    }

    /**
     * The string is split at each separator. When a block opens before the next separator,
     * RuleParser.findBlockEnd locates its end. If the block closes before the separator, the item
     * runs to the separator. Otherwise the item runs through the block end, and the next item
     * starts two characters later. Text after the last separator becomes a final item, but an
     * empty tail is not added.
     */
    private static Vector splitTopLevel(String path) {
        Vector result=new Vector(2,1);
	int begin_pos=0, pos 
	    ,block_pos,block_pos2;
	while(-1!=(pos=path.indexOf("",begin_pos))) {
	    if((-1!=(block_pos=path.indexOf(StringDecoder.xorDecode("" ),begin_pos)))&&
	       (block_pos<pos)) {
		
		if((block_pos2=RuleParser.findBlockEnd(path,block_pos))<pos) {
		    result.addElement(path.substring(begin_pos,pos));
		    begin_pos=pos+1;
                    
		}
		else {
		    result.addElement(path.substring(begin_pos,block_pos2+1));
		    begin_pos=block_pos2+2;
		}
	    } else {
		result.addElement(path.substring(begin_pos,pos));
		begin_pos=pos+1;
	    }
	}
	if(begin_pos<path.length()) result.addElement(path.substring(begin_pos));
	return result;
    }

    public String getBodyText() {
        return bodyText;
    }
    public void setTags(String tags) {
	this.tags=tags;
    }


}

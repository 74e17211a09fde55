package org.garlavio.codegen;

import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.expr.node.Outcome;
import org.garlavio.report.message.Message;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.layout.flow.PhraseParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.Lookup;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.NodeStack;
import org.garlavio.format.SymbolFactory;
import org.garlavio.format.BaseLexer;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.parser.RuleParser;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Identifier;
import org.garlavio.attribute.Segment;
import org.garlavio.attribute.Tokenizer;

import unnamed.StringDecoder;

/**
 * The node class for the declaration of a variable. 
 */
public class CodeEmitter extends TreeNode implements Cloneable
{
    public static final String SEPARATOR = "";

    /** The message labels assigned to the node's names. */
    private static final String[] messages = new String[] {
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""), 
	StringDecoder.xorDecode(""),  
	StringDecoder.xorDecode(""), 
	StringDecoder.xorDecode(""), 
 	StringDecoder.xorDecode(""), 
 	StringDecoder.xorDecode(""), 
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""), 
	StringDecoder.xorDecode(""), 
	StringDecoder.xorDecode(""), 
 	StringDecoder.xorDecode(""), 
 	StringDecoder.xorDecode(""), 
 	StringDecoder.xorDecode(""), 
 	StringDecoder.xorDecode(""), 
 	StringDecoder.xorDecode(""), 
 	StringDecoder.xorDecode(""), 
  	StringDecoder.xorDecode(""), 
	StringDecoder.xorDecode(""), 
    };


    /**
     * Returns a copy of the message labels.
     * @return	the copied labels.
     */
    public static final String[] copyMessages()
    {
	return (String[])messages.clone(); 
    }

    /**
     * Matches the input of a rule against the declaration specification.
     * @param	specification	the declaration specification.
     * @param	header		the complete input to the rule.
     * @param	subordinates	the context used for lookups.
     * @return	the result of the match.
     */
    @Override
    public Result createResult(
        String specification,
        String header,
        Context subordinates
    ) {
	System.out.println(StringDecoder.xorDecode(""));

	Result result = new Result(specification, header);
	String spec = specification;
	String input = header;

	Vector elements = new Vector(2,1);  
       
	if (!spec.startsWith(StringDecoder.xorDecode(""))) 
	{
	    // The specification does not match this rule type.
	    result.setInput("");
	    return result;
	}

	String topic =
	    RuleParser.readSelectorToken(spec,0);

	// Look for the topic subject.
	Result topicNode =
	    Lookup.analyze(topic,input,subordinates);
	String declaration = spec.substring(topic.length()).trim();
	String element =
	    RuleParser.readSelectorToken(declaration,0);
	if (!topicNode.isSuccess())
	{
	    Result helperNode = 
		Lookup.analyzeWord(element,input,subordinates,true); 
	    if (helperNode.isSuccess())
	    {
		topicNode.setMessage(StringDecoder.xorDecode(""));
	    }
	    return topicNode; 
	}
	// Append the topic of the declaration to the return value.
	elements.addElement(topicNode);
	String item = topicNode.getValue();

	// Trim the matched topic from input.
	input = input.substring(item.length()).trim();

	if (input.length() == 0)
	{
	    // Nothing found after the topic.
	    result.setError(StringDecoder.xorDecode(""));
	    return result;
	}

	// Now check for the element of the declaration.
	Result selectorNode =
	    Lookup.analyzeWord(element,input,subordinates,false);
	if (!selectorNode.isSuccess())
	{
	    // The match failed for some reason; return its report.
	    return selectorNode;
	}
	// Append the selector of the declaration to the return value.
	elements.addElement(selectorNode);

	// Trim the matched selector from the declaration.
	declaration =
	    declaration.substring(element.length()).trim();

	// Trim the matched selector from the input.
	String term = selectorNode.getValue();
	input = input.substring(term.length()).trim();

	if (declaration.equals(input) || 		// INFLECTION
	    TextUtils.sameWords(declaration,input))  	// INFLECTION
	{
	    // Nothing else found in the matching requirement, success.
	    result.setInput(header);
	    result.setItems(elements);
	    return result;
	}
	else
	{
	    if (declaration.startsWith("")) 
	    {
		String catalog =
		    declaration.substring(1).trim();
		// Strip off one ending sign:
		if (catalog.endsWith("") ||   // PUNCTUATION 
		    catalog.endsWith(""))     // PUNCTUATION 
                {
		    catalog = 
                        catalog.substring(0,catalog.length()-1).trim();
		}

		if (input.startsWith("")) 
		{
		    String material =
			input.substring(1).trim();
		    // Strip off any ending signs:
		    while(material.endsWith("") ||   // PUNCTUATION 
			  material.endsWith(""))     // PUNCTUATION 
                    {
			material = 
                            material.substring(0,material.length()-1).trim();
		    }

		    Result typeCheckNode =
			checkType(catalog,material,term); 
		    if (!typeCheckNode.isSuccess()) 
                    {
			return typeCheckNode;
		    }
		    // Append the type check of the decl and input to the return value.
		    elements.addElement(typeCheckNode);
		}
		else // The input does not have one.
		{
		    String ending = input;
		    // Strip off any ending signs:
		    while(ending.endsWith("") ||   // PUNCTUATION 
			  ending.endsWith(""))     // PUNCTUATION 
                    {
			ending = 
                            ending.substring(0,ending.length()-1).trim();
		    }

		    Result typeCheckNode =
			checkAssignment(catalog,ending,term);
		    if (!typeCheckNode.isSuccess())
                    {
			return typeCheckNode;
		    }
		    // Append the type check of the decl and input to the return value.
		    elements.addElement(typeCheckNode);
		}
	    }
	    else // The declaration does not.
	    { 
		if (!input.startsWith("")) 
                {
		    String ending = input;
		    // Strip off any ending signs:
		    while(ending.endsWith("") ||    // PUNCTUATION 
			  ending.endsWith(""))      // PUNCTUATION 
                    {
			ending = 
                            ending.substring(0,ending.length() -1).trim();
		    }
		    Result sourceNode =
			validateValue("",ending,term);
		    if (!sourceNode.isSuccess())
                    {
			return sourceNode;
		    }
		    // Append the source node to the return value.
		    elements.addElement(sourceNode);
		}
		else
                {
		    Result assignmentNode =
			checkOperand(declaration,input,item,term);
		    if (!assignmentNode.isSuccess())
                    {
			return assignmentNode;
		    }
		    // Append the assignment node to the return value.
		    elements.addElement(assignmentNode);
		}
	    }
	}

	// The declaration was a success
	result.setInput(header);
	result.setItems(elements);
	return result;
    }

    /**
     * Checks the input remaining after the field of a declaration.
     * @param	specification	the declared specification of the variable.
     * @param	header		the remaining input.
     * @param	what		the name of what is being declared.
     * @return	the result after scanning the input.
     */ 
    private Result validateValue(
	String specification,
	String header,
	String what
	) {
	Result result =
	    new Result(specification,header);

	String input = header;
	if ((input = input.trim()).equals("")) 
        {
	    // There is nothing here; OK.
	    result.setInput(input);
	    return result;
	}

	// Look for a valid identifier.
	Attribute token =
	    Tokenizer.readIdentifier(input);
	if (token instanceof Identifier) 
	{
	    String artifact =
		Lookup.indexIgnoreCase(token.getLexeme());
	    if (!artifact.equals(""))  
	    {
		// The identifier exists; report it.
		result.setError(
		    StringDecoder.xorDecode("")+what+ 
		    StringDecoder.xorDecode("")); 
		return result;
	    }
	    else
	    {
		// The identifier does not exist.
		result.setError(  
                        StringDecoder.xorDecode("")  
			+what+ 
			StringDecoder.xorDecode("")
			+token.getLexeme()+StringDecoder.xorDecode("")
			+StringDecoder.xorDecode(""));
		return result;
	    }
	}
  
	// Look for a segment of input remaining.
	token = Tokenizer.matchOperator(input);
	if (token instanceof Segment)
	{
	    result.setError(
                StringDecoder.xorDecode("")
		+what+ 
		StringDecoder.xorDecode("")+token.getLexeme());
	    return result;
	}

	// There is an unresolvable declaration remaining.
	result.setError(
             StringDecoder.xorDecode("")
	     +what+StringDecoder.xorDecode(""));
	return result;
    }

    /**
     * Checks that the input of an assignment evaluates and that its
     * type conforms to the declared type.
     * @param	specification	the declared specification of the variable.
     * @param	header		the remaining input.
     * @param	decl		the declared type.
     * @param	tracker		the name of the variable.
     * @return	the result after scanning the input.
     */
    private Result checkOperand(
	String specification,
	String header,
	String decl,
	String tracker
	) {
	Result result =
	    new Result(specification,header);
	String input = header;

	if ((input = input.trim()).startsWith("")) 
	{
	    result.setError(StringDecoder.xorDecode(""));
	    return result;
	}
	if ((input = input.substring(1).trim()).equals(""))
	{
	    result.setError(
              StringDecoder.xorDecode("")
	      +tracker+StringDecoder.xorDecode(""));
	    return result;
	}

	// Trim off terminating signs.
	while (input.endsWith("") ||     // PUNCTUATION
	       input.endsWith(""))      // PUNCTUATION 
        {
	    input = input.substring(0,input.length() -1).trim();
	}

	// Check the input against current state.
	PhraseParser readtree =
	    new  PhraseParser(specification,input,null);
	Result treeNode =
	    readtree.buildCaption();
	if (!treeNode.isSuccess())
	{
	    return treeNode;
	}

	// Look at its value for validity.
	DataValue evaluatedInput =
	    readtree.getResult();
	if (evaluatedInput instanceof ErrorValue) 
	{
            String anonymous = ((ErrorValue)evaluatedInput).getMessage();
	    if (anonymous.equals(""))
            {
		result.setError(  
                    input + StringDecoder.xorDecode(""));
	    }
	    else 
	    {
		result.setError(  
                    input + StringDecoder.xorDecode("") + anonymous);
	    }
	    return result;
	}

	// Get the type and check for a conformance conflict
	BaseLexer type =
	    SymbolFactory.getDefault();
	if (type.compareVersions(type.classify(decl),
				  evaluatedInput.getPrecision()).isValid())
	{
	    // Report a positive result.
	    result.setInput(input);
	    return result;
	}
	result.setError(
            input+
	    StringDecoder.xorDecode("")
	    +tracker+StringDecoder.xorDecode("")
	    +StringDecoder.xorDecode("")
	    +input+StringDecoder.xorDecode("")
	    +decl); 
	return result;
    }


    /**
     * Activates the node and marks it as visited.
     */
    @Override
    public void activate()
    {
	super.activate();
	visited = true;
    }


    /**
     * Gets the fixed kind associated with the node.
     * @return	the kind string.
     */
    @Override
    public final String getKind()
    {
	return StringDecoder.xorDecode("");
    }

    /**
     * Gets a representation of this node for debugging.
     * @return	the equivalent string.
     */
    @Override
    public String title()
    {
	return (getKind());
    }

    /**
     * Emits the instructions for the node at the given step.
     * @param environment	the environment holding the scopes and memory.
     * @param session		the session collecting instructions and diagnostics.
     * @param statement		the statement text.
     * @param pos		the step code.
     * @param row		the line of the statement, or -1.
     * @return	the associated transfer result.
     */
    @Override
    public Outcome emitOp(
        QuizSession environment,
	TreeState session, 
	String statement,
	int pos,
	int row)
    {
	NodeStack scopes = environment.getOptions();
	NameRegistry memory = environment.getTracker();
	Vector instructions = session.peekState();
	ContextNode context =
	    (ContextNode)(scopes.peek());

	String atLine = new String(StringDecoder.xorDecode("") + row + StringDecoder.xorDecode(""));
	String onLine = StringDecoder.xorDecode("") + row + StringDecoder.xorDecode("");
	if (row == -1)
	{
	    atLine = "";
	    onLine = "";
	}
	String functionName = context.getBinding().getDisplayName();
	String inFunction = "";
	if (!functionName.equals(StringDecoder.xorDecode("")))
	{
	    inFunction = StringDecoder.xorDecode("") + functionName
		+ StringDecoder.xorDecode("");
	}

	switch(pos)
        {
	case 3:
	case 6:
	    {
		if (super.active)
		{
		    instructions.addElement
			(new Instruction2(
			     this,
			     93,
			     StringDecoder.xorDecode("")
			     +getLabel()
			     +StringDecoder.xorDecode("")
			     +text
			     +StringDecoder.xorDecode("")
			     +atLine
			     +StringDecoder.xorDecode("")
			     +text
			     +StringDecoder.xorDecode("")
			     +StringDecoder.xorDecode("")
			     +StringDecoder.xorDecode(""),
			     row));
		    Vector diagnostics = session.getOpen();
		    diagnostics.addElement(
			new Diagnostic(title(), text, "", row));
		    return (new Outcome(-5, row, new ErrorValue("")));
		}
		reset();
		activate();
		int index = statement.indexOf("", 0);
		if (-1 == index)
		{
		    instructions.addElement
			(new Instruction2(
			     this,
			     pos,
			     StringDecoder.xorDecode("")
			     +getLabel()
			     +StringDecoder.xorDecode("")
			     +text
			     +StringDecoder.xorDecode("")
			     +onLine
			     +inFunction
			     +StringDecoder.xorDecode(""),
			     row));
		    break;
		}
		pos = 6;
		// The expression lies between the marker and the last ';'.
		String expressionText = statement.substring(index + 1, statement.lastIndexOf(59)).trim();
		ExpressionParser expression =
		    new ExpressionParser(expressionText, context);
		setValue(expression.evaluateToValue(environment, session, row, false));
		if (super.value instanceof ErrorValue)
		{
		    instructions.addElement
			(new Instruction2(
			     this,
			     pos,
			     StringDecoder.xorDecode("")
			     +getLabel()
			     +StringDecoder.xorDecode("")
			     +text
			     +StringDecoder.xorDecode("")
			     +atLine
			     +inFunction
			     +StringDecoder.xorDecode(""),
			     row));
		    break;
		}
		instructions.addElement
		    (new Instruction2(
			 this,
			 pos,
			 StringDecoder.xorDecode("")
			 +getLabel()
			 +StringDecoder.xorDecode("")
			 +text
			 +StringDecoder.xorDecode("")
			 +onLine
			 +inFunction
			 +StringDecoder.xorDecode("")
			 +super.value,
			 row));
		break;
	    }
        case 9:
	    if (super.active && visited)
	    {
		String expressionText = statement.substring(0, statement.lastIndexOf(59)).trim();
		ExpressionParser readtree =
		    new  ExpressionParser(expressionText, context);
		readtree.evaluateExpr(environment, session, statement, pos, row, true);
		break;
	    }
	    instructions.addElement
		(new Instruction2(
		     this,
		     93,
		     StringDecoder.xorDecode("")
		     +super.value
		     +StringDecoder.xorDecode("")
		     +getLabel()
		     +StringDecoder.xorDecode("")
		     +getText()
		     +StringDecoder.xorDecode("")
		     +atLine,
		     row));
	    break;
	case 12:
	    if (super.active && visited && dirty)
	    {
		instructions.addElement
		    (new Instruction2(
			 this,
			 pos,
			 StringDecoder.xorDecode("")
			 +getLabel()
			 +StringDecoder.xorDecode("")
			 +getDisplayName()
			 +StringDecoder.xorDecode("")
			 +super.value
			 +StringDecoder.xorDecode("")
			 +atLine,
			 row));
		break;
	    }
	    instructions.addElement
		(new Instruction2(
		     this,
		     96,
		     StringDecoder.xorDecode("")
		     +getLabel()
		     +StringDecoder.xorDecode("")
		     +getText()
		     +StringDecoder.xorDecode("")
		     +atLine,
		     row));
	    break;
	case 15:
	    if (super.active && visited)
	    {
		visited = false;
		instructions.addElement
		    (new Instruction2(
			 this,
			 pos,
			 StringDecoder.xorDecode("")
			 +getLabel()
			 +StringDecoder.xorDecode("")
			 +text
			 +StringDecoder.xorDecode("")
			 +atLine,
			 row));
	    }
	    break;
	case 60:
	    if (super.active && visited)
	    {
		instructions.addElement
		    (new Instruction2(
			 this,
			 pos,
			 super.value
			 +StringDecoder.xorDecode("")
			 +getLabel()
			 +StringDecoder.xorDecode("")
			 +text
			 +StringDecoder.xorDecode("")
			 +atLine,
			 row));
		break;
	    }
	    instructions.addElement
		(new Instruction2(
		     this,
		     93,
		     StringDecoder.xorDecode("")
		     +getText()
		     +StringDecoder.xorDecode("")
		     +atLine,
		     row));
	    break;
	case 63:
	    if (super.active && visited && dirty)
	    {
		if (!(super.value instanceof ErrorValue))
		{
		    instructions.addElement
			(new Instruction2(
			     this,
			     pos,
			     StringDecoder.xorDecode("")
			     +getLabel()
			     +StringDecoder.xorDecode("")
			     +getDisplayName()
			     +StringDecoder.xorDecode("")
			     +super.value
			     +StringDecoder.xorDecode("")
			     +atLine,
			     row));
		    environment.getModel().add(
			new Message(super.value.toString(), row));
		}
		return generate(scopes, memory, session, statement, pos, row, true);
	    }
	    instructions.addElement
		(new Instruction2(
		     this,
		     96,
		     StringDecoder.xorDecode("")
		     +getLabel()
		     +StringDecoder.xorDecode("")
		     +getText()
		     +StringDecoder.xorDecode("")
		     +atLine,
		     row));
	    return generate(scopes, memory, session, statement, pos, row, true);
	default:
	   break;
	}	

	return generate(scopes, memory, session, statement, pos, row, true);
    }

    
    /**
     * Initializes a node for the term taken after the variable.
     * @param	pos			the symbol position of the token.
     * @param	header			the expression or portion beginning the declaration.
     */
    public CodeEmitter(int pos, String header)
    {	
	super(header);
	assignName(pos);
	super.indent = 500; 
    }

    /**
     * Initializes a node for the term taken after the variable.
     * @param	phrase			the text of the node.
     * @param	header			the expression or portion beginning the declaration.
     */
    public CodeEmitter(String phrase, String header)
    {	
	super(header);
	super.text = phrase;
	super.indent = 500; 
    }

    /**
     * Gets the Label of the entity which is being defined.
     * @return	the token label of the definition field.
     */
    public String getDisplayName()
    {
	return (super.text);
    }

    /**
     * Performs check that an input phrase is valid
     * for an assignment to a new variable.
     * @param	specification	the declared specification of the variable.
     * @param	header		the input to the declaration after the field.
     * @param	tracker		the name of the variable.
     * @return	the result after scanning the specification.
     */
    private Result checkAssignment(
	String specification, 
	String header,
	String tracker)  
    {
	Result result =
	    new Result(specification,header);
	String input = header;

	if ((input = input.trim()).equals(""))
	{
	    result.setError(
                StringDecoder.xorDecode("")  
		+tracker
		+StringDecoder.xorDecode("") 
		+StringDecoder.xorDecode("")); 
	    return result;
	}

	// Look for a valid identifier.
	Attribute token =
	    Tokenizer.readIdentifier(input);
	if (token instanceof Identifier)
	{
	    String artifact =
		Lookup.indexIgnoreCase(token.getLexeme());
	    if (!artifact.equals(""))
	    {
		// The identifier exists; report it.
		result.setError(
                    StringDecoder.xorDecode("")  
		     +tracker+
		    StringDecoder.xorDecode("")); 
		return result;
	    }
	    else
	    {
		// The identifier does not exist.
		result.setError(
                   StringDecoder.xorDecode("")   
		   +tracker+ 
		   StringDecoder.xorDecode("") 
		   +token.getLexeme()+StringDecoder.xorDecode("") 
		   +StringDecoder.xorDecode(""));
		return result;
	    }
	}

	// Look for a segment of input.
	token =
	  Tokenizer.matchOperator(input);
	if (token instanceof Segment) 
	{
	    result.setError(
	      StringDecoder.xorDecode("") 
              +token.getLexeme()+StringDecoder.xorDecode("") 
	      +tracker
	      );
	    return result;
	}

	// Unresolvable input exists.
	result.setError(  
             StringDecoder.xorDecode("")  
	     +tracker+ 
             StringDecoder.xorDecode("")); 
	return result;
    }

    /**
     * Collects the instructions of the node for the given step.
     * @param	scopes		the scope stack.
     * @param	memory		the memory state.
     * @param	session		the session collecting instructions and diagnostics.
     * @param	stal		the statement text.
     * @param	pos		the step code.
     * @param	row		the line of the statement.
     * @param	check		true if the collected instructions are not copied.
     * @return	the associated transfer result.
     */
    public Outcome generate(
        NodeStack scopes,
	NameRegistry memory,
	TreeState session,
	String stal, 
	int pos,
	int row,
	boolean check)
    {
	Vector variableState =
	    session.peekState();
	Vector list1 = session.getOpen();
	Vector auxilary = 
	    new Vector(5);
	Outcome action =
	    new Outcome(5, row);

	switch(pos)
	{
	case 3:
	    auxilary.addElement(new Instruction2(
		this, 
		87, 
		StringDecoder.xorDecode("")  
		+text  
		+StringDecoder.xorDecode(""),
		row));
	    break;
	case 6:
	    auxilary.addElement(new Instruction2(
		this, 
		87, 
		StringDecoder.xorDecode("")  
		+text  
		+StringDecoder.xorDecode(""),
		row));
	    break;
	case 9:
	    auxilary.addElement(new Instruction2(
		this, 
		87, 
		StringDecoder.xorDecode("")  
		+getText()  
		+StringDecoder.xorDecode(""),
		row));
	    break;
	case 12:
	    auxilary.addElement(new Instruction2(
		this, 
		87, 
		StringDecoder.xorDecode("")  
		+getText()  
		+StringDecoder.xorDecode(""),
		row));
	    break;
	case 63:
	    auxilary.addElement(new Instruction2(
		this, 
		87, 
		StringDecoder.xorDecode("")  
		+getText()  
		+StringDecoder.xorDecode(""),
		row));
	    break;
	default:
	    break;
	}

	if ((3 == pos) ||  15 == pos)
        {
	    ;  // Nothing more is emitted for these steps.
	}
	else
        {
	    if (!super.active)   
	    {			
		if (!check)
                {
		    TextUtils.copyElements(auxilary, variableState);
		}
		if (9 ==  pos || 12 == pos || 63 ==  pos)
                {
                    variableState.addElement(new Instruction2( 
			this, 
			93, 
			StringDecoder.xorDecode("")
			+text
			+StringDecoder.xorDecode("") 
			+StringDecoder.xorDecode(""),
			row));
    		    list1.addElement(
			new Diagnostic(
			    title(),  
			    text,  
			    "", 
			    row));	
		    action = new Outcome(
			-5, 
			row);
		}
	    }
	    else
	    {	
		auxilary.addElement(new Instruction2(
		    this, 
		    87, 
		    StringDecoder.xorDecode("")  
		    +text  
		    +StringDecoder.xorDecode(""),
		    row));

		// Never visited
		if (!visited)
                {
		    if (!check)	
                    {
			TextUtils.copyElements(auxilary, variableState);	
		    }
		    if (9 ==  pos || 12 == pos || 63 ==  pos)
                    {
                    	variableState.addElement(new Instruction2( 
			    this, 
			    93, 
			    StringDecoder.xorDecode("")
			    +getDisplayName()  
			    +StringDecoder.xorDecode("")
			    +StringDecoder.xorDecode(""),
			    row));

    			list1.addElement(
			    new Diagnostic(
			    	title(),  
			    	getText(),   
			    	"",
			        row));	
			action = new Outcome(
			    -5, 
			    row);
		    }
		} 
		else
                {
                    auxilary.addElement(new Instruction2(
			this,
			87, 
                    	StringDecoder.xorDecode("") 
			+getDisplayName()  
			+StringDecoder.xorDecode(""),
                    	row)); 

		    if (!dirty)
		    {
			if (63 == pos || 12 ==  pos)
		    	{
		            if (!check)
                            {
			        TextUtils.copyElements(
				    auxilary, 
				    variableState);
			    }
		    	    variableState.addElement(new Instruction2(
				this,
				96, 
				StringDecoder.xorDecode("")  
				+getDisplayName()  
				+StringDecoder.xorDecode("")  
				+StringDecoder.xorDecode("")
				+StringDecoder.xorDecode(""), 
				row));

    			    list1.addElement(
				new Diagnostic(
			    	    title(),  
			    	    getText(),   
			    	    "", 
			    	    row));	
		    	}	
		    }
	    	    else
		    {
                        // Error instance
			if (super.value instanceof ErrorValue)
		    	{
			    if (63 == pos || 12 == pos)
		    	    {
		        	if (!check)
                        	{
			    	    TextUtils.copyElements(auxilary, variableState);
			    	}
		    	        variableState.addElement(new Instruction2(
				    this, 
				    96, 
				    StringDecoder.xorDecode("") 
				    +getDisplayName()  
				    +StringDecoder.xorDecode("") 
				    +StringDecoder.xorDecode(""), 
				    row));

    			    	list1.addElement(
				    new Diagnostic(
				    	title(),  
				    	getText(),   
				    	"",  
				    	row));	
			    }
			    else if (9 == pos)
			    {
		        	if (!check)
                        	{
			    	    TextUtils.copyElements(auxilary, variableState);
			    	}
		    	        variableState.addElement(new Instruction2(
				    this, 
				    96, 
				    StringDecoder.xorDecode("")  
				    +getDisplayName()  
				    +StringDecoder.xorDecode(""),
				    row));

				action = new Outcome(
				    -5, 
				    row, (ErrorValue)super.value);
			    }
    			    else if (6 == pos)
			    {
		        	if (false == check)
                        	{
			    	    TextUtils.copyElements(auxilary, variableState);
			    	}
		    	        variableState.addElement(new Instruction2(
				    this, 
				    96, 
				    StringDecoder.xorDecode("") 
				    +text  
				    +StringDecoder.xorDecode(""),
				    row));

				action = new Outcome(
				    -5, 
				    row, (ErrorValue)super.value);
			    }
			}
			// Non-Error instance
  	    		else
			{
		    	    auxilary.addElement(new Instruction2(
			        this, 
				87, 
				StringDecoder.xorDecode("")  
				+getDisplayName()  
				+StringDecoder.xorDecode("")  
				+super.value 
				+StringDecoder.xorDecode("")
				+nameFor(pos)
				+StringDecoder.xorDecode("") 
				+getText()
				+StringDecoder.xorDecode(""),
				row)); 

	       		    if (false == check)
                	    {		
				TextUtils.copyElements(auxilary, variableState);
			    }
			}
		    }  
		}
	    }  
	} 
	return action;
    }

    @Override
    public Object clone()
    {
	return (CodeEmitter) super.clone();
    }

    public static void main(String[] args)
    {
    }

    /**
     * Adds the declaration record of this node to the list.
     * @param	list		the list collecting the declarations.
     * @param	context		the context of the declaration.
     * @param	keyword		the keyword of the statement.
     * @param	statement	the statement text.
     * @param	row		the line of the statement.
     */
    public void emit(
	Vector list,
	ContextNode context,
	String keyword,
	String statement,
	int row)
    {
	Instruction declaration = new Instruction();
	String result = "";
	String typeName = "";
	if (keyword.equalsIgnoreCase(StringDecoder.xorDecode(""))
	    || keyword.equalsIgnoreCase(StringDecoder.xorDecode("")))
	{
	    int index;
	    if ((index = statement.indexOf("")) != -1)
	    {
		String expressionText;
		if ((expressionText = statement.substring(index + 1).trim()).endsWith(""))
		{
		    expressionText = expressionText.substring(0, expressionText.length() - 1);
		}
		ExpressionParser expression =
		    new ExpressionParser(expressionText, context);
		typeName = expression.getTypeName();
		declaration = new Instruction(
		    SymbolFactory.getDefault().joinParts(symbol, text, typeName),
		    statement, row, this);
		declaration.setValue(expression.getValue());
	    }
	    else
	    {
		declaration = new Instruction(
		    SymbolFactory.getDefault().joinParts(symbol, text, (String) null),
		    statement, row, this);
	    }
	}
	declaration.setNode(this);
	list.addElement(declaration);
    }

    /**
     * Checks that the input is of the declared type.
     * @param	specification	the declared type.
     * @param	header		the input after the type marker.
     * @param	tracker		the name of the variable.
     * @return	the result after scanning the input.
     */
    private Result checkType(
	String specification,
	String header,
	String tracker)
    {
	Result result =
	    new Result(specification,header);
	if (header.equals(""))
	{
	    result.setError(
		StringDecoder.xorDecode("")
		+tracker);
	    return result;
	}
	if (header.startsWith(""))
	{
	    result.setError(
		StringDecoder.xorDecode("")
		+tracker
		+StringDecoder.xorDecode(""));
	    return result;
	}
	if (TextUtils.sameWords(specification, header))
	{
	    result.setInput(header);
	    return result;
	}
	PhraseParser readtree =
	    new PhraseParser(specification,header,null);
	Result treeNode =
	    readtree.buildCaption();
	if (!treeNode.isSuccess())
	{
	    return treeNode;
	}
	ExpressionParser declared =
	    new ExpressionParser(specification, null);
	DataValue evaluatedInput = readtree.getResult();
	DataValue declaredValue = declared.getResult();
	if (evaluatedInput instanceof ErrorValue)
	{
	    String anonymous;
	    if (!(anonymous = ((ErrorValue)evaluatedInput).getMessage()).equals(""))
	    {
		anonymous = StringDecoder.xorDecode("") + anonymous;
	    }
	    result.setError(
		StringDecoder.xorDecode("")
		+header
		+StringDecoder.xorDecode("")
		+anonymous);
	    // Warn when the input refers to the variable itself.
	    Vector variables = readtree.getVariables();
	    int count = variables.size();
	    for (int index = 0; index < count; index++)
	    {
		if (((TreeNode)variables.elementAt(index)).getText().equals(tracker))
		{
		    result.setWarning(
			StringDecoder.xorDecode("")
			+tracker
			+StringDecoder.xorDecode(""));
		}
	    }
	    return result;
	}
	if (!SymbolFactory.getDefault().compareVersions(declaredValue.getPrecision(), evaluatedInput.getPrecision()).isValid())
	{
	    result.setError(
		StringDecoder.xorDecode("")
		+tracker
		+StringDecoder.xorDecode("")
		+declaredValue.toString());
	    return result;
	}
	result.setInput(header);
	if (declared.isConstant())
	{
	    if (!readtree.isConstant())
	    {
		result.setWarning(
		    StringDecoder.xorDecode("")
		    +header
		    +StringDecoder.xorDecode("")
		    +declared.getTypeName());
	    }
	}
	else if (readtree.isConstant())
	{
	    Vector variables = declared.getVariables();
	    String first = "";
	    if (variables.size() > 0)
	    {
		first = ((TreeNode)variables.firstElement()).getText();
	    }
	    if (!first.equals(""))
	    {
		result.setWarning(
		    StringDecoder.xorDecode("")
		    +tracker
		    +StringDecoder.xorDecode("")
		    +StringDecoder.xorDecode("")
		    +first
		    +StringDecoder.xorDecode(""));
	    }
	}
	return result;
    }

    /**
     * Assigns the names of the node for the given symbol position.
     * @param	pos			the symbol position of the token.
     */
    @Override
    protected void assignName(int pos)
    {
	namespace = "";
	names = messages;
	super.assignName(pos);
    }

    /**
     * Prints the state of the node for debugging.
     */
    @Override
    public void dump()
    {
	String name =
	    describeState();
	System.out.println(
	    symbol+StringDecoder.xorDecode("") +text+ 
	    StringDecoder.xorDecode("") 
	    +super.value +
	    "" 
	    + name);
    }

    /** The keywords defined by the rule type. */
    private static final String[] KEYWORDS = new String[] {
	"",
	"",
	"",
 	"",
 	"",
    };

    /**
     * Gets the keywords that are defined by the rule type.
     * @return	the string array containing the keywords.
     */
    @Override
    protected String[]  getSymbols()
    {
	return(KEYWORDS);
    }

    public static final int BUFFER_SIZE = 500;
   
    public static final String EMPTY = "";

    public static final String TAG = "";


};

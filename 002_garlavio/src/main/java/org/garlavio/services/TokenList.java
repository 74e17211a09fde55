package org.garlavio.services;

import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.net.RelayConnector;
import org.garlavio.net.UrlConnector;
import org.garlavio.config.Settings;

import unnamed.StringDecoder;

/**
 * Holds the connectors selected by a token list and passes attribute values
 * to them.
 */
public class TokenList {
	private Vector tokens;
	private AttributeStore store;
	/**
	 * Initialize the token list
	 * @param tokenList the tokens naming the connectors to create
	 */
	public TokenList(String tokenList) {
		tokens = new Vector(2,1);
		if (tokenList == null) return;
		if ((tokenList = tokenList.toLowerCase().trim()).equals(""))
			return ;
		
		StringTokenizer tkz = 
			new StringTokenizer(tokenList, "");
		while (tkz.hasMoreTokens()) {
			if (tkz.nextToken().equals(StringDecoder.unscramble(""))) {
				tokens.addElement(new RelayConnector());
				((UrlConnector)tokens.lastElement()).enable();
			}
		} 
		store = new AttributeStore(Settings.typeName);
	}
	
	public void applyValue(String token, boolean value) {
		for (int i=0, n=tokens.size(); i<n; i++)
			((UrlConnector)tokens.elementAt(i)).fetch(
					store.findAttribute(token), value);
	} 

}

package org.garlavio.ui.panel;

import java.util.Vector;

import org.garlavio.tutor.node.CodeNode;

public class Snapshot 
{ private Vector items;

public Snapshot(CodeNode items)
{ this.items = new Vector();
  this.items.add(items);
}

public Vector getItems()
{ return items;
}

public Snapshot(Vector items) {
	int i = 0, n = items.size();
	
	// recreate each node of questions so 
	// they are independent objects in memory
	this.items = new Vector(n);
	while (i<n) {
		this.items.add(((CodeNode) items.get(i)).clone());
		i++;
	}
    
}
}

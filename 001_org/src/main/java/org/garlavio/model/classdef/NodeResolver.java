/*
 * Declares name resolution over a class definition: entry lookup, matching, index and value
 * queries, depth and owner search. CompositeNode answers these by falling back to its scope.
 */
package org.garlavio.model.classdef;

import org.garlavio.codegen.node.TypeNode;
import org.garlavio.codegen.Labeled;

public interface NodeResolver extends Labeled {
  ClassMember lookupEntry(boolean up, String key);
  
  boolean matches(String key, String upper);
  
  MemberChecker getScope();
  
  int lookupValue(String varName, String upper);
  
  int findIndex(Locatable item);
  
  int getDepth();
  
  String resolveName(String key);
  
  ClassMember findEntryAt(String key, int index, boolean includeScope);
  
  TypeNode findOwner(boolean up, String key);
}

/*
 * Declares the group queries CompositeNode answers: names, child composites, function checks and
 * scope.
 */
package org.garlavio.model.classdef;

import java.util.Vector;

public interface GroupNode extends NodeResolver {
  String getLabel2();
  
  boolean hasOptional();
  
  Vector getChildKinds();
  
  String getDisplayName();
  
  boolean hasPending();
  
  MemberChecker getScope();
  
  String getKind();
}

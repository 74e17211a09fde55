/*
 * A MemberScope that also exposes its member vector, title, kind, public and final flags, and
 * signature.
 */
package org.garlavio.lang.expr.access;

import java.util.Vector;

public interface MemberNode extends MemberScope {
  BoardView getOwner();

  Vector getMembers();

  String getTitle();

  String getKind2();

  boolean isPublic();

  boolean isFinal();

  String getSignature();
}

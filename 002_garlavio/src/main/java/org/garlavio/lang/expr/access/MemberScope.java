/*
 * Lookup contract for class-like scopes, implemented by ClassDefinition: member and method search
 * by name or position, access rank and depth, type-name resolution, owner view and level.
 */
package org.garlavio.lang.expr.access;

import org.garlavio.core.source.Labelled;
import org.garlavio.engine.exec.Member;

public interface MemberScope extends Labelled {
    boolean hasMember(String word1, String word2);

    int accessRank(String word1, String word2);

    int lookupDepth(NodeLookup nodeLookup1);

    String resolveType(String word2);

    BoardView getOwner();

    MemberAccess findMember(String word2, int intern1, boolean bln);

    MemberAccess findMemberByName(boolean bln, String word2);

    Member findMethod(boolean bln, String word2);

    int getLevel();
}

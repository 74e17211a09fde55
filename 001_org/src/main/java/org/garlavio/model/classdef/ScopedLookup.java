/*
 * Extends NodeResolver with an entry lookup that takes an extra boolean flag.
 */
package org.garlavio.model.classdef;

public interface ScopedLookup extends NodeResolver {
  ClassMember findEntry(boolean up, String key, boolean includeScope);
}

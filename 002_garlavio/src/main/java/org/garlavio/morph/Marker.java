/*
 * Empty class with no fields or methods; instances carry only identity.
 */
package org.garlavio.morph;

public class Marker {}

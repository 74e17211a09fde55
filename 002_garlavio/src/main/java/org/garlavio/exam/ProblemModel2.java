package org.garlavio.exam;

/**
 * The data of one problem frame's session. The frame (ui2.ProblemFrame) keeps
 * a field of this type and uses none of its members.
 */
public class ProblemModel2 {
}

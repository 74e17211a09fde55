/*
 * Connects a value widget to the widget it refers to, and reports whether that connection still
 * holds in the underlying nodes.
 */
package org.garlavio.diagram.link;

import org.garlavio.animation.widget.BaseWidget;
import org.garlavio.animation.widget.ValueWidget;
import org.garlavio.codegen.AssemblyEmitter;

import unnamed.StringDecoder;

public class Link {
    private ValueWidget source;

    public BaseWidget getTarget() {
        return target;
    }

    /**
     *
     * @param s source
     * @param t target
     */
    public Link (ValueWidget s, BaseWidget t) {
        source = s;
        target = t;
    }

    /**
     * @return boolean: true if link is still valid
     */
    public boolean isConnected() {
        // Both ends must be visited, and the source's node, read as an AssemblyEmitter, must refer
        // to the very same node as the target's; identity, not equality, is compared.
        if (source.getSource().isVisited() && target.getSource().isVisited()) {
            if (((AssemblyEmitter) source.getSource()).getReferent() == target.getSource()) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        return new StringBuffer(StringDecoder.xorDecode("")).append(source.getSource().getText()).append(StringDecoder.xorDecode("")).append(target.getSource().getText()).toString();
    }

    public ValueWidget getSource() {
        return source;
    }

    private BaseWidget target;
}

package org.garlavio.engine.exec;

import org.garlavio.core.check.CheckResult;
import org.garlavio.core.ui.Scope;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.model.AbstractCodedItem;

/**
 * Checks one line a student typed against the expected line: the item the
 * line belongs to checks it in the given context; with no item, the line must
 * read as expected.
 */
public class Builder {
	private CheckResult result;

	public Builder(Context context, String expected, String line, AbstractCodedItem item, Scope scope) {
		line = line == null ? "" : line.trim();
		if (item != null) {
			result = item.createEntry(expected, line, context);
		} else {
			result = new CheckResult(expected, line);
			if (line.equals(expected == null ? "" : expected.trim()))
				result.accept(line);
			else
				result.reject(line);
		}
	}

	public CheckResult build() {
		return result;
	}
}

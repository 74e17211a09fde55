package org.garlavio.testutil;

import java.io.InputStream;

/** Console input as typed: each read hands over at most one line, so every reader a job opens gets its own. */
public class TypedInput extends InputStream {
	private final byte[] text;
	private int pos;

	public TypedInput(String... lines) {
		text = (String.join("\n", lines) + "\n").getBytes();
	}

	public int read() {
		return pos < text.length ? text[pos++] : -1;
	}

	public int read(byte[] b, int off, int len) {
		if (pos >= text.length)
			return -1;
		int n = 0;
		while (n < len && pos < text.length) {
			b[off + n++] = text[pos];
			if (text[pos++] == '\n')
				break;
		}
		return n;
	}
}

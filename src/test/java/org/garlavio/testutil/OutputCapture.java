package org.garlavio.testutil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs a job and returns what it printed to standard output, line by line. */
public class OutputCapture {
	public interface Job {
		void run() throws Exception;
	}

	public static String[] run(Job job) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			job.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString().split("\\r?\\n", -1);
	}

	/** Runs a job that stops with an exception; returns what it printed before. */
	public static String[] runUntilStop(Job job, Class stop) throws Exception {
		final Throwable[] thrown = new Throwable[1];
		String[] out = run(() -> {
			try {
				job.run();
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		if (thrown[0] == null || !stop.isInstance(thrown[0]))
			throw new AssertionError("expected the job to stop with " + stop.getName() + ", got " + thrown[0]);
		return out;
	}
}

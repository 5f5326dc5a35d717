package com.dorrebex.sog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Captures what is printed, where the native stand-in reports each call through Utils.Print. */
class Console {
	private static final PrintStream system = System.out;
	private static ByteArrayOutputStream printed;

	static void capture() {
		printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
	}

	static void release() {
		System.setOut(system);
	}

	static String printed() {
		return printed.toString();
	}

	/** Waits up to ten seconds for what another thread prints. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int wait = 0; wait < 100 && !done.getAsBoolean(); ++wait) {
			Thread.sleep(100);
		}
	}

	/** The stand-in's reports, lines such as Game.Init(), printed since capture. */
	static List<String> reports() {
		List<String> reports = new ArrayList<>();
		for (String line : printed().split("\n")) {
			if (line.matches("[A-Z]\\w*\\.\\w+\\(.*\\)")) {
				reports.add(line);
			}
		}
		return reports;
	}
}

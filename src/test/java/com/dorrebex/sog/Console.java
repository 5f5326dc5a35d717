package com.dorrebex.sog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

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

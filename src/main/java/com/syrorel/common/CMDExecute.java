/*
 * Starts the command in the given directory, copies its standard output 1024 bytes at a time until
 * the stream ends, and returns it decoded with the platform default charset. Standard error and
 * the exit code are never read, so a command that fails quietly gives whatever it printed, often
 * "".
 */
package com.syrorel.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command in a working directory and returns the text that it prints.
 */
public class CMDExecute {
	public String run(String[] cmd, String workdirectory) throws IOException {
		ProcessBuilder builder = new ProcessBuilder(cmd);
		builder.directory(new File(workdirectory));
		Process process = builder.start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString();
	}
}

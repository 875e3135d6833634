package fr.mivodor.util.cmdexec;

import java.io.IOException;

/**
 * Runs an external command and hands back what it printed on standard output.
 */
public class CmdExec {

    /**
     * Runs the command and waits for its end. Standard error goes to the console; the command reads
     * nothing of this program's standard input.
     * 
     * @param command
     *            the program and its arguments, for example "bash", "-c", "ls | wc -l"
     * @return all that the command printed on standard output
     * @throws CmdExecException
     *             when the command cannot be started, is interrupted or ends with a non-zero status
     */
    public static String run(String... command) throws CmdExecException {
	String result;
	String commandLine = String.join(" ", command);
	ProcessBuilder builder = new ProcessBuilder(command);
	builder.redirectError(ProcessBuilder.Redirect.INHERIT);
	try {
	    Process process = builder.start();
	    // Closing its input at once leaves the keys typed at the console to this program.
	    process.getOutputStream().close();
	    result = new String(process.getInputStream().readAllBytes());
	    int status = process.waitFor();
	    if (status != 0) {
		throw new CmdExecException("Command [" + commandLine + "] ended with status " + status);
	    }
	} catch (IOException exception) {
	    throw new CmdExecException("Command [" + commandLine + "] could not be run", exception);
	} catch (InterruptedException exception) {
	    Thread.currentThread().interrupt();
	    throw new CmdExecException("Command [" + commandLine + "] was interrupted", exception);
	}

	return result;
    }

}

package fr.mivodor.videocut;

import fr.mivodor.util.cmdexec.CmdExec;
import fr.mivodor.util.cmdexec.CmdExecException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Test helper: makes clips with ffmpeg and runs code with the console replaced.
 */
public class Clips {

    public interface Job {
	void run() throws Exception;
    }

    /**
     * Makes a 60-second MPEG-PS clip (test pattern and sine tone) in the working directory.
     */
    public static File make(String fileName) throws CmdExecException {
	CmdExec.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=60:size=160x120:rate=10",
	    "-f", "lavfi", "-i", "sine=duration=60", "-c:v", "mpeg2video", "-c:a", "mp2", fileName);
	File result = new File(fileName).getAbsoluteFile();
	return result;
    }

    /**
     * Runs the job with the keys as standard input and returns what it printed.
     */
    public static String console(String keys, Job job) throws Exception {
	InputStream in = System.in;
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setIn(new ByteArrayInputStream(keys.getBytes()));
	System.setOut(new PrintStream(printed, true));
	try {
	    job.run();
	} finally {
	    System.setIn(in);
	    System.setOut(out);
	}
	String result = printed.toString();
	return result;
    }

}

package fr.mivodor.videocut;

import fr.mivodor.util.cmdexec.CmdExec;
import fr.mivodor.util.cmdexec.CmdExecException;

import java.io.File;
import java.io.IOException;

/**
 * Interactive trimming loop: keys move the start and end marks, play from either mark, or write
 * the selection to a file.
 */
public class VideoCutCLI {

    public static void main(String[] args) throws IOException, CmdExecException {
	runCLI(args);
    }

    public static void runCLI(String[] args) throws IOException, CmdExecException {
	if (args.length == 1) {
	    System.out.println("source=" + args[0]);

	    VideoData data = new VideoData(new File(args[0]));

	    boolean ended = false;
	    while (!ended) {
		System.out.println(data);

		// Only the first character of each line is used; a line with more than one character
		// breaks the one-key-plus-line-break pairing.
		char key = (char) System.in.read();
		// Consume the line break following the key.
		System.in.read();
		System.out.println(key);
		String log;
		switch (key) {

		    // Each step size has four keys: end back, start back, end forward, start forward.
		    case 'q':
			data.incEnd(-VideoData.TWO_MINUTES);
			break;

		    case 'a':
			data.incStart(-VideoData.TWO_MINUTES);
			break;

		    case 's':
			data.incEnd(VideoData.TWO_MINUTES);
			break;

		    case 'z':
			data.incStart(VideoData.TWO_MINUTES);
			break;

		    case 'g':
			data.incEnd(-VideoData.ONE_SECOND);
			break;

		    case 't':
			data.incStart(-VideoData.ONE_SECOND);
			break;

		    case 'h':
			data.incEnd(VideoData.ONE_SECOND);
			break;

		    case 'y':
			data.incStart(VideoData.ONE_SECOND);
			break;

		    case 'd':
			data.incEnd(-VideoData.TEN_SECONDS);
			break;

		    case 'e':
			data.incStart(-VideoData.TEN_SECONDS);
			break;

		    case 'f':
			data.incEnd(VideoData.TEN_SECONDS);
			break;

		    case 'r':
			data.incStart(VideoData.TEN_SECONDS);
			break;

		    case 'o':
			// tail counts bytes, so the mark's time is turned into the byte at the same place in the file.
			String command = String.format("tail -c +%d %s | mplayer -geometry 1024x768 -",
			    data.byteOffset(data.getStart()), data.getEscapedFileName());
			System.out.println("command=[" + command + "@]");
			log = CmdExec.run("bash", "-c", command);
			System.out.println("log=[" + log + "]");
			break;

		    case 'p':
			command = String.format("tail -c +%d %s | mplayer -geometry 1024x768 -", data.byteOffset(data.getEnd()),
			    data.getEscapedFileName());
			log = CmdExec.run("bash", "-c", command);
			System.out.println("log=[" + log + "]");
			break;

		    case 'm':
			// head keeps the bytes before the end mark's byte, then tail drops those before the start
			// mark's byte; the result overwrites file "t" in the working directory.
			command = String.format("head -c %d %s | tail -c +%d > t", data.byteOffset(data.getEnd()),
			    data.getEscapedFileName(), data.byteOffset(data.getStart()));
			log = CmdExec.run("bash", "-c", command);
			System.out.println("log=[" + log + "]");
			break;

		    // Any other key just redisplays the current marks.
		    case '0':
		    // read() gives -1 once standard input has ended, which ends the loop too.
		    case (char) -1:
			ended = true;
			break;

		    default:
			break;
		}
	    }
	    System.out.println("Done.");
	} else {
	    System.out.println("Usage: videocut videofilename");
	}
    }
}

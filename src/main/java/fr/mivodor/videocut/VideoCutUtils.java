/*
 * Builds bash command lines around ffprobe, ffmpeg, head, tail and mplayer, runs them through
 * CmdExec.run and prints each returned log. Times are seconds as doubles: videoDuration supplies
 * the duration that VideoData uses to map times to bytes, and the play and cut methods seek either
 * by time code through ffmpeg or by raw byte offset through tail. File names go into the commands
 * exactly as passed, so quoting is up to the caller, as VideoData does with escape.
 */
package fr.mivodor.videocut;

import fr.mivodor.util.cmdexec.CmdExec;
import fr.mivodor.util.cmdexec.CmdExecException;

import org.apache.commons.io.FilenameUtils;

public class VideoCutUtils {

    /**
     * Cut the video file from "start" time code to "end" time code.
     * 
     * @param videoFileName
     * @param startTime
     * @param endTime
     * @throws CmdExecException
     */
    public static void cut(String videoFileName, double startTime, double endTime) throws CmdExecException {
	// The output takes the source's extension and overwrites "t.<ext>" in the working directory,
	// since -y lets ffmpeg replace it.
	String targetFileName = "t." + FilenameUtils.getExtension(videoFileName);
	// -t takes a length rather than an end time, hence endTime - startTime; -codec copy with -map
	// 0 copies every stream without re-encoding.
	String command = String.format("ffmpeg -v quiet -y -i %s -ss %S -t %s -codec copy -map 0 %s ", //
	    videoFileName, //
	    startTime, //
	    endTime - startTime, //
	    targetFileName);
	String log = CmdExec.run("bash", "-c", command);
	System.out.println("log=[" + log + "]");
    }

    public static void cutByByte(String videoFileName, long start, long end) throws CmdExecException {
	// end is the count of bytes head keeps, and start is the 1-based first byte that tail keeps.
	String command = String.format("head -c %d %s | tail -c +%d > t", end, videoFileName, start);
	String log = CmdExec.run("bash", "-c", command);
	System.out.println("log=[" + log + "]");
    }

    public static String humanTimeCode(double value) {
	// Example: 3725.5 gives 1 hour, floor(125.5 / 60) = 2 minutes, floor(5.5) = 5 seconds and
	// 500000 micro-seconds, printed as 01:02:05.500000.
	double hours = Math.floor(value / 3600.0);
	double minutes = Math.floor((value - (hours * 60d * 60d)) / 60d);
	double seconds = Math.floor(value - (hours * 60d * 60d) - (minutes * 60d));
	double micros = (value - Math.floor(value)) * 1000000.0;
	String result = String.format("%02.0f:%02.0f:%02.0f.%06.0f", hours, minutes, seconds, micros);

	return result;
    }

    public static void playVideo(String videoFileName, double startTime) throws CmdExecException {
	String command = String
	    .format(
		"ffmpeg -v quiet -i %s -ss %s -vcodec copy -acodec copy -f avi  - | mplayer -geometry 1024x768 -",
		videoFileName, humanTimeCode(startTime));
	System.out.println("command=[" + command + "@]");
	String log = CmdExec.run("bash", "-c", command);
	System.out.println("log=[" + log + "]");
    }

    public static void playVideoAtByte(String videoFileName, double startByte) throws CmdExecException {
	// %d rejects a double, so the byte is cast to long; tail -c +N starts output at the Nth byte,
	// and mplayer reads that stream from standard input.
	String command = String.format("tail -c +%d %s | mplayer -geometry 1024x768 -", (long) startByte, videoFileName);
	System.out.println("command=[" + command + "@]");
	String log = CmdExec.run("bash", "-c", command);
	System.out.println("log=[" + log + "]");
    }

    public static double videoDuration(String videoFileName) throws CmdExecException {
	// -show_format prints a duration= line; grep keeps it and sed strips all but digits and dots,
	// leaving a bare number for parseDouble, which throws NumberFormatException when nothing is
	// left.
	String command = String.format("ffprobe -i %s -show_format  -v quiet | grep duration | sed s/[^0-9\\.]//g",
	    videoFileName);
	System.out.println("command=[" + command + "]");
	String log = CmdExec.run("bash", "-c", command);
	System.out.println("log=[" + log + "]");
	double result = Double.parseDouble(log);
	System.out.println("ret=[" + result + "]");

	return result;
    }

}

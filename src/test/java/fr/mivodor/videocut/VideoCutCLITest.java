/*
 * Drives VideoCutCLI.runCLI through Clips.console, feeding one key per line as standard input and
 * checking the printed text. One 60-second clip is made before the tests and shared by all of
 * them. Its name holds a space and an apostrophe, so the tests also check the shell quoting of its
 * path. Each key sequence ends with 0, which the first test shows ending the run with Done.
 */
package fr.mivodor.videocut;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class VideoCutCLITest {

    private File clip;

    @BeforeClass
    public void makeClip() throws Exception {
	clip = Clips.make("my clip's.mpg");
    }

    private String runCLI(String keys, String... args) throws Exception {
	String result = Clips.console(keys, () -> VideoCutCLI.runCLI(args));
	return result;
    }

    @Test
    public void startProbesTheQuotedNameAndShowsTheMarks() throws Exception {
	String printed = runCLI("0\n", "my clip's.mpg");

	Assert.assertTrue(printed.startsWith("source=my clip's.mpg\n"), printed);
	// The quote closes, an escaped apostrophe follows and the quote reopens, which is how ' goes
	// inside a single-quoted shell word.
	Assert.assertTrue(printed.contains("ffprobe -i '" + clip.getParent() + "/my clip'\\''s.mpg' -show_format"), printed);
	// The clip's measured length shows as 59 seconds and some fraction, so the pattern leaves
	// those six decimals open.
	Assert.assertTrue(printed.matches("(?s).*\n\\[00:00:00\\.000000 ; 00:00:59\\.\\d{6} \\] 00:00:59\\.\\d{6} / "
	    + "00:00:59\\.\\d{6} \\(-00:00:00\\.000000\\)\n0\nDone\\.\n"), printed);
	// With no argument, only the usage line is printed.
	Assert.assertEquals(runCLI("", new String[0]), "Usage: videocut videofilename\n");
    }

    @Test
    public void keysMoveTheMarks() throws Exception {
	String printed = runCLI("s\nr\ny\nt\nq\nh\ng\nf\nd\ne\nz\na\nx\n0\n", "my clip's.mpg");

	List<String> marks = printed.lines().filter(line -> line.startsWith("[")).map(line -> line.substring(0, 36))
	    .collect(Collectors.toList());
	// Characters 19 to 34 of the first line hold the end mark, which starts at the duration.
	String duration = marks.get(0).substring(19, 34);
	Assert.assertEquals(marks, List.of( //
	    "[00:00:00.000000 ; " + duration + " ]", //
	    "[00:00:00.000000 ; " + duration + " ]", // s: the end stays at the duration
	    "[00:00:10.000000 ; " + duration + " ]", // r
	    "[00:00:11.000000 ; " + duration + " ]", // y
	    "[00:00:10.000000 ; " + duration + " ]", // t
	    "[00:00:10.000000 ; 00:00:11.000000 ]", // q: the end stays after the start
	    "[00:00:10.000000 ; 00:00:12.000000 ]", // h
	    "[00:00:10.000000 ; 00:00:11.000000 ]", // g
	    "[00:00:10.000000 ; 00:00:21.000000 ]", // f
	    "[00:00:10.000000 ; 00:00:11.000000 ]", // d
	    "[00:00:00.000000 ; 00:00:11.000000 ]", // e
	    "[00:00:10.000000 ; 00:00:11.000000 ]", // z: the start stays before the end
	    "[00:00:00.000000 ; 00:00:11.000000 ]", // a: the start stays at 0
	    "[00:00:00.000000 ; 00:00:11.000000 ]")); // x redisplays
    }

    @Test
    public void playsFromEitherMark() throws Exception {
	// Marks 10 and 50: play from a sixth and from five sixths of the file.
	String printed = runCLI("r\nd\no\np\n0\n", "my clip's.mpg");

	String tail = "command=[tail -c +";
	String[] command = printed.substring(printed.indexOf(tail) + tail.length(), printed.indexOf("@]")).split(" ", 2);
	// With the start mark at 10 of 60 seconds, the tail offset over the file size should be near
	// 1/6, so the byte position is taken in proportion to the time.
	Assert.assertEquals(Long.parseLong(command[0]) / (double) clip.length(), 1 / 6.0, 0.001, printed);
	Assert.assertEquals(command[1], "'" + clip.getParent() + "/my clip'\\''s.mpg' | mplayer -geometry 1024x768 -");
	// Splitting on a phrase gives one more piece than it has matches, so 3 means two playbacks.
	Assert.assertEquals(printed.split("MPEG-PS file format detected\\.").length, 3, printed);
	Assert.assertEquals(printed.split("Exiting\\.\\.\\. \\(End of file\\)").length, 3, printed);
    }

    @Test
    public void writesTheSelection() throws Exception {
	File target = new File("t");
	// Deleting t first keeps a file left by an earlier run from passing the check.
	target.delete();

	runCLI("r\nq\nf\nm\n0\n", "my clip's.mpg");

	// Marks 10 and 21: the bytes between them hold about 11 seconds.
	Assert.assertEquals(VideoCutUtils.videoDuration("t"), 11.0, 1.0);
    }

}

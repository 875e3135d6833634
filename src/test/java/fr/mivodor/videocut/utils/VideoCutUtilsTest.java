/*
 * Exercises VideoCutUtils against one clip built once before any test, so each test reads clip.mpg
 * from the working directory and cut outputs land in the fixed names t.mpg and t. Playback tests
 * check the text held in the string that Clips.console returns.
 */
package fr.mivodor.videocut.utils;

import fr.mivodor.videocut.Clips;
import fr.mivodor.videocut.VideoCutUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class VideoCutUtilsTest {

    /**
     * Kept to read the source bytes back in the byte-cut check; the other tests refer to the clip
     * only by name.
     */
    private File clip;

    @BeforeClass
    public void makeClip() throws Exception {
	clip = Clips.make("clip.mpg");
    }

    @Test
    public void cutCopiesTheSpanToTargetWithTheExtension() throws Exception {
	// The span from 10.0 to 15.0 seconds should give 5 seconds, and the 0.2 tolerance allows for
	// cut points landing slightly off the requested times.
	VideoCutUtils.cut("clip.mpg", 10.0, 15.0);

	Assert.assertEquals(VideoCutUtils.videoDuration("t.mpg"), 5.0, 0.2);
    }

    @Test
    public void cutByByteKeepsTheBytesFromStartToEnd() throws Exception {
	VideoCutUtils.cutByByte("clip.mpg", 5, 20);

	byte[] source = Files.readAllBytes(clip.toPath());
	// Start 5 and end 20 map to indices 4 to 19, so the start counts from one and the 16 kept
	// bytes end at byte 20.
	Assert.assertEquals(Files.readAllBytes(new File("t").toPath()), Arrays.copyOfRange(source, 4, 20));
    }

    @Test
    public void playVideoStreamsFromTheTimeCodeIntoMplayer() throws Exception {
	String printed = Clips.console("", () -> VideoCutUtils.playVideo("clip.mpg", 10.0));

	// The 10.0 seconds appear in the command in the form humanTimeCode gives.
	Assert.assertTrue(printed.contains("-i clip.mpg -ss 00:00:10.000000 "), printed);
	Assert.assertTrue(printed.contains("AVI file format detected."), printed);
	Assert.assertTrue(printed.contains("Exiting... (End of file)"), printed);
    }

    @Test
    public void playVideoAtBytePlaysFromTheByte() throws Exception {
	String printed = Clips.console("", () -> VideoCutUtils.playVideoAtByte("clip.mpg", 1000));

	// tail -c +1000 starts output at byte 1000 counted from one, the same 1-based start that
	// cutByByte uses.
	Assert.assertTrue(printed.contains("command=[tail -c +1000 clip.mpg | mplayer -geometry 1024x768 -@]"), printed);
	Assert.assertTrue(printed.contains("MPEG-PS file format detected."), printed);
	Assert.assertTrue(printed.contains("Exiting... (End of file)"), printed);
    }

    @Test
    public void videoDurationProbesTheSeconds() throws Exception {
	Assert.assertEquals(VideoCutUtils.videoDuration("clip.mpg"), 60.0, 0.1);
    }

    @Test
    public void humanTimeCodeTest() {
	double value;

	value = .178;
	Assert.assertEquals(VideoCutUtils.humanTimeCode(value), "00:00:00.178000");

	value = 5.178;
	Assert.assertEquals(VideoCutUtils.humanTimeCode(value), "00:00:05.178000");

	value = 59.178;
	Assert.assertEquals(VideoCutUtils.humanTimeCode(value), "00:00:59.178000");

	value = 65.178;
	Assert.assertEquals(VideoCutUtils.humanTimeCode(value), "00:01:05.178000");

	value = 3500.178;
	Assert.assertEquals(VideoCutUtils.humanTimeCode(value), "00:58:20.178000");

	// From 3700.178, 3600 seconds make one hour and the remaining 100 make 1 minute and 40
	// seconds.
	value = 3700.178;
	Assert.assertEquals(VideoCutUtils.humanTimeCode(value), "01:01:40.178000");

	value = 37000.178;
	Assert.assertEquals(VideoCutUtils.humanTimeCode(value), "10:16:40.178000");

	// The fraction is printed with six digits, so .3041 becomes .304100.
	value = 4167.3041;
	Assert.assertEquals(VideoCutUtils.humanTimeCode(value), "01:09:27.304100");
    }

}

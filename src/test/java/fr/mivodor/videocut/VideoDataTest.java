package fr.mivodor.videocut;

import org.testng.Assert;
import org.testng.annotations.Test;

public class VideoDataTest {

    @Test
    public void marksKeepOrderAndRange() throws Exception {
	VideoData data = new VideoData(Clips.make("my clip's.mpg"));
	double duration = data.getEnd();

	// The examples of the comments of incEnd and incStart.
	data.setStart(30);
	data.setEnd(40);
	data.incEnd(-VideoData.TWO_MINUTES);
	Assert.assertEquals(data.getEnd(), 31.0);
	data.setEnd(40);
	data.incStart(VideoData.TWO_MINUTES);
	Assert.assertEquals(data.getStart(), 39.0);

	// Clamping to the duration wins over the order check.
	data.setStart(duration);
	data.incEnd(-VideoData.ONE_SECOND);
	Assert.assertEquals(data.getEnd(), duration);
    }

}

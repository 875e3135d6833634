package fr.mivodor.videocut.utils;

import fr.mivodor.videocut.VideoCutUtils;

import org.testng.Assert;
import org.testng.annotations.Test;

public class VideoCutUtilsTest {

    @Test
    public void aFooTest() {
	Assert.assertTrue(true);
    }

    @Test
    public void humanTimeCodeTest() {
	double value;

	value = .178;
	System.out.println(String.format("%10s", value) + " -> " + VideoCutUtils.humanTimeCode(value));

	value = 5.178;
	System.out.println(String.format("%10s", value) + " -> " + VideoCutUtils.humanTimeCode(value));

	value = 59.178;
	System.out.println(String.format("%10s", value) + " -> " + VideoCutUtils.humanTimeCode(value));

	value = 65.178;
	System.out.println(String.format("%10s", value) + " -> " + VideoCutUtils.humanTimeCode(value));

	value = 3500.178;
	System.out.println(String.format("%10s", value) + " -> " + VideoCutUtils.humanTimeCode(value));

	value = 3700.178;
	System.out.println(String.format("%10s", value) + " -> " + VideoCutUtils.humanTimeCode(value));

	value = 37000.178;
	System.out.println(String.format("%10s", value) + " -> " + VideoCutUtils.humanTimeCode(value));

	value = 4167.3041;
	System.out.println(String.format("%10s", value) + " -> " + VideoCutUtils.humanTimeCode(value));

	Assert.assertTrue(true);
    }
}

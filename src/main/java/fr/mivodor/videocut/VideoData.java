/*
 * Holds a video file, its duration from ffprobe, and a start and end mark in seconds that incStart
 * and incEnd move while keeping them within 0 and the duration. byteOffset turns a mark into a
 * byte position by proportion, and toString shows the marks, their span, the duration and the time
 * left outside the span.
 */
package fr.mivodor.videocut;

import fr.mivodor.util.cmdexec.CmdExecException;

import java.io.File;

public class VideoData {
    public static final double ONE_TENTH = 0.1;
    public static final double ONE_SECOND = 1.0;
    public static final double TEN_SECONDS = 10.0;
    public static final double TWO_MINUTES = 120.0;

    private File source;
    private String escapedFileName;
    private double sourceEnd;
    private double start;
    private double end;

    public VideoData(File source) {
	this.source = source;
	this.escapedFileName = VideoData.escape(source.getAbsolutePath());
	// If ffprobe fails or prints no number, the duration falls back to 0, and end starts at 0 too.
	try {
	    this.sourceEnd = VideoCutUtils.videoDuration(escapedFileName);
	} catch (CmdExecException | NumberFormatException exception) {
	    exception.printStackTrace();
	    this.sourceEnd = 0;
	}
	this.start = 0;
	this.end = sourceEnd;

    }

    /**
     * Gives the byte at the same fraction of the source file as the time in seconds within the
     * duration: with a 60-second file of 6000 bytes, 10 gives 1000.
     */
    public long byteOffset(double time) {
	long result = (long) (time * source.length() / sourceEnd);
	return result;
    }

    public double getEnd() {
	return end;
    }

    public String getEscapedFileName() {
	return escapedFileName;
    }

    public File getSource() {
	return source;
    }

    public double getStart() {
	return start;
    }

    /**
     * Example: with start 30 and end 40, incEnd(-120) gives -80, which is below start, so end
     * becomes 31; a value past the duration is clamped to it.
     */
    public void incEnd(double value) {
	this.end = this.end + value;

	if (end < start) {
	    end = start + ONE_SECOND;
	}

	if (end < 0) {
	    end = ONE_SECOND;
	} else {
	    if (end > sourceEnd) {
		end = sourceEnd;
	    } else {
		// Keep end value.
	    }
	}

    }

    /**
     * Example: with start 10 and end 20, incStart(120) gives 130, which is past end, so start
     * becomes 19; a value below 0 is reset to 0.
     */
    public void incStart(double value) {
	this.start = this.start + value;

	if (start > end) {
	    start = end - ONE_SECOND;
	}

	if (start < 0) {
	    start = 0;
	} else {
	    if (start > sourceEnd) {
		start = sourceEnd - ONE_SECOND;
	    } else {
		// Keep start value.
	    }
	}

    }

    public void setEnd(double end) {
	this.end = end;
    }

    public void setSource(File source) {
	this.source = source;
    }

    public void setStart(double start) {
	this.start = start;
    }

    @Override
    public String toString() {
	String result = String.format("[%s ; %s ] %s / %s (-%s)", //
	    VideoCutUtils.humanTimeCode(start), //
	    VideoCutUtils.humanTimeCode(end), //
	    VideoCutUtils.humanTimeCode(end - start), //
	    VideoCutUtils.humanTimeCode(sourceEnd), //
	    VideoCutUtils.humanTimeCode(sourceEnd - (end - start)));
	return result;
    }

    /**
     * Quotes a file name so it can be used as a single word in a bash command.
     */
    public static String escape(String source) {
	String result;
	if (source == null) {
	    result = null;
	} else {
	    // Each embedded quote closes the quoting, adds an escaped quote and reopens it, so it's
	    // becomes 'it'\''s'; null stays null.
	    result = "'" + source.replace("'", "'\\''") + "'";
	}
	return result;
    }

}

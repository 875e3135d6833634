/*
 * Checks that CmdExec.run reports a non-zero exit and a program that cannot start as
 * CmdExecException, each with its own message.
 */
package fr.mivodor.util.cmdexec;

import org.testng.Assert;
import org.testng.annotations.Test;

public class CmdExecTest {

    @Test
    public void failuresThrow() {
	CmdExecException exception = Assert.expectThrows(CmdExecException.class,
	    () -> CmdExec.run("bash", "-c", "echo out; exit 3"));
	// The echoed output is lost, since the exception replaces the return value.
	Assert.assertEquals(exception.getMessage(), "Command [bash -c echo out; exit 3] ended with status 3");

	exception = Assert.expectThrows(CmdExecException.class, () -> CmdExec.run("no-such-program-here"));
	Assert.assertEquals(exception.getMessage(), "Command [no-such-program-here] could not be run");
    }

}

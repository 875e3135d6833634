package fr.mivodor.util.cmdexec;

/**
 * Thrown when a command cannot be started, is interrupted, or ends with a non-zero exit status.
 */
public class CmdExecException extends Exception {
    private static final long serialVersionUID = 1L;

    public CmdExecException(String message) {
	super(message);
    }

    public CmdExecException(String message, Throwable cause) {
	super(message, cause);
    }

}

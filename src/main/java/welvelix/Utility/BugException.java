/*
 * Checked exception that carries only a message; BugReporter wraps reported error strings in it.
 */
package welvelix.Utility;

class BugException extends Exception {
    public BugException(String error) {
        super(error);
    }
}

/*
 * Stand-in for the host album-generator program's class of the same name: a failure while
 * processing a page template.
 */
package se.datadosen.tags;

public class ElementException extends Exception {
    public ElementException(String message, Throwable cause) {
        super(message, cause);
    }
}

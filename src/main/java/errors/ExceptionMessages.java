/*
 * Appends a throwable's message to the builder and returns the builder's full text.
 */
package errors;

public final class ExceptionMessages {
    public static String appendMessage(Throwable e, StringBuilder stringBuilder) {
        stringBuilder.append(e.getMessage());
        return stringBuilder.toString();
    }
}

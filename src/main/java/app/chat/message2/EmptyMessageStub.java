/*
 * Declares an empty public class with no fields or methods.
 */
package app.chat.message2;

public class EmptyMessageStub {
}

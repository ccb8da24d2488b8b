/*
 * Empty public class in app.misc2 with no fields or methods.
 */
package app.misc2;

public class EmptyHolder {
}

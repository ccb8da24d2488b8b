/*
 * Declares an empty class with no members or behaviour.
 */
package app.moments.ui

class PostMomentUtils {
}

/*
 * Empty class with no fields or methods; it carries no data.
 */
package app.invite.bean;

public class PlaceholderBeanTwo {

}

/*
 * Empty public abstract class with no members.
 */
package cn.jzvd;

public abstract class JZBase {
}

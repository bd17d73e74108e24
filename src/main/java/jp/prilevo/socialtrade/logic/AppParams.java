/*
 * Empty class with no fields or methods of its own.
 */
package jp.prilevo.socialtrade.logic;

public class AppParams {

}

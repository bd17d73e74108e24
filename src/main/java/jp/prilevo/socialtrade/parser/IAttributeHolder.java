/*
 * Receives a parsed element's attributes one name and value pair per call.
 */
package jp.prilevo.socialtrade.parser;

/**
 * 要素の属性値を受け取るクラスが実装する.
 */
public interface IAttributeHolder {
    public void setAttribute(String qName, String value);
}

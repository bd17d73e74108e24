/*
 * Holds the hash attribute and the text of a download URL element; setAttribute stores only an
 * attribute named hash and ignores all others.
 */
package jp.prilevo.socialtrade.datacontainer.versioninfo;

import java.io.Serializable;

import jp.prilevo.socialtrade.parser.IAttributeHolder;

public class DownloadUrl implements Serializable, IAttributeHolder {

    /** serialVersionUID */
    private static final long serialVersionUID = 1;

    //属性値
    public String hash;

    //要素値
    public String text;

    @Override
    public void setAttribute(String qName, String value) {
        if (qName.equals("hash")) {
            this.hash = value;
        }
    }
}

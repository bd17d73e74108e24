/*
 * Serializable holder of two element strings, code and msg.
 */
package jp.prilevo.socialtrade.datacontainer.versioninfo;

import java.io.Serializable;

public class Result implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1;

    //要素値
    public String code;
    public String msg;
}

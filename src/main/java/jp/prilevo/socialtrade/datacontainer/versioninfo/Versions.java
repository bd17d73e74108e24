/*
 * Serializable holder of two element strings, app and data.
 */
package jp.prilevo.socialtrade.datacontainer.versioninfo;

import java.io.Serializable;

public class Versions implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1;

    //要素値
    public String app;
    public String data;
}

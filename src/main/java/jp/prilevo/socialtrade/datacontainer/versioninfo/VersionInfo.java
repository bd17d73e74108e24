/*
 * Top-level serializable holder that pairs a Result with an Info.
 */
package jp.prilevo.socialtrade.datacontainer.versioninfo;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1;

    //要素値
    public Result result;
    public Info info;
}

/*
 * Plain serializable holder of element values: three strings plus a nested DownloadUrl and a
 * nested Versions.
 */
package jp.prilevo.socialtrade.datacontainer.versioninfo;

import java.io.Serializable;

public class Info implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1;

    //要素値
    public String uiid;
    public String appStoreUrl;
    public DownloadUrl downloadUrl;
    public Versions versions;
    public String senderId;
}
